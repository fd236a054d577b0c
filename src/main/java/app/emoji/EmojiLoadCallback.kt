/*
 * Receives the result of emoji metadata loading. On success it stores the metadata, builds an
 * EmojiMatcher from it and the manager's factory and config, and then notifies the manager. On
 * failure it only passes the error on.
 */
package app.emoji

import android.os.Build
import callback.InitCallback
import emojidata.EmojiMetadata
import text.EmojiMatcher

class EmojiLoadCallback(
    @JvmField val owner: EmojiLoadOwner
) : InitCallback() {
    override fun onFailure(e: Throwable) {
        (owner.manager as EmojiStateManager).onLoadFailed(e)
    }

    override fun onSuccess(x: EmojiMetadata) {
        owner.result = x

        val result = owner.result
        val manager = owner.manager as EmojiStateManager
        val factory = manager.factory
        val config = manager.config
        val js = if (Build.VERSION.SDK_INT >= 34) SetProvider.emptyIntArraySet() else kotlin.jvm.internal.l_2.J()
        // The matcher is assigned before onLoadSucceeded runs, so the manager can already read it
        // when it is notified.
        owner.loaded = EmojiMatcher(result, factory, config, js)
        (owner.manager as EmojiStateManager).onLoadSucceeded()
    }

}
