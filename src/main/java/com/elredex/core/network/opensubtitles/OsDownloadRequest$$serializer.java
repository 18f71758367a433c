/*
 * Converts OsDownloadRequest to and from a structure with one required long element named file_id.
 * serialize writes that element at index 0. deserialize reads element indices until the decoder
 * signals the end, rejects any other index, and passes a bit mask of the elements it saw to
 * OsDownloadRequest's two-argument constructor, which throws when file_id never appeared.
 */
package com.elredex.core.network.opensubtitles;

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

public final class OsDownloadRequest$$serializer implements GeneratedSerializer<OsDownloadRequest> {
    public static final OsDownloadRequest$$serializer INSTANCE = new OsDownloadRequest$$serializer();
    private static final SerialDescriptor descriptor;

    static {
        // The element count of 1 must match the single addElement call, and false marks file_id as
        // required rather than optional.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.elredex.core.network.opensubtitles.OsDownloadRequest", INSTANCE, 1);
        pluginGeneratedSerialDescriptor.addElement("file_id", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public KSerializer<?>[] childSerializers() {
        // The serializer at array position 0 pairs with element index 0, so file_id is handled as
        // a long.
        return new KSerializer[]{LongSerializer.INSTANCE};
    }

    @Override
    public void serialize(Encoder encoder, OsDownloadRequest value) {
        SerialDescriptor descriptor2 = getDescriptor();
        CompositeEncoder beginStructure = encoder.beginStructure(descriptor2);
        beginStructure.encodeLongElement(descriptor2, 0, value.fileId);
        beginStructure.endStructure(descriptor2);
    }

    @Override
    public OsDownloadRequest deserialize(Decoder decoder) {
        SerialDescriptor descriptor2 = getDescriptor();
        CompositeDecoder beginStructure = decoder.beginStructure(descriptor2);
        long fileId = 0L;
        // Bit 0 records whether file_id was read; the constructor checks it in place of a default
        // value.
        int seenMask = 0;
        boolean reading = true;
        while (reading) {
            int decodeElementIndex = beginStructure.decodeElementIndex(descriptor2);
            // -1 is CompositeDecoder.DECODE_DONE, meaning no elements remain in the input.
            if (decodeElementIndex == -1) {
                reading = false;
            } else {
                if (decodeElementIndex != 0) {
                    throw new UnknownFieldException(decodeElementIndex);
                }
                fileId = beginStructure.decodeLongElement(descriptor2, 0);
                // A repeated file_id overwrites the earlier value, and the mask stays 1.
                seenMask = 1;
            }
        }
        beginStructure.endStructure(descriptor2);
        // For example, an empty object leaves the mask at 0 and the constructor raises a
        // missing-field error.
        return new OsDownloadRequest(seenMask, fileId);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
