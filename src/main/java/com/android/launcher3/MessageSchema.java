/*
 * Joins two helpers into one message schema: fieldSchema handles the ordinary field set and
 * extensionSchema handles extensions. hasExtensions is computed once, in the constructor, from the
 * default instance. It gates every extension step afterwards, so messages without extensions only
 * ever touch the field part. Equality, hashing, size, writing and merging each run the field part
 * first and then, if enabled, the extension part. parseFrom does no field decoding: it only merges
 * the byte range into the message's unknown fields.
 */
package com.android.launcher3;

public final class MessageSchema<T> implements MessageSchemaInterface<T> {
    public final FieldSchema<?, ?> fieldSchema;
    public final boolean hasExtensions;
    public final ExtensionSchema<?> extensionSchema;
    public final DefaultInstanceProvider defaultInstance;

    public MessageSchema(FieldSchema<?, ?> fieldSchema, ExtensionSchema<?> extensionSchema, DefaultInstanceProvider defaultInstance) {
        this.fieldSchema = fieldSchema;
        // Computed once, so later messages of this type are assumed to share the default
        // instance's answer about extensions.
        this.hasExtensions = extensionSchema.hasExtensions(defaultInstance);
        this.extensionSchema = extensionSchema;
        this.defaultInstance = defaultInstance;
    }

    @Override
    public final void makeImmutable(T message) {
        this.fieldSchema.makeImmutable(message);
        this.extensionSchema.makeImmutable(message);
    }

    @Override
    public final boolean isInitialized(T message) {
        this.extensionSchema.getExtensions(message);
        // With no extensions the message always counts as initialized; otherwise the answer is the
        // extension set's initialization check.
        return !this.hasExtensions || ((ExtensionSchema) this.extensionSchema).isInitialized(this.extensionSchema.getExtensions(message));
    }

    @Override
    public final T newInstance() {
        // The default instance must also be an InstanceFactory; each call creates a new message
        // from it.
        return (T) ((InstanceFactory) this.defaultInstance.getDefaultInstance()).createInstance();
    }

    @Override
    public final void writeTo(T message, MessageWriter writer) {
        // Fields are written before extensions, so extension data always follows the regular
        // fields in the output.
        extensionSchema.getExtensions(message);
        ((FieldSchema) this.fieldSchema).writeTo(this.fieldSchema.getFields(message), writer);
        if (this.hasExtensions) {
            ((ExtensionSchema) this.extensionSchema).writeTo(this.extensionSchema.getExtensions(message), writer);
        }
    }

    @Override
    public final boolean equalsMessage(T message, T other) {
        // Field sets are compared first; a mismatch returns false without reading extensions.
        if (!this.fieldSchema.getFields(message).equals(this.fieldSchema.getFields(other))) {
            return false;
        }
        if (this.hasExtensions) {
            return this.extensionSchema.getExtensions(message).equals(this.extensionSchema.getExtensions(other));
        }
        return true;
    }

    @Override
    public final int computeHashCode(T message) {
        int hashCode = this.fieldSchema.getFields(message).hashCode();
        if (!this.hasExtensions) {
            return hashCode;
        }
        // Folds in the extension hash. For example, a field hash of 7 and an extension hash of 2
        // give 7 * 53 + 2 = 373.
        return hashCode * 53 + this.extensionSchema.getExtensions(message).hashCode();
    }

    @Override
    public final void mergeFrom(T message, T other) {
        // The merged field set is written back into message, while extensions from other are
        // merged into message in place.
        FieldSchema<?, ?> fieldSchema = this.fieldSchema;
        ((FieldSchema) fieldSchema).writeFields(message,
                ((FieldSchema) fieldSchema).mergeFields(fieldSchema.getFields(message), fieldSchema.getFields(other)));
        if (this.hasExtensions) {
            ((ExtensionSchema) this.extensionSchema).mergeExtensions(message, this.extensionSchema.getExtensions(other));
        }
    }

    @Override
    public final int getSerializedSize(T message) {
        FieldSchema<?, ?> fieldSchema = this.fieldSchema;
        // The total is the field size plus the extension size when extensions are enabled,
        // matching what writeTo emits.
        int size = ((FieldSchema) fieldSchema).computeSerializedSize(fieldSchema.getFields(message));
        if (this.hasExtensions) {
            size += ((ExtensionSchema) this.extensionSchema).computeSerializedSize(this.extensionSchema.getExtensions(message));
        }
        return size;
    }

    @Override
    public final void parseFrom(T message, byte[] bytes, int offset, int limit, ExtensionRegistry extensionRegistry) {
        GeneratedMessageBase generatedMessage = (GeneratedMessageBase) message;
        // Replace the shared unset marker with a fresh instance.
        if (generatedMessage.unknownFields == EmptyMarker.UNSET) {
            generatedMessage.unknownFields = EmptyMarker.create();
        }
        Builder builder = (Builder) message;
        // Merges the bytes between offset and limit into the unknown-field set; extensionRegistry
        // is not consulted here.
        builder.unknownFields.mergeFrom(bytes, offset, limit);
    }
}
