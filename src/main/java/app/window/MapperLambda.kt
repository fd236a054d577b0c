/*
 * One class stands in for many single-argument functions, chosen by index. Most indices cast the
 * argument or pass it through. Index 2 tests for null, index 10 renders a map entry as key and
 * value, and any index not handled earlier formats a record entry. Indices 8 and 9 go through the
 * DescriptorBuilder overload, where every index except 8 registers five JSON element descriptors.
 */
package app.window

import descriptors.DescriptorBuilder
import encoding.StringQuoting
import format.Formatter
import json.DeferredDescriptor
import json.JsonValue
import kotlin.jvm.internal.Lambda
import lambdas.DeferredLambdas
import model.Item
import records.RecordEntry
import tasks.TaskDispatcher
import tasks.TaskHandle

// Function object whose behaviour is selected by index.
class MapperLambda(@JvmField val index: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(o: Any?): Any? {
        when(index) {
            0 -> {
                val value: LayoutInfo = o as LayoutInfo
                return value
            }
            1 -> {
                return o as Item
            }
            2 -> {
                return o == null
            }
            3 -> {
                val value: String = o as String
                return value
            }
            4 -> {
                // These casts yield null for an argument of another type, where indices 0, 1 and 3
                // throw instead, and also throw on null.
                return o as? TaskHandle
            }
            5 -> {
                return o as? TaskDispatcher
            }
            6 -> {
                return o
            }
            7 -> {
                // An argument that is not a Throwable throws a ClassCastException. A Throwable
                // always maps to null.
                val throwable = o as Throwable
                return null
            }
            8 -> {
                // Indices 8 and 9 both delegate to the overload below, and the caller receives
                // Unit rather than the builder.
                this.invoke(o as DescriptorBuilder)
                return Unit
            }
            9 -> {
                this.invoke(o as DescriptorBuilder)
                return Unit
            }
            10 -> {
                // The key is quoted by StringQuoting and the value is appended through its
                // toString, with no spaces around the colon.
                val entry = o as Map.Entry<*, *>
                val key = entry.key as String
                val value = entry.value as JsonValue
                val builder = StringBuilder()
                StringQuoting.appendQuoted(key, builder)
                return builder.append(':').append(value).toString()
            }
            else -> {
                val entry: RecordEntry = o as RecordEntry

                return Formatter.format(entry.value)
            }
        }

    }

    /**
     * For index 8 the builder is left unchanged. Any other index adds the five named JSON elements
     * in the order listed.
     */
    operator fun invoke(builder: DescriptorBuilder) {
        when(index) {
            8 -> {
            }
            else -> {
                DescriptorBuilder.addElement(builder, "JsonPrimitive", DeferredDescriptor(DeferredLambdas.jsonPrimitive))

                DescriptorBuilder.addElement(builder, "JsonNull", DeferredDescriptor(DeferredLambdas.jsonNull))

                DescriptorBuilder.addElement(builder, "JsonLiteral", DeferredDescriptor(DeferredLambdas.jsonLiteral))

                DescriptorBuilder.addElement(builder, "JsonObject", DeferredDescriptor(DeferredLambdas.jsonObject))

                DescriptorBuilder.addElement(builder, "JsonArray", DeferredDescriptor(DeferredLambdas.jsonArray))
            }
        }
    }

    /**
     * There is one shared instance for each index from 0 to 11 except 7, which has none.
     */
    companion object {
        @JvmField val MAPPER_0 = MapperLambda(0)
        @JvmField val MAPPER_1 = MapperLambda(1)
        @JvmField val MAPPER_2 = MapperLambda(2)
        @JvmField val MAPPER_3 = MapperLambda(3)
        @JvmField val MAPPER_4 = MapperLambda(4)
        @JvmField val MAPPER_5 = MapperLambda(5)
        @JvmField val MAPPER_6 = MapperLambda(6)
        @JvmField val MAPPER_8 = MapperLambda(8)
        @JvmField val MAPPER_9 = MapperLambda(9)
        @JvmField val MAPPER_10 = MapperLambda(10)
        @JvmField val MAPPER_11 = MapperLambda(11)
    }
}
