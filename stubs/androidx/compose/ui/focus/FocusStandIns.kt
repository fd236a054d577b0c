// Stand-in for FocusOwnerImpl (root focus node) under its R8 name, reached only by MultiLambda; neutral.
package androidx.compose.ui.focus

open class a_2 { @JvmField val d_3: j1.n_2? = null }
