// Stand-in for Compose foundation lazy-layout internals under R8 names (item content factory, reuse policy,
// prefetch state and scheduler), reached only by the Compose remnants; neutral bodies.
package androidx.compose.foundation.lazy.layout

import androidx.compose.ui.Modifier

class w_2(holder: b1.e_2, itemProvider: Any?)

class z_2(factory: w_2)

interface b1_2

class c_2(view: android.view.View) : b1_2

open class k0 { @JvmField val a: b1_2? = null }

object l0 { fun a(modifier: Modifier, state: k0?): Modifier = modifier }

class t0_2(holder: b1.i_2, value: Any?)
