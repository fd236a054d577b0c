/*
 * Declares the calls without bodies: text and count queries, id generation, name registration, and
 * posting or logging bundles under a scope and name. Every parameter except includeAll is
 * nullable.
 */
package app.metrics

import android.os.Bundle

/** The measurement calls EventLogger offers. */
interface MetricsApi {
    /**
     * The text queries may return null; the list, map and count results may not.
     */
    fun queryPrimaryText(): String?
    fun queryCachedText(): String?
    fun querySecondaryText(): String?
    fun queryTertiaryText(): String?
    fun generateId(): Long
    fun registerName(name: String?)
    fun unregisterName(name: String?)
    fun postEntry(scope: String?, name: String?, bundle: Bundle?)
    fun submitBundle(bundle: Bundle?)
    fun logEvent(scope: String?, name: String?, bundle: Bundle?)
    fun queryList(scope: String?, prefix: String?): List<*>
    fun queryMap(scope: String?, name: String?, includeAll: Boolean): Map<*, *>
    fun queryCount(scope: String?): Int
}
