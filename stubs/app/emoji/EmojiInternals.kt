// Stand-ins for emoji2 internals reached only by the emoji remnants (EmojiLoadCallback, FontLoadTask,
// TaskRunnable): EmojiCompat's package members, CompatInternal19, the font request loader and its config.
// Neutral bodies.
package app.emoji

import android.content.Context
import android.net.Uri
import callback.InitCallback
import emojidata.EmojiMetadata
import androidx.core.provider.FontsContractCompat.FontInfo as FontResult
import java.util.concurrent.ThreadPoolExecutor

/** Stands in for EmojiCompat (factory, config and the load result hooks). */
open class EmojiStateManager {
    @JvmField var factory: Any? = null
    @JvmField var config: Any? = null

    open fun onLoadFailed(e: Throwable) {}

    open fun onLoadSucceeded() {}
}

/** Stands in for EmojiCompat.CompatInternal19. */
open class EmojiLoadOwner {
    @JvmField var manager: Any? = null
    @JvmField var result: EmojiMetadata? = null
    @JvmField var loaded: Any? = null
}

/** Stands in for FontRequestEmojiCompatConfig.FontRequestMetadataLoader. */
open class FontLoader(@JvmField val context: Context) {
    @JvmField val lock = Any()
    @JvmField var callback: InitCallback? = null
    @JvmField var executor: ThreadPoolExecutor? = null

    open fun fetchFonts(): FontResult = FontResult(Uri.EMPTY, 0, 400, false, 1)

    open fun cleanUp() {}

    open fun runLoad() {}

    open fun load(callback: InitCallback) {}
}

/** Stands in for FontRequestEmojiCompatConfig: holds its loader. */
open class FontProviderConfig(@JvmField val loader: FontLoader)

/** Stands in for the callback that reports on the given executor; neutral. */
class ExecutorBoundCallback(@JvmField val callback: InitCallback, @JvmField val executor: ThreadPoolExecutor) : InitCallback() {
    override fun onFailure(e: Throwable) {}

    override fun onSuccess(metadata: EmojiMetadata) {}
}
