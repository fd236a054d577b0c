/*
 * Fetches fonts through the loader and builds a typeface and a mapped buffer from the result. Both
 * are wrapped into emoji metadata, which is handed to the loader's callback while the loader's
 * lock is held. If any step throws, the callback's onFailure gets the error instead. cleanUp runs
 * after either outcome.
 */
package app.emoji

import android.graphics.Typeface
import android.os.Trace
import callback.InitCallback
import com.google.android.gms.internal.play_billing.j3_2
import emojidata.EmojiMetadata
import androidx.core.provider.FontsContractCompat.FontInfo as FontResult
import java.nio.MappedByteBuffer
import typeface.TypefaceBuilder

// Kind 0 loads the font and reports the result to the loader's callback; any other kind starts the loader.
class FontLoadTask(@JvmField val loader: FontLoader, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when(kind) {
            0 -> {
                // If no callback is set, the task returns before fetching anything.
                synchronized(loader.lock) {
                    if (loader.callback == null) {
                        return
                    }
                }

                try {
                    val fontResult: FontResult = loader.fetchFonts()
                    val resultCode = fontResult.resultCode
                    if (resultCode == 2) {
                        synchronized(loader.lock) { }
                    }
                    // Only result code 0 goes on to build metadata. Any other code, 2 included,
                    // becomes an exception that the catch below reports through onFailure.
                    if (resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. (${resultCode})")
                    } else {
                        // The two nested trace sections are closed in reverse order by the finally
                        // blocks, even when building the typeface or the metadata fails.
                        val h: EmojiMetadata = try {
                            Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                            val typeface: Typeface? = TypefaceBuilder.impl.create(loader.context, arrayOf(fontResult), 0)
                            val buffer: MappedByteBuffer? = j3_2.N(loader.context, fontResult.uri)
                            if (buffer == null || typeface == null) {
                                throw RuntimeException("Unable to open file.")
                            }

                            try {
                                Trace.beginSection("EmojiCompat.MetadataRepo.create")
                                EmojiMetadata(typeface, kotlin.jvm.internal.l_2.a0(buffer))
                            } finally {
                                Trace.endSection()
                            }
                        } finally {
                            Trace.endSection()
                        }

                        // The callback is read and invoked while the lock is held, so code that
                        // changes it under the same lock cannot swap it between the read and the
                        // call.
                        synchronized(loader.lock) {
                            val c: InitCallback? = loader.callback
                            c?.onSuccess(h)
                        }

                        loader.cleanUp()
                    }

                } catch (e: Throwable) {
                    // A callback that is still set receives failures from fetching, from building,
                    // and from the success path.
                    synchronized(loader.lock) {
                        val c: InitCallback? = loader.callback
                        c?.onFailure(e)
                    }

                    loader.cleanUp()
                }
            }

            else -> {
                loader.runLoad()
            }
        }
    }
}
