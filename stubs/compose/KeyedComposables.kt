// Stand-in for a lowered keyed @Composable call, reached only by app/coroutine/RetainedCallLambda; neutral.
package compose

object KeyedComposables {
    fun keyedContent(key: Long, content: layout.ContentNode, block: Function2<*, *, *>, composer: runtime.ComposerHandle, changed: Int) {}
}
