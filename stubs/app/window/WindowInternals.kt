// Stand-ins for androidx.window internals reached only by the window remnants (MapperLambda, WindowConstants,
// WindowLayoutCoroutine): WindowLayoutInfo, the WindowInfoTracker class token and the layout backend. Neutral.
package app.window

import android.content.Context
import java.util.concurrent.Executor

/** Stands in for WindowLayoutInfo. */
open class LayoutInfo

/** Stands in for the class whose name WindowConstants logs under. */
open class BillingManager

/** Stands in for WindowInfoTrackerImpl: holds the layout backend. */
open class WindowLayoutSource {
    @JvmField val backend = Backend()

    /** Stands in for WindowBackend; registers nothing. */
    open class Backend {
        open fun register(context: Context, executor: Executor, consumer: Any?) {}
    }
}
