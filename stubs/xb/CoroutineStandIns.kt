// Stand-in for kotlinx.coroutines flow SafeCollector (collect context lookup), reached only by DispatchingLambda2.
package xb

open class t_2 {
    open class Context { fun J(key: Any?): Any? = null }
    @JvmField val v = Context()
}
