// Stand-in for LayoutModifierKt.layout under its R8 name, reached only by app/ui/AnimatedContentLambda; neutral.
package androidx.compose.ui.layout

import androidx.compose.ui.Modifier

object a_2 { fun h(modifier: Modifier, measure: (Any?, Any?, Any?) -> Any?): Modifier = modifier }
