// Stand-in for TypefaceCompat's implementation holder as FontLoadTask calls it. Neutral: builds no typeface.
package typeface

import android.content.Context
import android.graphics.Typeface
import androidx.core.provider.FontsContractCompat.FontInfo as FontResult

open class TypefaceBuilder {
    open fun create(context: Context, fonts: Array<FontResult>, style: Int): Typeface? = null

    companion object {
        @JvmField val impl = TypefaceBuilder()
    }
}
