/*
 * Serializer for VodDetailRoute with one required long element, vodId, at index 0. The static
 * block builds the descriptor once. deserialize reads element indices until the decoder reports
 * the end, tracks which fields appeared in a bit mask, and passes that mask to the route's
 * checking constructor. serialize writes the single element between beginStructure and
 * endStructure.
 */
package com.elredex.mobile.navigation;


import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class VodDetailRoute$$serializer implements GeneratedSerializer {
    public static final VodDetailRoute$$serializer INSTANCE = new VodDetailRoute$$serializer();
    private static final SerialDescriptor descriptor;

    static {
        // The trailing 1 is the element count, and false in addElement marks vodId as not
        // optional, so input lacking it is rejected.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.elredex.mobile.navigation.VodDetailRoute", INSTANCE, 1);
        pluginGeneratedSerialDescriptor.addElement("vodId", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    public final KSerializer[] childSerializers() {
        return new KSerializer[]{LongSerializer.INSTANCE};
    }

    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder composite = decoder.beginStructure(serialDescriptor);
        long vodId = 0;
        int reading = 1;
        int seen = 0;
        while (reading != 0) {
            int index = composite.decodeElementIndex(serialDescriptor);
            // -1 is CompositeDecoder.DECODE_DONE, the signal that no elements remain, which ends
            // the loop.
            if (index != -1) {
                if (index != 0) {
                    // Reports the unknown element index.
                    throw new UnknownFieldException(index);
                }
                vodId = composite.decodeLongElement(serialDescriptor, 0);
                // Setting bit 0 records that vodId arrived; if it never does, seen stays 0 and the
                // constructor throws a missing field exception.
                seen = 1;
            } else {
                reading = 0;
            }
        }
        // endStructure must follow the last read so the format can consume the structure's closing
        // part.
        composite.endStructure(serialDescriptor);
        // The int-and-long constructor checks seen before storing the id.
        return new VodDetailRoute(seen, vodId);
    }

    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    public final void serialize(Encoder encoder, Object obj) {
        VodDetailRoute value = (VodDetailRoute) obj;
        // Fails fast on a null route before any output is written.
        value.getClass();
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder composite = encoder.beginStructure(serialDescriptor);
        composite.encodeLongElement(serialDescriptor, 0, value.vodId);
        composite.endStructure(serialDescriptor);
    }
}
