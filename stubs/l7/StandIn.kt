// Stand-in for an R8-renamed type (type only), reached only by app/compose/runtime/TaskDispatcher.
package l7

open class i_2
