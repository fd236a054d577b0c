// Stand-in for kotlinx.serialization json's JsonLiteral, reached only by TaggedValueEncoder. A holder.
package tree

import descriptors.ElementDescriptor

class LiteralValue(@JvmField val body: String, @JvmField val isString: Boolean, @JvmField val coerce: ElementDescriptor?)
