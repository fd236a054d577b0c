/*
 * Describes a folding feature by its bounds, type and state, and rejects invalid bounds at
 * construction. Equality, hashing and the string form all use exactly these three fields.
 */
package app.window

class FoldingFeature(
    @JvmField val bounds: WindowBounds,
    @JvmField val type: FoldingType,
    @JvmField val state: FeatureState
) : WindowFeature {

    init {
        // Only bounds with zero width and zero height fail this check. The next check requires the
        // left or top edge to be 0, so bounds starting at (10, 0) pass and bounds starting at (10,
        // 5) fail.
        require(
            bounds.right - bounds.left != 0 || bounds.bottom - bounds.top != 0
        ) { "Bounds must be non zero" }
        require (
            bounds.left == 0 || bounds.top == 0
        ) { "Bounding rectangle must start at the top or left window edge for folding features" }
    }

    override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val that = other as FoldingFeature
        if (bounds != that.bounds) return false
        if (type != that.type) return false
        if (state != that.state) return false
        return true
    }

    /**
     * Combines the same fields that equals compares, so equal features always hash alike.
     */
    override fun hashCode(): Int {
        var result = bounds.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + state.hashCode()
        return result
    }

    override fun toString(): String {
        return FoldingFeature::class.java.simpleName +
                " { $bounds, type=$type, state=$state }"
    }

}
