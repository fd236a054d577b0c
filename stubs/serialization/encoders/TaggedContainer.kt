// Stand-in for kotlinx.serialization json's AbstractJsonTreeEncoder as TaggedValueEncoder uses it: the format's
// serializers module and putElement.
package serialization.encoders

import modules.EncoderContext
import tree.LiteralValue

abstract class TaggedContainer(@JvmField val format: Format) {
    abstract fun putElement(tag: String, value: LiteralValue)

    /** Stands in for the Json format: its serializers module. */
    open class Format(@JvmField val encoderContext: EncoderContext)
}
