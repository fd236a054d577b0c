// Stand-ins for kotlinx.serialization's UInt/ULong/UByte/UShort serializers, reached only by InlinePrimitives:
// each holds an inline descriptor named after its type.
package builtins

import descriptors.ElementDescriptor

class UnsignedDescriptor(private val name: String) : ElementDescriptor {
    override fun isInline() = true

    override fun toString() = name
}

object UnsignedIntSerializer {
    @JvmField val descriptor: ElementDescriptor = UnsignedDescriptor("kotlin.UInt")
}

object UnsignedLongSerializer {
    @JvmField val descriptor: ElementDescriptor = UnsignedDescriptor("kotlin.ULong")
}

object UnsignedByteSerializer {
    @JvmField val descriptor: ElementDescriptor = UnsignedDescriptor("kotlin.UByte")
}

object UnsignedShortSerializer {
    @JvmField val descriptor: ElementDescriptor = UnsignedDescriptor("kotlin.UShort")
}
