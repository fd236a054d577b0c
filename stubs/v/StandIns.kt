// Stand-in for Compose foundation internals (DisposableEffect results and a density wrapper), reached only by the
// Compose remnants; neutral bodies.
package v

open class x_2

class j_2 : s0.n0_2 {
    constructor(list: c1.t_2, key: Any?, owner: x_2)
    constructor(entry: b1.g_2, holder: b1.h_2, key: Any?)
}

class k1_2(density: w2.b_2)
