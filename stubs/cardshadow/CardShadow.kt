// Stand-ins for cardview's package-private RoundRectDrawable (padding, radius) and
// RoundRectDrawableWithShadow's padding sums, reached only by card.CardViewHelper. Neutral: no extra padding.
package cardshadow

class CardBackgroundDrawable {
    @JvmField var padding = 0f
    @JvmField var radius = 0f
}

object CardShadowPadding {
    @JvmStatic fun horizontalPadding(padding: Float, radius: Float, addCorners: Boolean): Float = padding

    @JvmStatic fun verticalPadding(padding: Float, radius: Float, addCorners: Boolean): Float = padding
}
