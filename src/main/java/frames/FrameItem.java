package frames;

/** One frame of the try-on catalog. */
public class FrameItem {
    public final int drawableRes;
    public final String name;

    public FrameItem(int drawableRes, String name) {
        this.drawableRes = drawableRes;
        this.name = name;
    }
}
