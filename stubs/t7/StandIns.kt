// Stand-in for an R8 helper that packs two floats, reached only by TaskDispatcher; neutral.
package t7

object g_2 { fun c(a: Float, b: Float): Long = 0L }
