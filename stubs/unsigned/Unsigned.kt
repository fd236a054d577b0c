// Stand-ins for the R8 class-init markers of kotlin's UInt/ULong/UByte/UShort companions and their toString,
// reached only by the serialization remnants.
package unsigned

object UnsignedInt {
    @JvmField var initMarker = 0
}

object UnsignedLong {
    @JvmField var initMarker = 0
}

object UnsignedByte {
    @JvmField var initMarker = 0

    @JvmStatic fun asString(value: Byte) = (value.toInt() and 0xFF).toString()
}

object UnsignedShort {
    @JvmField var initMarker = 0

    @JvmStatic fun asString(value: Short) = (value.toInt() and 0xFFFF).toString()
}
