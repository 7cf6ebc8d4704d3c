/*
 * Ties message classes to their schemas. Each class registers its default instance in a shared
 * concurrent map, and schemaFor loads the class to trigger that registration before asking the
 * instance for its schema info. createInstance asks the class for a fresh mutable message. Both
 * requests go through dispatchMethod with the numbered codes.
 */
package com.android.launcher3;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of generated messages. dispatchMethod answers the numbered requests below; each message
 * class registers its default instance when it is loaded.
 */
public abstract class GeneratedMessageBase<M extends GeneratedMessageBase<M, B>, B> extends Builder implements InstanceFactory {
    public static final int BUILD_MESSAGE_INFO = 3;
    public static final int NEW_MUTABLE_INSTANCE = 4;
    private static final Map<Class<?>, GeneratedMessageBase<?, ?>> DEFAULT_INSTANCES = new ConcurrentHashMap<>();

    public abstract Object dispatchMethod(int method, Object arg0, Object arg1);

    public static <T extends GeneratedMessageBase<?, ?>> void registerDefaultInstance(Class<T> type, T instance) {
        // A second registration for the same class replaces the first, and ConcurrentHashMap
        // rejects a null instance with NullPointerException.
        DEFAULT_INSTANCES.put(type, instance);
    }

    /** The schema of a message class, over its unknown fields and extensions. */
    public static <T extends GeneratedMessageBase<?, ?>> MessageSchema<T> schemaFor(Class<T> type) throws ClassNotFoundException {
        // Loading the class registers its default instance.
        Class.forName(type.getName(), true, type.getClassLoader());
        // If loading the class registered nothing, get returns null and this line throws
        // NullPointerException.
        MessageSchemaInfo info = (MessageSchemaInfo) DEFAULT_INSTANCES.get(type).dispatchMethod(BUILD_MESSAGE_INFO, null, null);
        return new MessageSchema<>(FieldSchema.UNKNOWN_FIELDS, ExtensionSchema.EXTENSIONS, info);
    }

    @Override
    public Object createInstance() {
        return dispatchMethod(NEW_MUTABLE_INSTANCE, null, null);
    }
}
