/*
 * Replacement of the library: the outcome of decoding, either a value (which may be null) or an
 * error message.
 */
package com.github.zaltenex.abyssallib.common.serialization;

import java.util.NoSuchElementException;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.UnaryOperator;

public final class DataResult<T> {
    private final T value;
    private final String error;

    private DataResult(T value, String error) {
        this.value = value;
        this.error = error;
    }

    public static <T> DataResult<T> success(T value) {
        return new DataResult<>(value, null);
    }

    public static <T> DataResult<T> error(String message) {
        return new DataResult<>(null, message == null ? "Unknown error" : message);
    }

    public boolean isSuccess() {
        return error == null;
    }

    /** The decoded value; throws when this is an error. */
    public T get() {
        if (error != null) throw new NoSuchElementException(error);
        return value;
    }

    /** The error message, empty on success. */
    public Optional<String> error() {
        return Optional.ofNullable(error);
    }

    public <R> DataResult<R> map(Function<? super T, ? extends R> mapper) {
        return error != null ? error(error) : success(mapper.apply(value));
    }

    public <R> DataResult<R> flatMap(Function<? super T, ? extends DataResult<R>> mapper) {
        return error != null ? error(error) : mapper.apply(value);
    }

    public DataResult<T> mapError(UnaryOperator<String> mapper) {
        return error != null ? error(mapper.apply(error)) : this;
    }

    @Override
    public String toString() {
        return error != null ? "DataResult.error[" + error + "]" : "DataResult.success[" + value + "]";
    }
}
