// Stand-in for emoji2's EmojiProcessor (package-private there), reached only by EmojiLoadCallback. Neutral holder.
package text

import emojidata.EmojiMetadata

open class EmojiMatcher(
    @JvmField val metadata: EmojiMetadata?,
    @JvmField val factory: Any?,
    @JvmField val config: Any?,
    @JvmField val exclusions: Set<IntArray>
)
