/*
 * Holds a message type's default instance together with its info string and objects array, and
 * returns the instance through DefaultInstanceProvider; the array is stored as given, not copied.
 */
package com.android.launcher3;

/**
 * A message type's field layout as generated: its default instance, encoded info and objects.
 */
public final class MessageSchemaInfo implements DefaultInstanceProvider {
    public final Object defaultInstance;
    public final String info;
    public final Object[] objects;

    public MessageSchemaInfo(Object defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }

    @Override
    public Object getDefaultInstance() {
        return defaultInstance;
    }
}
