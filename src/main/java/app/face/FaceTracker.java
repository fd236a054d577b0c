package app.face;

/** Sizes of a try-on picture: the one the eye points refer to, and the one drawn now. */
public class FaceTracker {
    public int frameWidth;
    public int frameHeight;
    public int width;
    public int height;
}
