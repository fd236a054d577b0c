package styleable

/** Material's card attributes as card.CardViewHelper names them: cardview's CardView styleable. */
object MaterialAttrs {
    @JvmField val cardView: IntArray = androidx.cardview.R.styleable.CardView
}
