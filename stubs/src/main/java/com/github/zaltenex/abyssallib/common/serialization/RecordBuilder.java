/*
 * Replacement of the library: builds a codec of a record-like class from its fields, as
 * RecordBuilder.create(i -> i.group(fields...).apply(i, constructor)). Decoding reads a map field
 * by field, in order, and calls the constructor; the first failing field's error is returned.
 * Groups of 1 to 8 and 11 fields are supported.
 */
package com.github.zaltenex.abyssallib.common.serialization;

import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

@SuppressWarnings("unchecked")
public final class RecordBuilder {
    private RecordBuilder() {}

    public static <O> Codec<O> create(Function<Instance, Codec<O>> builder) {
        return builder.apply(Instance.INSTANCE);
    }

    /** A field of the record owner O, holding a T. */
    public static final class Field<O, T> {
        final Codec.FieldCodec<T> codec;

        Field(Codec.FieldCodec<T> codec) {
            this.codec = codec;
        }
    }

    /** Hands out the typed groups. */
    public static final class Instance {
        static final Instance INSTANCE = new Instance();

        private Instance() {}

        public <O, A> G1<O, A> group(Field<O, A> a) { return new G1<>(a); }
        public <O, A, B> G2<O, A, B> group(Field<O, A> a, Field<O, B> b) { return new G2<>(a, b); }
        public <O, A, B, C> G3<O, A, B, C> group(Field<O, A> a, Field<O, B> b, Field<O, C> c) { return new G3<>(a, b, c); }
        public <O, A, B, C, D> G4<O, A, B, C, D> group(Field<O, A> a, Field<O, B> b, Field<O, C> c, Field<O, D> d) {
            return new G4<>(a, b, c, d);
        }
        public <O, A, B, C, D, E> G5<O, A, B, C, D, E> group(Field<O, A> a, Field<O, B> b, Field<O, C> c, Field<O, D> d,
                                                             Field<O, E> e) {
            return new G5<>(a, b, c, d, e);
        }
        public <O, A, B, C, D, E, F> G6<O, A, B, C, D, E, F> group(Field<O, A> a, Field<O, B> b, Field<O, C> c, Field<O, D> d,
                                                                   Field<O, E> e, Field<O, F> f) {
            return new G6<>(a, b, c, d, e, f);
        }
        public <O, A, B, C, D, E, F, G> G7<O, A, B, C, D, E, F, G> group(Field<O, A> a, Field<O, B> b, Field<O, C> c,
                                                                         Field<O, D> d, Field<O, E> e, Field<O, F> f,
                                                                         Field<O, G> g) {
            return new G7<>(a, b, c, d, e, f, g);
        }
        public <O, A, B, C, D, E, F, G, H> G8<O, A, B, C, D, E, F, G, H> group(Field<O, A> a, Field<O, B> b, Field<O, C> c,
                                                                               Field<O, D> d, Field<O, E> e, Field<O, F> f,
                                                                               Field<O, G> g, Field<O, H> h) {
            return new G8<>(a, b, c, d, e, f, g, h);
        }
        public <O, A, B, C, D, E, F, G, H, I, J, K> G11<O, A, B, C, D, E, F, G, H, I, J, K> group(
                Field<O, A> a, Field<O, B> b, Field<O, C> c, Field<O, D> d, Field<O, E> e, Field<O, F> f, Field<O, G> g,
                Field<O, H> h, Field<O, I> i, Field<O, J> j, Field<O, K> k) {
            return new G11<>(a, b, c, d, e, f, g, h, i, j, k);
        }
    }

    /** The fields of a group, untyped, and the decoding they share. */
    public abstract static class Group<O> {
        private final List<Field<?, ?>> fields;

        Group(Field<?, ?>... fields) {
            this.fields = List.of(fields);
        }

        Codec<O> build(Function<Object[], O> constructor) {
            return input -> {
                if (!(input instanceof Map<?, ?> map)) return DataResult.error("Expected a map but got " + Codecs.got(input));
                Object[] values = new Object[fields.size()];
                for (int n = 0; n < values.length; n++) {
                    DataResult<?> value = fields.get(n).codec.decode(map);
                    if (!value.isSuccess()) return DataResult.error(value.error().get());
                    values[n] = value.get();
                }
                return Codecs.attempt(() -> DataResult.success(constructor.apply(values)));
            };
        }
    }

