package androidx.appcompat.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Text watchers that R8 merged under this name; type 3 watches the launcher's access-code field.
 * What it did is not in the code, so it does nothing: it neither gates nor starts anything.
 */
public class h2_2 implements TextWatcher {
    public final Object owner;
    public final int type;

    public h2_2(Object owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
