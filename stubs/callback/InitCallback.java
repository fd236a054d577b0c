// Stand-in for emoji2's EmojiCompat.MetadataRepoLoaderCallback as the emoji remnants name it (R8 merged it with
// Compose's RecomposeScopeImplKt, whose updateChangedFlags RetainedCallLambda calls).
package callback;

import emojidata.EmojiMetadata;

public abstract class InitCallback {
    public abstract void onFailure(Throwable e);

    public abstract void onSuccess(EmojiMetadata metadata);

    /** Neutral: the flags unchanged. */
    public static int updateChangedFlags(int flags) {
        return flags;
    }
}
