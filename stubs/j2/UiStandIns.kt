// Stand-in for a Compose ui internal type (type only), reached only by TaskDispatcher.
package j2

open class e_2
