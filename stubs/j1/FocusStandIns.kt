// Stand-in for Compose ui.focus FocusTargetNode, reached only by the Compose remnants; neutral.
package j1

open class n_2 : e1.l_2() {
    open class Properties { @JvmField val a = false }
    fun I0(): Properties = Properties()
}
