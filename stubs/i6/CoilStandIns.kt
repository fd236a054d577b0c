// Stand-in for coil view-size internals (owner, pre-draw listener), reached only by MultiLambda; neutral.
// The owner holds the view whose size it resolves.
package i6

open class e_2(@JvmField val view: android.view.View)

open class h_2 : android.view.ViewTreeObserver.OnPreDrawListener { override fun onPreDraw() = true }
