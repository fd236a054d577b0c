// Stand-ins for emoji2's MetadataRepo and EmojiCompatInitializer.BackgroundDefaultLoader, reached only by the
// emoji remnants. Neutral holders.
package emojidata

import android.content.Context
import android.graphics.Typeface

/** Stands in for MetadataRepo: a typeface and its metadata list. */
open class EmojiMetadata(@JvmField val typeface: Typeface?, @JvmField val list: Any?)

/** Stands in for BackgroundDefaultLoader. */
open class ContextLoader(@JvmField val context: Context)
