package measure;

public class TextAppender {

    /** How far a zoomed picture may still move towards negative offsets (0 at the initial scale). */
    public static float getTranslationLimit(float scale, float initScale, int imageSize, float translation) {
        return (scale - initScale) * imageSize + translation;
    }
}
