// Stand-in for androidx.window's WindowInfoTracker decorator (EmptyDecorator), reached only by WindowConstants.
package tracking

open class Tracker {
    companion object {
        @JvmField val DEFAULT = Tracker()
    }
}
