// Stand-in for the R8 grab-bag class ua.e_2 reached only by the Compose remnants (TaskDispatcher, DispatchingLambda2):
// TypeIntrinsics.asMutableList and Composer.materialize (materializeModifier), both the real library calls (Java reaches the
// Compose file facade that Kotlin source cannot name).
package ua;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;

import java.util.List;

public class e_2 {
    public static List<Object> j(Object value) {
        return kotlin.jvm.internal.TypeIntrinsics.asMutableList(value);
    }

    public static Modifier Y(Composer composer, Modifier modifier) {
        return ComposedModifierKt.materializeModifier(composer, modifier);
    }
}
