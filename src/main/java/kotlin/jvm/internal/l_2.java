package kotlin.jvm.internal;

/** Helpers that R8 merged under this name (a Java file: Kotlin refuses classes in kotlin.*). */
public class l_2 {

    /** Stand-in for remnants: emoji2's EmojiExclusions.getEmojiExclusions(); neutral, no exclusions. */
    public static java.util.Set<int[]> J() {
        return java.util.Collections.emptySet();
    }

    /** Stand-in for remnants: emoji2's MetadataListReader.read(buffer) (package-private there); neutral, null. */
    public static Object a0(java.nio.MappedByteBuffer buffer) {
        return null;
    }

    /** Stand-in for remnants: emoji2's DefaultEmojiCompatConfig.create(context) as a FontProviderConfig; neutral, null (no font provider). */
    public static app.emoji.FontProviderConfig u(android.content.Context context) {
        return null;
    }

    // Stand-in members for remnants (the Compose lambdas in app/ui; nothing in the app calls them).

    /** Stand-in for the lowered AnimatedContent(transition, modifier, ..., composer, changed, default); neutral. */
    public static void b(Object... args) {
    }

    /** Stand-in for the lowered BackHandler(enabled, onBack, composer, changed, default); neutral. */
    public static void c(boolean enabled, kotlin.jvm.functions.Function0<?> onBack, Object composer, int changed, int defaults) {
    }

    /** Stand-in for the drag-and-drop node's contains(position); neutral. */
    public static boolean i(Object node, long position) {
        return false;
    }
}
