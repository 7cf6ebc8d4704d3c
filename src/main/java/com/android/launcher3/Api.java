/*
 * Pairs an API name with a builder for its clients, with types that tie options, builders, keys
 * and clients together. The constructor runs the builder and the key through
 * Preconditions.checkNotNull with messages before it stores the name and the builder. Client keys
 * and builders take the client type as a parameter. Client lists the connection, sign-in and
 * service-access lifecycle a client exposes. ApiOptions names the option variants an API may take.
 */
package com.android.launcher3;

import android.accounts.Account;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.Set;

/**
 * Describes an API by its name and the builder that creates its clients.
 *
 * @param <O> the type of the options the API takes.
 */
public final class Api<O extends Api.ApiOptions>
{
    public final String name;
    /**
     * Wildcard client type, so one Api can hold a builder for any Client subtype while keeping its
     * options type O.
     */
    public final ClientBuilder<?, O> clientBuilder;

    /**
     * The shared type variable C forces the builder and the key to name the same client type, so a
     * mismatched pair fails to compile.
     */
    public <C extends Client> Api(String name, ClientBuilder<C, O> clientBuilder, ClientKey<C> clientKey)
    {
        Preconditions.checkNotNull(clientBuilder, "Cannot construct an Api with a null ClientBuilder");
        Preconditions.checkNotNull(clientKey, "Cannot construct an Api with a null ClientKey");
        this.name = name;
        this.clientBuilder = clientBuilder;
    }

    /**
     * Has no members; it exists only to carry the client type parameter.
     */
    public static class AnyClientKey<C extends ClientBase> { }

    public static class ClientBuilder<T extends Client, O> extends BaseClientBuilder<T, O>
    {
        @Deprecated
        public T buildClient(final Context context,
                             final Looper looper,
                             final ClientConfig clientSettings,
                             final O options,
                             final ConnectedCallbacks connectedListener,
                             final ConnectionFailureListener connectionFailedListener)
        {
            throw null;
        }
    }

    public static class BaseClientBuilder<T extends ClientBase, O> {
    }

    public interface ClientBase {}

    /**
     * A client connects with a ServiceClient callback, reports isConnecting and isConnected, and
     * disconnects with a reason string; signOut also reports through a ServiceClient callback.
     */
    public interface Client extends ClientBase
    {
        void connect(final ServiceClient.ConnectionCallback callback);

        int getVersion();

        boolean isConnected();

        void signOut(final ServiceClient.SignOutCallback callback);

        ServiceFeature[] getAvailableFeatures();

        boolean requiresSignIn();

        void disconnect(final String reason);

        void getRemoteService(final AccountAccessor accessor, final Set<Scope> scopes);

        void checkAvailability();

        String getEndpointPackageName();

        String getStartServiceAction();

        Set<Scope> getScopes();

        boolean requiresAccount();

        boolean isConnecting();
    }

    /**
     * Narrows the key to full Client types; this is the key form the Api constructor accepts.
     */
    public static final class ClientKey<C extends Client> extends AnyClientKey<C> { }

    /**
     * Option types implement this interface; the nested types let an API take no options, an
     * Account, or a GoogleSignInAccount.
     */
    public interface ApiOptions
    {
        /**
         * A final class with no state, used as the options type when an API needs none.
         */
        final class NoOptions implements ApiOptions { }

        interface AccountOptions extends ApiOptions
        {
            Account getAccount();
        }

        interface SignInAccountOptions extends ApiOptions
        {
            GoogleSignInAccount getSignInAccount();
        }
    }
}
