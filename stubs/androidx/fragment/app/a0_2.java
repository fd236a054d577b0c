// Stand-in (R8 name) for the consumer lambda of androidx.window's callbackFlow that forwards each layout to the
// producer scope (WindowLayoutCoroutine). Neutral: accepts and drops.
package androidx.fragment.app;

public class a0_2 implements androidx.core.util.Consumer<Object> {
    public final Object scope;
    public final int kind;

    public a0_2(Object scope, int kind) {
        this.scope = scope;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
    }
}
