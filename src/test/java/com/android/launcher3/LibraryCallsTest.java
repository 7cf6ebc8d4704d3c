/*
 * Plain unit tests, run without Robolectric, for a set of library helpers. They cover the JSON
 * mapper and its adapters, a converter factory's defaults, a message schema with and without
 * extensions, an API descriptor's null checks, folding of keyed context elements, a random byte
 * buffer, a bounded pool, flag suppliers, a callback registry and a consumer that always throws.
 * The nested Base, Sub, Holder and Numbers classes give the mapper fields whose declared and
 * runtime types are known, and Extended gives the schema a message with an extensions store. The
 * schema tests fill unknown fields by wire tag, then check sizes, equality, hashes, merges and
 * immutability.
 */
package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.lang.annotation.Annotation;
import java.nio.ByteOrder;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class LibraryCallsTest {
    static class Base {
        int id = 1;
    }

    static class Sub extends Base {
        String name = "s1";
    }

    static class Holder {
        /**
         * Declared as Base but holding a Sub, so writing and reading can be told apart by whether
         * name appears.
         */
        Base item = new Sub();
        Object any;
    }

    /**
     * Writes the fixed text in place of the value and reads nothing, so the JSON output shows
     * which adapter was picked.
     */
    static ValueAdapter<Object> tag(String text) {
        return new ValueAdapter<Object>() {
            @Override
            public Object read(JsonInput in) {
                return null;
            }

            @Override
            public void write(JsonOutput out, Object value) {
                out.value(text);
            }
        };
    }

    /**
     * Writes the holder with the mapper's adapter for Holder and returns the JSON text.
     */
    static String json(JsonMapper mapper, Holder holder) {
        JsonOutput out = new JsonOutput();
        mapper.getAdapter(new TypeKey<>(Holder.class)).write(out, holder);
        return out.toString();
    }

    @Test
    public void jsonWritesByRuntimeTypeAndReadsByDeclaredType() {
        JsonMapper mapper = new JsonMapper();
        Holder holder = new Holder();
        holder.any = 7;
        // Writing follows the runtime type, so Sub's own name comes before the inherited id.
        assertEquals("{\"item\":{\"name\":\"s1\",\"id\":1},\"any\":7}", json(mapper, holder));
        Holder back = (Holder) mapper.getAdapter(new TypeKey<>(Holder.class))
                .read(new JsonInput("{\"item\": {\"name\": \"x\", \"id\": 5}, \"any\": null}"));
        // Reading follows the declared type, so a Base is built, name is ignored and id is 5.
        assertSame(Base.class, back.item.getClass());
        assertEquals(5, back.item.id);
        assertNull(back.any);
    }

    static class Numbers {
        long big = 1L << 40;
        double ratio = 0.5;
        Object any = "x";
    }

    @Test
    public void jsonOtherPrimitivesObjectValuesAndUnknownMembers() {
        JsonTypeAdapter<Numbers> adapter = new JsonMapper().getAdapter(new TypeKey<>(Numbers.class));
        JsonOutput out = new JsonOutput();
        adapter.write(out, new Numbers());
        assertEquals("{\"big\":1099511627776,\"ratio\":0.5,\"any\":\"x\"}", out.toString());
        // The unknown member gone, with its nested array and object, is skipped. Numbers read into
        // the Object field become Long when whole and Double otherwise, and an object becomes a
        // map.
        Numbers back = adapter.read(new JsonInput("{\"gone\": {\"a\": [1, {\"b\": null}]}, \"big\": 3,"
                + " \"ratio\": 2.5, \"any\": [-1, 2.5, true, \"s\", {}]}"));
        assertEquals(3L, back.big);
        assertEquals(2.5, back.ratio, 0);
        assertEquals(List.of(-1L, 2.5, true, "s", Map.of()), back.any);
    }

    @Test
    public void runtimeAdapterChoice() {
        // A declared adapter of its own wins over the runtime type's reflective one, not over its own.
        SingleTypeAdapterFactory base = new SingleTypeAdapterFactory(Base.class, Base.class, tag("base"));
        assertEquals("{\"item\":\"base\",\"any\":null}", json(new JsonMapper(base), new Holder()));
        SingleTypeAdapterFactory sub = new SingleTypeAdapterFactory(Sub.class, Sub.class, tag("sub"));
        assertEquals("{\"item\":\"sub\",\"any\":null}", json(new JsonMapper(base, sub), new Holder()));
    }

    @Test
    public void converterFactoryOffersNoConvertersByDefault() {
        // Neither method is overridden, so both defaults return null for any type.
        Converter.ConverterFactory factory = new Converter.ConverterFactory() { };
        assertNull(factory.responseBodyConverter(String.class, new Annotation[0], new Annotation[0], new Options()));
        assertNull(factory.requestBodyConverter(String.class, new Annotation[0], new Options()));
    }

    /**
     * A minimal message type. It registers its default instance when the class loads, starts each
     * instance with an unset extensions store, and answers the build info request with schema info
     * for the default instance and every other request with a new instance.
     */
    static final class Extended extends GeneratedMessageBase<Extended, Object> {
        static final Extended DEFAULT = new Extended();

        static {
            registerDefaultInstance(Extended.class, DEFAULT);
        }

        {
            extensions = EmptyMarker.UNSET;
        }

        @Override
        public Object dispatchMethod(int method, Object arg0, Object arg1) {
            return method == BUILD_MESSAGE_INFO ? new MessageSchemaInfo(DEFAULT, "", null) : new Extended();
        }
    }

    @Test
    public void schemaWithoutExtensionsWorksOnUnknownFields() throws Exception {
        // ProtoSettings has no extensions store, so only its unknown fields count.
        MessageSchema<ProtoSettings> schema = GeneratedMessageBase.schemaFor(ProtoSettings.class);
        assertFalse(schema.hasExtensions);
        ProtoSettings a = schema.newInstance();
        ProtoSettings b = schema.newInstance();
        // Parsing, even of empty input, replaces the unset marker with a real unknown field store.
        schema.parseFrom(a, new byte[0], 0, 0, new ExtensionRegistry());
        assertNotSame(EmptyMarker.UNSET, a.unknownFields);
        a.unknownFields.storeField(8, 300L); // field 1 varint: tag byte + 2 bytes
        a.unknownFields.storeField(18, new byte[4]); // field 2 bytes: tag + length + 4
        assertFalse(schema.equalsMessage(a, b));
        // 3 bytes for the varint field plus 6 for the bytes field gives 9.
        assertEquals(9, schema.getSerializedSize(a));
        // Without extensions, the message hash is just the unknown fields' hash.
        assertEquals(a.unknownFields.hashCode(), schema.computeHashCode(a));
        // Each merge appends a's two fields to b again, so two merges give 2 × 9 = 18 bytes.
        schema.mergeFrom(b, a);
        schema.mergeFrom(b, a);
        assertEquals(18, schema.getSerializedSize(b));
        schema.makeImmutable(a);
        // After makeImmutable, the unknown field store refuses writes.
        assertThrows(UnsupportedOperationException.class, () -> a.unknownFields.storeField(8, 1L));
    }

    @Test
    public void schemaParsesWhatItWrites() throws Exception {
        MessageSchema<ProtoSettings> schema = GeneratedMessageBase.schemaFor(ProtoSettings.class);
        ProtoSettings a = schema.newInstance();
        // A fresh store replaces the unset marker before any field is stored.
        a.unknownFields = EmptyMarker.create();
        a.unknownFields.storeField(8, -300L);
        a.unknownFields.storeField(17, Long.MIN_VALUE); // fixed64
        a.unknownFields.storeField(26, new byte[] {1, 2});
        a.unknownFields.storeField(37, -7); // fixed32
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Parsing starts at index 1 and runs to the end of the array, so the extra leading byte is
        // skipped and the written bytes must round-trip exactly.
        out.write(99); // not part of the message
        schema.writeTo(a, out::write);
        ProtoSettings b = schema.newInstance();
        schema.parseFrom(b, out.toByteArray(), 1, out.size(), new ExtensionRegistry());
        assertTrue(schema.equalsMessage(a, b));
        assertTrue(schema.isInitialized(b));
        // A single byte 11, read as the message's first tag, makes parseFrom throw
        // IllegalArgumentException; this call passes no extension registry.
        assertThrows(IllegalArgumentException.class, () -> schema.parseFrom(b, new byte[] {11}, 0, 1, null));
    }

    @Test
    public void schemaWithExtensionsCountsThem() throws Exception {
        // Extended declares an extensions store, which the schema detects.
        MessageSchema<Extended> schema = GeneratedMessageBase.schemaFor(Extended.class);
        assertTrue(schema.hasExtensions);
        Extended a = schema.newInstance();
        Extended b = schema.newInstance();
        b.extensions = EmptyMarker.create();
        b.extensions.storeField(13, 7); // field 1 fixed32: tag + 4
        assertFalse(schema.equalsMessage(a, b));
        assertEquals(5, schema.getSerializedSize(b));
        // With extensions, the hash combines both stores: the unknown fields' hash times 53, plus
        // the extensions' hash.
        assertEquals(b.unknownFields.hashCode() * 53 + b.extensions.hashCode(), schema.computeHashCode(b));
        // Merging b into a copies the extension, after which the two messages are equal.
        schema.mergeFrom(a, b);
        assertTrue(schema.equalsMessage(a, b));
        schema.makeImmutable(a);
        assertThrows(UnsupportedOperationException.class, () -> a.extensions.storeField(13, 1));
    }

    @Test
    public void apiNeedsBuilderAndKey() {
        // The constructor keeps the builder it is given and rejects a null builder or key with a
        // NullPointerException naming the missing part.
        Api.ClientBuilder<Api.Client, Api.ApiOptions.NoOptions> builder = new Api.ClientBuilder<>();
        assertSame(builder, new Api<>("SignIn", builder, new Api.ClientKey<>()).clientBuilder);
        assertEquals("Cannot construct an Api with a null ClientBuilder", assertThrows(NullPointerException.class,
                () -> new Api<>("SignIn", null, new Api.ClientKey<>())).getMessage());
        assertEquals("Cannot construct an Api with a null ClientKey", assertThrows(NullPointerException.class,
                () -> new Api<>("SignIn", builder, null)).getMessage());
    }

    /**
     * Makes an element with the given key; for the interceptor key the element is a
     * ResultInterceptor, so folding can tell it apart.
     */
    static ResultValue.Element element(ResultValue.Key<?> key) {
        return key == ResultInterceptor.Key.INSTANCE ? (ResultInterceptor) () -> key : () -> key;
    }

    /**
     * Adds the element to acc through the combining function and casts the result to the two-part
     * form.
     */
    static CombinedValue fold(ResultValue acc, ResultValue.Element element) {
        return (CombinedValue) CombineContextsFunction.INSTANCE.invoke(acc, element);
    }

    @Test
    public void contextFold() {
        ResultValue.Element a = element(new ResultValue.Key<ResultValue.Element>() { });
        ResultValue.Element b = element(new ResultValue.Key<ResultValue.Element>() { });
        ResultValue.Element interceptor = element(ResultInterceptor.Key.INSTANCE);
        // Adding to the empty value gives back the element itself; adding a second, distinct key
        // gives a pair with the older element on the left.
        assertSame(a, CombineContextsFunction.INSTANCE.invoke(EmptyValue.INSTANCE, a));
        CombinedValue ab = fold(a, b);
        assertSame(a, ab.left);
        assertSame(b, ab.element);
        ResultValue.Element a2 = element(a.getKey());
        // Adding an element whose key is already present removes the old one and puts the new one
        // last, so (a, b) plus a2 gives (b, a2).
        assertSame(b, fold(ab, a2).left);
        assertSame(a2, fold(ab, a2).element);
        // The interceptor always stays last: adding b after it puts b just before the interceptor,
        // and adding b to the interceptor alone puts b on the left.
        CombinedValue withB = fold(fold(a, interceptor), b);
        assertSame(interceptor, withB.element);
        assertSame(b, ((CombinedValue) withB.left).element);
        assertSame(b, fold(interceptor, b).left);
    }

    @Test
    public void randomBytesAreOverwrittenInPlace() {
        // Two fresh buffers of the same length and order compare equal. close overwrites the bytes
        // in place, so equality and the hash, which follow the contents, differ afterwards.
        RandomBytes bytes = new RandomBytes(new byte[32], ByteOrder.BIG_ENDIAN);
        RandomBytes zeros = new RandomBytes(new byte[32], ByteOrder.BIG_ENDIAN);
        assertEquals(zeros, bytes);
        bytes.close();
        assertNotEquals(zeros, bytes);
        assertNotEquals(zeros.hashCode(), bytes.hashCode());
    }

    @Test
    public void poolIsBounded() {
        // With capacity 2, a third release is refused with false, and releasing an object already
        // in the pool throws IllegalStateException. acquire hands back the most recently released
        // object first, then null once the pool is empty.
        SynchronizedPool<Object> pool = new SynchronizedPool<>(2);
        Object a = new Object();
        Object b = new Object();
        assertTrue(pool.release(a) && pool.release(b));
        assertFalse(pool.release(new Object()));
        assertThrows(IllegalStateException.class, () -> pool.release(a));
        assertSame(b, pool.acquire());
        assertSame(a, pool.acquire());
        assertNull(pool.acquire());
    }

    @Test
    public void flagSuppliersReadTheCurrentValue() {
        // Both suppliers read the long_flag override at call time: 0 before it is set, 42 after.
        assertEquals(0L, DefaultSupplier.INSTANCE.get());
        FlagSource.instance.overrides.put("long_flag", 42L);
        assertEquals(42L, DefaultSupplier.INSTANCE.get());
        assertEquals(42L, ValueProvider.INSTANCE.get());
        // The flag source is a shared static instance, so the override is cleared for later tests.
        FlagSource.instance.overrides.clear();
    }

    @Test
    public void callbackRegistryUnregistersOnlyTheGivenListener() {
        Listener a = result -> { };
        CallbackRegistry callbacks = new CallbackRegistry();
        callbacks.listeners.add(a);
        // Unregistering a different lambda, even one with the same body, leaves the registered one
        // in place; only the same listener is removed.
        callbacks.unregister(result -> { });
        assertEquals(1, callbacks.listeners.size());
        callbacks.unregister(a);
        assertTrue(callbacks.listeners.isEmpty());
    }

    @Test
    public void consumerAlwaysThrows() {
        // Both null and a real request make it throw a NullPointerException.
        assertThrows(NullPointerException.class, () -> AlwaysThrowingConsumer.INSTANCE.handle(null));
        assertThrows(NullPointerException.class, () -> AlwaysThrowingConsumer.INSTANCE.handle(new Request() { }));
    }
}