    public static final class G1<O, A> extends Group<O> {
        G1(Field<?, ?>... f) { super(f); }
        public Codec<O> apply(Instance i, Function<A, O> f) { return build(v -> f.apply((A) v[0])); }
    }

    public static final class G2<O, A, B> extends Group<O> {
        G2(Field<?, ?>... f) { super(f); }
        public Codec<O> apply(Instance i, BiFunction<A, B, O> f) { return build(v -> f.apply((A) v[0], (B) v[1])); }
    }

    public static final class G3<O, A, B, C> extends Group<O> {
        G3(Field<?, ?>... f) { super(f); }
        public Codec<O> apply(Instance i, Function3<A, B, C, O> f) { return build(v -> f.apply((A) v[0], (B) v[1], (C) v[2])); }
    }

    public static final class G4<O, A, B, C, D> extends Group<O> {
        G4(Field<?, ?>... f) { super(f); }
        public Codec<O> apply(Instance i, Function4<A, B, C, D, O> f) {
            return build(v -> f.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3]));
        }
    }

    public static final class G5<O, A, B, C, D, E> extends Group<O> {
        G5(Field<?, ?>... f) { super(f); }
        public Codec<O> apply(Instance i, Function5<A, B, C, D, E, O> f) {
            return build(v -> f.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3], (E) v[4]));
        }
    }

    public static final class G6<O, A, B, C, D, E, F> extends Group<O> {
        G6(Field<?, ?>... f) { super(f); }
        public Codec<O> apply(Instance i, Function6<A, B, C, D, E, F, O> f) {
            return build(v -> f.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3], (E) v[4], (F) v[5]));
        }
    }

    public static final class G7<O, A, B, C, D, E, F, G> extends Group<O> {
        G7(Field<?, ?>... f) { super(f); }
        public Codec<O> apply(Instance i, Function7<A, B, C, D, E, F, G, O> f) {
            return build(v -> f.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3], (E) v[4], (F) v[5], (G) v[6]));
        }
    }

    public static final class G8<O, A, B, C, D, E, F, G, H> extends Group<O> {
        G8(Field<?, ?>... f) { super(f); }
        public Codec<O> apply(Instance i, Function8<A, B, C, D, E, F, G, H, O> f) {
            return build(v -> f.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3], (E) v[4], (F) v[5], (G) v[6], (H) v[7]));
        }
    }

    public static final class G11<O, A, B, C, D, E, F, G, H, I, J, K> extends Group<O> {
        G11(Field<?, ?>... f) { super(f); }
        public Codec<O> apply(Instance i, Function11<A, B, C, D, E, F, G, H, I, J, K, O> f) {
            return build(v -> f.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3], (E) v[4], (F) v[5], (G) v[6], (H) v[7],
                    (I) v[8], (J) v[9], (K) v[10]));
        }
    }

    @FunctionalInterface public interface Function3<A, B, C, R> { R apply(A a, B b, C c); }
    @FunctionalInterface public interface Function4<A, B, C, D, R> { R apply(A a, B b, C c, D d); }
    @FunctionalInterface public interface Function5<A, B, C, D, E, R> { R apply(A a, B b, C c, D d, E e); }
    @FunctionalInterface public interface Function6<A, B, C, D, E, F, R> { R apply(A a, B b, C c, D d, E e, F f); }
    @FunctionalInterface public interface Function7<A, B, C, D, E, F, G, R> { R apply(A a, B b, C c, D d, E e, F f, G g); }
    @FunctionalInterface public interface Function8<A, B, C, D, E, F, G, H, R> {
        R apply(A a, B b, C c, D d, E e, F f, G g, H h);
    }
    @FunctionalInterface public interface Function11<A, B, C, D, E, F, G, H, I, J, K, R> {
        R apply(A a, B b, C c, D d, E e, F f, G g, H h, I i, J j, K k);
    }
}
