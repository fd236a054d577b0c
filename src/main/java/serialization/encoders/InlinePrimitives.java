/*
 * Keeps a fixed set of the serializer descriptors for unsigned int, long, byte and short, built
 * once at class load. It answers whether a given descriptor is one of them.
 */
package serialization.encoders;

import builtins.UnsignedByteSerializer;
import builtins.UnsignedIntSerializer;
import builtins.UnsignedLongSerializer;
import builtins.UnsignedShortSerializer;
import common.DensityUtils;
import descriptors.ElementDescriptor;
import unsigned.UnsignedByte;
import unsigned.UnsignedInt;
import unsigned.UnsignedLong;
import unsigned.UnsignedShort;

import java.util.Set;

public abstract class InlinePrimitives {
    /**
     * Holds exactly four entries, one per unsigned width.
     */
    public static final Set inlineTypes;

    static {
        ElementDescriptor[] descriptors = new ElementDescriptor[4];
        int intMarker = UnsignedInt.initMarker;
        descriptors[0] = UnsignedIntSerializer.descriptor;
        int longMarker = UnsignedLong.initMarker;
        descriptors[1] = UnsignedLongSerializer.descriptor;
        int byteMarker = UnsignedByte.initMarker;
        descriptors[2] = UnsignedByteSerializer.descriptor;
        int shortMarker = UnsignedShort.initMarker;
        descriptors[3] = UnsignedShortSerializer.descriptor;
        inlineTypes = DensityUtils.setOf(descriptors);
    }

    /**
     * True for inline descriptors of the unsigned number types.
     */
    public static final boolean isInlineType(ElementDescriptor type) {
        DensityUtils.checkParameterNotNull("<this>", type);
        // The isInline check runs first, so a non-inline descriptor is rejected without a set
        // lookup. Set membership relies on the descriptors' own equality.
        return type.isInline() && inlineTypes.contains(type);
    }
}
