// Stand-in for the R8-renamed holder of kotlin.Unit used by the Compose remnants.
package wa

object a0_2 { @JvmField val a: Unit = Unit }
