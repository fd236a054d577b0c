// Stand-in for Compose animation-core internals under R8 names (Transition v1_2, AnimationState/Animation types
// i_2, l_2, n_2) and a node-holder wrapper z_2, reached only by the Compose remnants; neutral bodies.
// (UnitHelper in this package is real app logic in src/main/java.)
package app.compose.runtime

/** Transition: segment f() with target c(), targetState g(). */
open class v1_2 {
    open class Segment { fun c(): Any? = null }
    fun f(): Segment = Segment()
    fun g(): Any? = null
}

open class i_2

open class l_2

open class n_2

class z_2(value: Any?)
