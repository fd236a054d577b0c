// Stand-in for a Compose internal holding an int state, reached only by TaskDispatcher; neutral.
package r1

open class l0 {
    open class IntState { fun e(): Int = 0; fun g(value: Int) {} }
    @JvmField val E = 0
    @JvmField val B = IntState()
}
