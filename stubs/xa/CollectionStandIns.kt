// Stand-in for R8-renamed Kotlin collection helpers reached only by the Compose remnants: r_2.n2 is
// CollectionsKt.plus; u.u a shared static value (neutral).
package xa

object r_2 { fun n2(a: List<*>, b: List<*>): Any = a + b }

object u { @JvmField val u: Any? = null }
