/*
 * Message holding a count, enabled and locked flags, and a label. A single default instance is
 * registered with the base class when the class loads, and a bit field records which fields are
 * set.
 */
package com.android.launcher3;

public final class ProtoSettings extends GeneratedMessageBase<ProtoSettings, SettingsBuilder> implements MessageOrBuilder {
    private static final ProtoSettings DEFAULT_INSTANCE = new ProtoSettings();
    private int bitField;
    private int count;
    private boolean enabled;
    private String label = "";
    private boolean locked;

    @Override
    public final Object dispatchMethod(int method, Object arg0, Object arg1) {
        // The code is shifted down by one. Code 1 returns byte 1, 3 returns schema info, 4 a new
        // message, 5 a new builder and 6 the default instance. Code 2 and unknown codes return
        // null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                Object[] objects = {"", "", "", "", ""};
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ProtoSettings();
            case 4:
                return new SettingsBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    static {
        GeneratedMessageBase.registerDefaultInstance(ProtoSettings.class, DEFAULT_INSTANCE);
    }

    public static void setLabel(ProtoSettings message, String value) {
        // Null check
        value.getClass();
        // Bit value 1 marks the label as set. It does not touch bit 8, which hasCount reads.
        message.bitField |= 1;
        message.label = value;
    }

    public static ProtoSettings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final int getCount() {
        return count;
    }

    public final boolean getLocked() {
        return locked;
    }

    public final boolean getEnabled() {
        return enabled;
    }

    public final String getLabel() {
        return label;
    }

    public final boolean hasCount() {
        return (bitField & 8) != 0;
    }
}
