// Stand-ins for kotlinx.serialization descriptors (SerialDescriptor, ClassSerialDescriptorBuilder), reached
// only by MapperLambda and the serialization encoders.
package descriptors

/** Stands in for SerialDescriptor. */
interface ElementDescriptor {
    fun isInline(): Boolean
}

/** Stands in for ClassSerialDescriptorBuilder: keeps the element names and descriptors in order. */
open class DescriptorBuilder {
    @JvmField val elements = ArrayList<Pair<String, Any?>>()

    companion object {
        @JvmStatic fun addElement(builder: DescriptorBuilder, name: String, descriptor: Any?) {
            builder.elements.add(name to descriptor)
        }
    }
}
