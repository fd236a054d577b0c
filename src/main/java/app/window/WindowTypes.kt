package app.window

// Window size classes of AppHelpers.computeSizeClass and the small types of FoldingFeature.

enum class WidthClass { COMPACT, MEDIUM, EXPANDED }

enum class HeightClass { COMPACT, MEDIUM, EXPANDED }

data class SizeClass(val width: WidthClass, val height: HeightClass)

/** A feature of the window's display area. */
interface WindowFeature

/** Kind of a folding feature: a fold of a flexible screen or a hinge between two screens. */
class FoldingType private constructor(private val description: String) {
    override fun toString() = description

    companion object {
        @JvmField val FOLD = FoldingType("FOLD")
        @JvmField val HINGE = FoldingType("HINGE")
    }
}

/** Posture of a folding feature: flat, or half opened. */
class FeatureState private constructor(private val description: String) {
    override fun toString() = description

    companion object {
        @JvmField val FLAT = FeatureState("FLAT")
        @JvmField val HALF_OPENED = FeatureState("HALF_OPENED")
    }
}
