// Stand-in for kotlinx.serialization's AbstractEncoder (with the Intrinsics/SetsKt helpers R8 merged in), reached
// only by the serialization remnants. Neutral: writes nothing.
package common;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import modules.EncoderContext;

public abstract class DensityUtils {
    public void writeString(String value) {
    }

    public void writeShort(short value) {
    }

    public void writeByte(byte value) {
    }

    public void writeInt(int value) {
    }

    public void writeLong(long value) {
    }

    public abstract EncoderContext getDescriptor();

    /** Refuses a value this encoder cannot write. */
    public void unsupportedValue(Object value) {
        throw new IllegalArgumentException("Value of type " + (value == null ? "null" : value.getClass().getName())
                + " is not supported here");
    }

    public static void checkParameterNotNull(String name, Object value) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static Set<Object> setOf(Object[] elements) {
        return new LinkedHashSet<>(Arrays.asList(elements));
    }
}
