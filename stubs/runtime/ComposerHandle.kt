// Stand-in for the Composer handle type (type only), reached only by app/coroutine/RetainedCallLambda.
package runtime

open class ComposerHandle
