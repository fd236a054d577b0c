// Stand-in (R8 name) for fragment's SpecialEffectsInfo: b() completes the effect. Neutral: does nothing.
package androidx.appcompat.app;

public class e0_2 {
    public void b() {
    }
}
