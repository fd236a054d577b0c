package touch;

/** Which handle a touch holds, and where the finger sits relative to it. */
public class DragState {
    public float touchSlop;
    public boolean active;
    public int markerIndex = -1;
    public int handleIndex = -1;
    public float offsetX;
    public float offsetY;
}
