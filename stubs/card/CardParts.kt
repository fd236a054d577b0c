// Stand-ins for Material card internals reached only by card.CardViewHelper: MaterialCardView's package-private
// members (content padding w, CardView delegate y, getCardViewRadius, setBackgroundInternal) on a plain CardView
// host, and the helper's InsetDrawable subclass.
package card

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import androidx.cardview.widget.CardView
import com.google.android.gms.internal.measurement.i3_2

open class MaterialCardView(context: Context) : CardView(context) {
    @JvmField val w = Rect()
    @JvmField val y = i3_2(0).also { it.w = this }

    fun getCardViewRadius(): Float = radius

    fun setBackgroundInternal(drawable: Drawable?) {
        background = drawable
    }
}

class CardInsetDrawable(drawable: Drawable?, left: Int, top: Int, right: Int, bottom: Int) :
    InsetDrawable(drawable, left, top, right, bottom)
