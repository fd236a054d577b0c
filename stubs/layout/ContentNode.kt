// Stand-in for a Compose layout node type (type only), reached only by app/coroutine/RetainedCallLambda.
package layout

open class ContentNode
