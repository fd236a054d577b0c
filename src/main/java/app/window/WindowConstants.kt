/*
 * Holds shared values that are initialised once, on the object's first access: a lazily created
 * value and the default tracker.
 */
package app.window

import kotlin.jvm.internal.y_2
import lambdas.DeferredLambdas
import tracking.Tracker
import util.DensityUtils

object WindowConstants {
    @JvmField val logger: Tracker
    @JvmField val json: Lazy<*>

    init {
        y_2.a(BillingManager::class.java).c()
        json = DensityUtils.lazyValue(DeferredLambdas.lazyInitializer)
        logger = Tracker.DEFAULT
    }
}
