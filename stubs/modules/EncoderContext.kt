// Stand-in for kotlinx.serialization's SerializersModule (type only), reached only by TaggedValueEncoder.
package modules

open class EncoderContext
