package app.tool;

import android.content.Context;

/** The action a Mode runs once the feature gate allows it. */
public interface ToolAction {
    void perform(Context context);
}
