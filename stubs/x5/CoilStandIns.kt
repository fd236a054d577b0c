// Stand-in for coil-compose AsyncImagePainter.State (Loading h_2, Success i_2, Error g_2), reached only by
// MultiLambda; neutral.
package x5

open class j_2

class h_2(painter: q1.b_2?) : j_2()

class i_2 : j_2()

class g_2(painter: q1.b_2?, @JvmField val b: Request) : j_2() {
    open class Request { @JvmField val c: Any? = null }
}
