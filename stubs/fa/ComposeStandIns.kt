// Stand-in for the R8-renamed holder of Composer.Empty used by the Compose remnants (the real value).
package fa

object a_2 { @JvmField val L: Any = androidx.compose.runtime.Composer.Empty }
