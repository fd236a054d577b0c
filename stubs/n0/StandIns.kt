// Stand-in for material internals (a toggled state holder), reached only by TaskDispatcher; neutral.
package n0

open class a_2 {
    class State(@JvmField var value: Any?)
    @JvmField val D = State(false)
}

open class b_2
