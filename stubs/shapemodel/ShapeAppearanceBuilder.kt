// Stand-in for Material's ShapeAppearanceModel.Builder, reached only by card.CardViewHelper. Neutral.
package shapemodel

import shape.ShapeAppearanceModel

class ShapeAppearanceBuilder(model: ShapeAppearanceModel?) {
    fun setAllCornerSizes(size: Float): ShapeAppearanceBuilder = this
}
