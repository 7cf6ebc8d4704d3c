/*
 * Fallback JSON adapter factory built on reflection. Each non-primitive class gets a
 * FieldsAdapter, which collects once the instance fields of the class and of every superclass
 * below Object. Writing emits one member per field, through the mapper's adapter for the field's
 * generic type, wrapped so that the runtime class is used. Reading creates the object with its
 * no-argument constructor and fills the fields whose names appear. Primitives get null, so the
 * mapper must find their adapter elsewhere.
 */
package com.android.launcher3;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves every class (but primitives) as a JSON object of its instance fields.
 */
public final class ReflectiveAdapterFactory implements AdapterFactory {
    @Override
    public <T> ValueAdapter<T> create(JsonMapper mapper, TypeHandle<T> typeHandle) {
        return typeHandle.rawType.isPrimitive() ? null : new FieldsAdapter<>(mapper, typeHandle.rawType);
    }

    /** Writes and reads the non-static, non-transient fields of a class and its superclasses. */
    public static final class FieldsAdapter<T> extends ValueAdapter<T> {
        private final JsonMapper mapper;
        private final Class<? super T> type;
        private final List<Field> fields = new ArrayList<>();

        FieldsAdapter(JsonMapper mapper, Class<? super T> type) {
            this.mapper = mapper;
            this.type = type;
            // Subclass fields are collected first, so field() resolves a name shared with a
            // superclass to the subclass field.
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    // Synthetic fields, such as an inner class's reference to its outer instance,
                    // are left out.
                    if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0 && !field.isSynthetic()) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
        }

        private Field field(String name) {
            for (Field field : fields) {
                if (field.getName().equals(name)) {
                    return field;
                }
            }
            return null;
        }

        @Override
        @SuppressWarnings("unchecked")
        public T read(JsonInput in) {
            if (type == Object.class) {
                return (T) in.nextValue(); // a value declared Object is read as the JSON gives it
            }
            // Checked before the object starts, so a JSON null gives null without needing a
            // constructor.
            if (in.nextNull()) {
                return null;
            }
            try {
                // Only a declared no-argument constructor is used; a class without one throws
                // NoSuchMethodException, which is rethrown as IllegalStateException.
                Constructor<? super T> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                T result = (T) constructor.newInstance();
                in.beginObject();
                while (in.hasNext()) {
                    Field field = field(in.nextName());
                    if (field == null) {
                        in.nextValue(); // an unknown member's value, of any shape, is skipped
                    } else {
                        // Each value is read by the adapter the mapper gives for the field's
                        // declared generic type, so nested types are handled the same way.
                        field.set(result, mapper.getAdapter(new TypeKey<>(field.getGenericType())).read(in));
                    }
                }
                in.endObject();
                return result;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot read " + type.getName(), e);
            }
        }

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public void write(JsonOutput out, T value) {
            // A null value is written as a JSON null, not as an empty object.
            if (value == null) {
                out.value(null);
                return;
            }
            out.beginObject();
            try {
                for (Field field : fields) {
                    JsonTypeAdapter adapter = mapper.getAdapter(new TypeKey<>(field.getGenericType()));
                    out.name(field.getName());
                    // A field's value is written by its runtime class where that is more specific.
                    new RuntimeTypeAdapter(mapper, adapter, field.getGenericType()).write(out, field.get(value));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            out.endObject();
        }
    }
}
