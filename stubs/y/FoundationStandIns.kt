// Stand-in for Compose foundation scroll node internals, reached only by the Compose remnants; neutral.
package y

open class n1_2 {
    open class Holder { @JvmField var a: Any? = null }
    @JvmField val V = Holder()
    fun w0(): Any? = null
}

class l1_2(node: n1_2, x: Float, y: Float, continuation: Any?)
