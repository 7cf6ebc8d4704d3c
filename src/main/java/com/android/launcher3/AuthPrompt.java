/*
 * Runs a prompt by handing the current sensor, the prompt info and the stored callback to the
 * executor. The result therefore reaches the callback on whatever thread the executor uses. sensor
 * is a mutable static, so replacing it changes every later prompt in the process.
 */
package com.android.launcher3;

import android.app.Activity;

import java.util.concurrent.Executor;

/**
 * Asks the user to authenticate and reports the outcome to its callback on the executor. The
 * biometric hardware cannot run here: {@link #sensor} stands in for it.
 */
public final class AuthPrompt {
    public static final int ERROR_HW_NOT_PRESENT = 12;

    /** Stand-in for the biometric hardware: answers one prompt through the callback. */
    public interface Sensor {
        void authenticate(Info info, Callback callback);
    }

    /** No hardware here: every prompt fails with ERROR_HW_NOT_PRESENT until a sensor is set. */
    public static Sensor sensor = (info, callback) ->
            callback.onError(ERROR_HW_NOT_PRESENT, "No biometric hardware");

    public interface Callback {
        void onSucceeded(Result result);

        void onError(int errorCode, CharSequence errString);
    }

    /** A successful authentication. */
    public static final class Result {
    }

    public static final class Info {
        public final CharSequence title, subtitle, negativeText;

        /**
         * Only title, subtitle and negativeText are kept. The description, the confirmation and
         * credential flags and allowedAuthenticators are accepted but dropped.
         */
        public Info(CharSequence title, CharSequence subtitle, CharSequence description,
                    CharSequence negativeText, boolean confirmationRequired,
                    boolean deviceCredentialAllowed, int allowedAuthenticators) {
            this.title = title;
            this.subtitle = subtitle;
            this.negativeText = negativeText;
        }
    }

    public final Executor executor;
    public final Callback callback;

    /** On a device the activity hosts the system prompt; the stand-in shows none. */
    public AuthPrompt(Activity activity, Executor executor, Callback callback) {
        this.executor = executor;
        this.callback = callback;
    }

    public void authenticate(Info info) {
        // The sensor is read before posting, so a prompt already queued keeps the sensor it
        // captured even if the static field changes meanwhile.
        Sensor current = sensor;
        executor.execute(() -> current.authenticate(info, callback));
    }
}
