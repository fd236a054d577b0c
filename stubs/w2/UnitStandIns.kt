// Stand-in for Compose ui-unit types (Density, IntOffset, IntSize, LayoutDirection, a Dp pair), reached only by
// the Compose remnants; neutral.
package w2

interface b_2

class g_2(@JvmField val a: Long)

open class h_2 { @JvmField val a = 0f; @JvmField val b = 0f }

class i_2(@JvmField val a: Long)

enum class j_2 { Ltr, Rtl }
