// Stand-in for a Compose foundation toggleable node, reached only by TaskDispatcher; neutral.
package f0

open class a_2 {
    @JvmField val c0: (Boolean) -> Unit = {}
    @JvmField val b0 = false
}
