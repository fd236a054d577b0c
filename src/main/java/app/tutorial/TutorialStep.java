/*
 * Holds one step: the id of the view to spotlight, a resource shown with it, and the text.
 */
package app.tutorial;

public final class TutorialStep {
    public final CharSequence text;
    public final int viewId;
    public final int resourceId;

    public TutorialStep(int viewId, int resourceId, CharSequence text) {
        this.viewId = viewId;
        this.resourceId = resourceId;
        this.text = text;
    }
}
