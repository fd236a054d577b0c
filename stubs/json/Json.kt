// Stand-ins for kotlinx.serialization json internals reached only by MapperLambda: JsonElement and the private
// deferred descriptor. Neutral.
package json

/** Stands in for JsonElement. */
abstract class JsonValue

/** Stands in for the deferred SerialDescriptor made by defer { }. */
class DeferredDescriptor(@JvmField val factory: () -> Any?)
