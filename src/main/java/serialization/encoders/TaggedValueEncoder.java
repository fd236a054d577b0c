/*
 * Encodes a single primitive into a tagged parent container as a literal element keyed by the tag.
 * The kind chosen by the constructor decides which writes are accepted. The three-argument form
 * accepts only strings and wraps them with the given element descriptor. The two-argument form
 * accepts only short, byte, int and long, writing them as unsigned decimal text with no
 * descriptor. Every other write goes to unsupportedValue.
 */
package serialization.encoders;

import common.DensityUtils;
import descriptors.ElementDescriptor;
import modules.EncoderContext;
import tree.LiteralValue;
import unsigned.UnsignedByte;
import unsigned.UnsignedInt;
import unsigned.UnsignedLong;
import unsigned.UnsignedShort;

public final class TaggedValueEncoder extends DensityUtils {
    public final Object descriptor;
    public final TaggedContainer parent;
    public final String tag;
    // 0: strings become literals of the given descriptor; 1: unsigned numbers become raw literals
    public final int kind;


    public TaggedValueEncoder(TaggedContainer parent, String key, ElementDescriptor elementDescriptor) {
        this.kind = 0;
        this.parent = parent;
        this.tag = key;
        this.descriptor = elementDescriptor;
    }

    public TaggedValueEncoder(TaggedContainer parent, String key) {
        this.kind = 1;
        this.parent = parent;
        this.tag = key;
        // In this form the descriptor field holds the format's encoder context instead, and
        // getDescriptor hands it back, so both kinds report the same context.
        this.descriptor = parent.format.encoderContext;
    }

    @Override
    public final void writeString(String value) {
        switch (kind) {
            case 0: {
                DensityUtils.checkParameterNotNull("value", value);
                LiteralValue jsonLiteral = new LiteralValue(value, false, (ElementDescriptor) this.descriptor);
                this.parent.putElement(this.tag, jsonLiteral);
            } break;
            default: {
                DensityUtils.checkParameterNotNull("value", value);
                unsupportedValue(value);
                throw null;
            }
        }
    }

    public final void encodeRaw(String value) {
        DensityUtils.checkParameterNotNull("s", value);
        // Unlike writeString, no descriptor is attached to the literal. putElement receives the
        // same tag on every call.
        LiteralValue jsonLiteral = new LiteralValue(value, false, null);
        this.parent.putElement(this.tag, jsonLiteral);
    }

    @Override
    public final EncoderContext getDescriptor() {
        switch (kind) {
            case 0: return parent.format.encoderContext;
            default: return (EncoderContext) descriptor;
        }
    }

    @Override
    public final void writeShort(short value) {
        switch (kind) {
            default: unsupportedValue(value); throw null;
            case 1: encodeRaw(UnsignedShort.asString(value)); break;
        }
    }

    @Override
    public final void writeByte(byte value) {
        switch (kind) {
            default: unsupportedValue(value); throw null;
            case 1: encodeRaw(UnsignedByte.asString(value)); break;
        }
    }

    @Override
    public final void writeInt(int value) {
        switch (kind) {
            default: unsupportedValue(value); throw null;
            case 1: {
                int initMarker = UnsignedInt.initMarker;
                // Integer.toUnsignedString reads the bits as unsigned, so -1 is written as
                // 4294967295 rather than -1.
                encodeRaw(Integer.toUnsignedString(value));
            } break;
        }
    }

    @Override
    public final void writeLong(long value) {
        switch (kind) {
            default: unsupportedValue(value); throw null;
            case 1: {
                int initMarker = UnsignedLong.initMarker;
                // Likewise, -1L becomes 18446744073709551615, the largest unsigned 64-bit value.
                encodeRaw(Long.toUnsignedString(value));
            } break;
        }
    }
}
