// Stand-in for Compose animation internals under R8 names (ContentTransform, Enter/ExitTransition, EnterExitState,
// ChildData, AnimatedContent scopes, the layout lambda), reached only by the Compose remnants in app/ui;
// neutral bodies. Content(composer, changed) reaches AbstractComposeView's lowered Content, which Kotlin source
// cannot name.
package app.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.AbstractComposeView

/** Transition data: hold d, transform origin c. */
open class TransitionData {
    open class Origin { @JvmField val b = 0L }
    @JvmField val d = false
    @JvmField val c: Origin? = null
}

open class c1_2(@JvmField val a: TransitionData = TransitionData())

open class d1_2(@JvmField val a: TransitionData = TransitionData()) {
    companion object { @JvmField val b = d1_2() }
}

enum class s0_2 { PreEnter, Visible, PostExit }

class n0_2(@JvmField val a: c1_2, @JvmField val b: d1_2)

class h_2(transform: Any?, k: Int) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(a: Any?, b: Any?, c: Any?): Any? = null
}

/** ChildData: isTarget state b. */
class t_2(target: Boolean) : androidx.compose.ui.Modifier.Element {
    class State(@JvmField var value: Boolean)
    @JvmField val b = State(target)
}

open class x_2 {
    open class SizeMap { fun k(key: Any?, value: Any?) {} }
    @JvmField val d = SizeMap()
}

interface j0_2

open class k0 : j0_2 { @JvmField val a: Any? = null }

class r_2

fun AbstractComposeView.Content(composer: Composer, changed: Int) {
    javaClass.getMethod("Content", Composer::class.java, Int::class.javaPrimitiveType).invoke(this, composer, changed)
}
