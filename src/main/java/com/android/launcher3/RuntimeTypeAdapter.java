/*
 * JSON type adapter that reads through its delegate but, when writing, may switch to the mapper's
 * adapter for the value's runtime class. If that adapter is the reflective field adapter, it is
 * used only when the delegate is reflective too; otherwise the delegate writes the value.
 */
package com.android.launcher3;

import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

public final class RuntimeTypeAdapter<T> extends JsonTypeAdapter<T> {
   public final JsonMapper gson;
   public final JsonTypeAdapter<T> delegate;
   public final Type declaredType;

   public RuntimeTypeAdapter(JsonMapper gson, JsonTypeAdapter<T> delegate, Type declaredType) {
      this.gson = gson;
      this.delegate = delegate;
      this.declaredType = declaredType;
   }

   @Override
   public T read(JsonInput in) {
      return delegate.read(in);
   }

   @Override
   public void write(JsonOutput out, T value) {
      JsonTypeAdapter chosen = delegate;
      Type runtimeType = declaredType;
      // Use the value's own class when the declared type is too general.
      if (value != null && (runtimeType == Object.class || runtimeType instanceof TypeVariable || runtimeType instanceof Class)) {
         runtimeType = value.getClass();
      }

      // Example: declared type Number with an Integer value looks up the Integer adapter. A null
      // value, or a declared class equal to the value's class, keeps the delegate.
      if (runtimeType != declaredType) {
         chosen = gson.getAdapter(new TypeKey<>(runtimeType));
         if (chosen instanceof ReflectiveAdapterFactory.FieldsAdapter) {
            JsonTypeAdapter<T> declaredAdapter = delegate;
            if (!(declaredAdapter instanceof ReflectiveAdapterFactory.FieldsAdapter)) {
               chosen = declaredAdapter;
            }
         }
      }

      chosen.write(out, value);
   }
}
