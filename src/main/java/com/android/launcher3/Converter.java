/*
 * Converter from a value of one type to another, possibly null, plus a factory whose two lookups
 * both return null unless overridden, so a plain subclass provides no converter.
 */
package com.android.launcher3;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

public interface Converter<F, T> {
   @Nullable
   T convert(F value);

   abstract class ConverterFactory {
      @Nullable
      public Converter<?, ResponseType> responseBodyConverter(Type returnType, Annotation[] annotations, Annotation[] annotations2, Options retrofit) {
         return null;
      }

      @Nullable
      public Converter<RequestType, ?> requestBodyConverter(Type parameterType, Annotation[] annotations, Options retrofit) {
         return null;
      }
   }
}
