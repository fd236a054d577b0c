// Stand-in for Compose ui-graphics Painter (type only), reached only by MultiLambda.
package q1

open class b_2
