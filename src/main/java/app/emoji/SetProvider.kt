/*
 * Provides a static accessor that returns a set of int arrays.
 */
package app.emoji

abstract class SetProvider {
    companion object {
        @JvmStatic
        fun emptyIntArraySet(): Set<IntArray> {
            return kotlin.jvm.internal.l_2.J()
        }
    }
}
