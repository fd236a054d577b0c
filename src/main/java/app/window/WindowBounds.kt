package app.window

/** A rectangle in window coordinates, compared by its four edges. */
data class WindowBounds(
    @JvmField val left: Int,
    @JvmField val top: Int,
    @JvmField val right: Int,
    @JvmField val bottom: Int
)
