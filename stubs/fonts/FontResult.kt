// Stand-in for FontsContractCompat.FontInfo as FontLoadTask reads it (result code and uri).
package fonts

import android.net.Uri

open class FontResult(@JvmField val resultCode: Int, @JvmField val uri: Uri?)
