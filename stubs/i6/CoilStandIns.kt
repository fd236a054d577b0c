// Stand-in for coil view-size internals (owner, pre-draw listener), reached only by MultiLambda; neutral.
package i6

open class e_2

open class h_2 : android.view.ViewTreeObserver.OnPreDrawListener { override fun onPreDraw() = true }
