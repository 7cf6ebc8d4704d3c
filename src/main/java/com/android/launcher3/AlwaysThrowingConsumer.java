/*
 * Request handler whose one shared instance rejects every request by throwing a
 * NullPointerException, whether or not the request is null.
 */
package com.android.launcher3;

import java.util.Objects;

public final class AlwaysThrowingConsumer implements RequestHandler {
   public static final RequestHandler INSTANCE = new AlwaysThrowingConsumer();

   // Never completes normally.
   @Override
   public final void handle(Request request) {
      Objects.requireNonNull(request);
      throw null;
   }
}
