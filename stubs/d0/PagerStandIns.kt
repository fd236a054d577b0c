// Stand-in for Compose foundation pager state internals, reached only by app/ui/DispatchingLambda2; neutral.
package d0

open class l0 {
    open class Selection { fun g(page: Int) {} }
    @JvmField val r = Selection()
    fun j(index: Int): Int = index
}
