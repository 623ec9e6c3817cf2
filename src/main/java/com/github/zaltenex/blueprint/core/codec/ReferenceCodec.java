/*
 * Lets a codec accept either a "#key" string resolved through a caller-supplied lookup or the full
 * inline form, with the reference side always reporting an error when encoding.
 */
package com.github.zaltenex.blueprint.core.codec;

import com.github.zaltenex.abyssallib.common.serialization.Codec;
import com.github.zaltenex.abyssallib.common.serialization.Codecs;
import com.github.zaltenex.abyssallib.common.serialization.DataResult;

import java.util.function.Function;

public class ReferenceCodec {

    public static <T> Codec<T> referenceable(Codec<T> inlineCodec, Function<String, T> lookup) {
        // Strings of the form "#key" resolve through the given lookup; anything else falls back to the inline codec
        Codec<T> referenceCodec = Codecs.STRING.flatXmap(
                ref -> {
                    // Only a leading # marks a reference: "#fire" looks up "fire", and a null
                    // lookup result becomes a decode error naming that key.
                    if (ref.startsWith("#")) {
                        String key = ref.substring(1);
                        T resolved = lookup.apply(key);
                        if (resolved != null) return DataResult.success(resolved);
                        return DataResult.error("Reference not found in registry: " + key);
                    }
                    // A plain string without # is rejected here, leaving it to the inline codec.
                    return DataResult.error("String is not a valid reference indicator.");
                },
                (t) -> DataResult.error("Encoding references dynamically is currently unsupported")
        );
        return Codec.fallback(referenceCodec, inlineCodec);
    }
}
