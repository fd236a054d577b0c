// Stand-in for Compose runtime's internal updateChangedFlags, reached only by app/ui/ComposableWrapper; neutral.
package g9

object b_2 { fun s(flags: Int): Int = flags }
