package app.collections

object ArrayUtil {
    /** A new list holding the array's elements in order. */
    @JvmStatic fun toList(array: Array<out Any?>): List<Any?> = array.toList()
}
