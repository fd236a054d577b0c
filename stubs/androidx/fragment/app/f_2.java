// Stand-in (R8 name) for fragment's DefaultSpecialEffectsController.AnimationInfo (type only; b() from e0_2).
package androidx.fragment.app;

public class f_2 extends androidx.appcompat.app.e0_2 {
}
