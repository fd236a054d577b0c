// Stand-in for an R8 throw helper, reached only by MultiLambda; neutral.
package r7

object a_2 { fun l0(message: String) {} }
