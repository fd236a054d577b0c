/*
 * Sets up app-wide services once, at process start, in a fixed order inside onCreate. First it
 * fetches and activates remote config, gives it a one-hour fetch interval and defaults parsed from
 * config_defaults.xml, and hooks it to real-time updates. Then it configures the purchases SDK and
 * requests customer info for a PaywallState that BillingManager also holds. Last, RatingTracker
 * gets the context and FirebaseAnalytics, and an app-instance-id task is scheduled. Most steps
 * hand back tasks whose listeners run later on executors, so onCreate does not wait for any
 * network result.
 */
package com.velvovik.millimeter

import android.app.Application
import android.util.Base64
import com.android.billingclient.api.g0_2
import common.BillingManager
import com.google.android.gms.internal.measurement.ua_2
import com.google.android.gms.internal.measurement.v0_2
import com.google.firebase.analytics.FirebaseAnalytics
import com.revenuecat.purchases.LogLevel
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import configstore.ConfigSnapshot
import configstore.FetchHandler
import configupdate.ConfigChangeListener
import events.EventCallback
import analytics.DirectExecutor
import fetching.FetchContinuation
import java.io.IOException
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit
import tasks.Tasks
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import paywall.CustomerInfoCallback
import paywall.PaywallState
import paywall.TaskCallback
import purchases.PurchasesUtil
import app.rating.RatingTracker
import remoteconfig.ActivateContinuation
import remoteconfig.ConfigTask
import remoteconfig.RemoteConfig
import settings.ConfigSettings
import tasks.ListenerEntry
import tasks.MainExecutors
import tasks.ResultTask
import updates.UpdateCallback
import workers.AnalyticsExecutor

class RulerApplication : Application() {

    override fun onCreate() {
        super.onCreate()

        /**
         * Remote config: fetch, then activate the fetched values
         */
        ua_2.f().v = EventCallback(21)
        // The same UpdateCallback is queued as the listener on the activation task and is also
        // stored into ua_2.f().u once that listener is queued.
        val updateCallback = UpdateCallback(21)
        val remoteConfig = RemoteConfig.getInstance()
        val fetchHandler = remoteConfig.fetchHandler
        val metadataClient = fetchHandler.metadataClient
        // Falls back to FetchHandler.defaultMinimumFetchInterval when the prefs hold no stored
        // interval; the value goes to FetchContinuation along with the headers.
        val minimumFetchInterval = metadataClient.prefs.getLong(
            "minimum_fetch_interval_in_seconds",
            FetchHandler.defaultMinimumFetchInterval
        )
        // Works on a copy, so adding the fetch-type header leaves fetchHandler.customHeaders
        // unchanged.
        val headers = HashMap(fetchHandler.customHeaders)
        headers["X-Firebase-RC-Fetch-Type"] = "BASE/1"
        // Starts from the fetched-values cache, runs FetchContinuation on the fetch handler's
        // executor, then chains TaskCallback(29); activation is chained after this whole task on
        // the config executor.
        val fetchTask = fetchHandler.fetchedCache.get()
            .chain(fetchHandler.executor, FetchContinuation(fetchHandler, minimumFetchInterval, headers))
            .thenOnSuccess(DirectExecutor.INSTANCE, TaskCallback(29))
        val activateTask = fetchTask.thenOnSuccess(remoteConfig.executor, ActivateContinuation(remoteConfig))
        // Notify on the main thread once activated
        activateTask.listenerQueue.add(ListenerEntry(MainExecutors.main, PurchasesUtil(updateCallback)))
        // Called after the listener is queued, so a task that has already completed still has its
        // queued listener dispatched.
        activateTask.flushIfComplete()
        ua_2.f().u = updateCallback

        /**
         * Remote config settings: fetch no more often than once an hour
         */
        val configInstance = RemoteConfig.getInstance()
        val settingsBuilder = ConfigSettings()
        settingsBuilder.minimumFetchIntervalSeconds = 3600L
        val settings = ConfigSettings(settingsBuilder)
        // Applied asynchronously on the config executor; the returned task is not kept, so nothing
        // here waits for it or checks its outcome.
        Tasks.call(configInstance.executor, ConfigTask(configInstance, 0, settings))

        // Read the default values from the key/value entries of config_defaults.xml
        val metaData = HashMap<String?, String?>()
        // Both exception types are swallowed below, so entries parsed before a failure stay in
        // metaData and are still used as defaults.
        try {
            val resources = configInstance.context.resources
            if (resources != null) {
                val xml = resources.getXml(R.xml.config_defaults)
                var eventType = xml.eventType
                var tagName: String? = null
                var key: String? = null
                var value: String? = null
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        tagName = xml.name
                    } else if (eventType == XmlPullParser.END_TAG) {
                        // A pair is stored only when its entry element closes, so an entry missing
                        // a key or a value is dropped. Resetting both keeps text from leaking into
                        // the next entry, and a repeated key overwrites the earlier value.
                        // Example: entry with key "a" and value "1" gives metaData["a"] = "1".
                        if (xml.name == "entry") {
                            if (key != null && value != null) {
                                metaData[key] = value
                            }
                            key = null
                            value = null
                        }
                        // Cleared at every end tag, so text that sits between elements is never
                        // taken as a key or a value.
                        tagName = null
                    } else if (eventType == XmlPullParser.TEXT) {
                        if (tagName != null) {
                            when (tagName) {
                                "key" -> key = xml.text
                                "value" -> value = xml.text
                            }
                        }
                    }
                    eventType = xml.next()
                }
            }
        } catch (xmlPEx: XmlPullParserException) {

        } catch (ioEx: IOException) {

        }

        var json: ConfigSnapshot? = null
        try {
            // Only the parsed map carries data; the other constructor arguments are empty JSON
            // containers, the default fetch time and 0L.
            json = ConfigSnapshot(
                JSONObject(metaData),
                ConfigSnapshot.defaultFetchTime,
                JSONArray(),
                JSONObject(),
                0L
            )
        } catch (e: JSONException) {
            // Its result is discarded and json stays null, so no defaults are written to the
            // cache.
            Tasks.forResult(null)
        }

        if (json != null) {
            configInstance.defaultsCache.put(json).thenOnSuccess(DirectExecutor.INSTANCE, TaskCallback(28))
        }

        // Listen for real-time config updates
        val updateListener = ConfigChangeListener(configInstance)
        val realtimeHandler = configInstance.realtimeHandler
        // The listener list is changed and then read under the handler's monitor. The inner block
        // re-enters the same lock, which JVM monitors allow. A listener has just been added, so
        // the list is non-empty and connect(0L) runs.
        synchronized(realtimeHandler) {
            realtimeHandler.listeners.add(updateListener)
            synchronized(realtimeHandler) {
                if (!realtimeHandler.listeners.isEmpty()) {
                    realtimeHandler.httpClient.connect(0L)
                }
            }
        }

        /**
         * Purchases
         */
        val paywallState = PaywallState()
        // The same PaywallState object is passed to CustomerInfoCallback below, so both share one
        // instance.
        BillingManager.getInstance().state = paywallState
        Purchases.logLevel = LogLevel.DEBUG

        // The key resource is stored reversed and Base64-encoded, followed by 4 padding characters
        val key = getString(R.string.rc_ak)
        // With an empty resource, Purchases is never configured and the customer-info request is
        // skipped; sharedInstance is read only after configure has run.
        if (key.isNotEmpty()) {
            val reversed = StringBuffer(key.substring(0, key.length - 4)).reverse().toString()
            val apiKey = String(Base64.decode(reversed, 0))
            Purchases.configure(
                PurchasesConfiguration.Builder(
                    this,
                    apiKey
                ).build()
            )
            Purchases.sharedInstance.getCustomerInfo(
                CustomerInfoCallback(
                    paywallState
                )
            )
        }

        /**
         * Rating Tracker
         */
        val ratingTracker = RatingTracker.getInstance()
        ratingTracker.context = this
        ratingTracker.analytics = FirebaseAnalytics.getInstance(this)
        val purchases = BillingManager.getInstance()
        // Reads back the instance assigned two lines above, so ds is non-null and the !! below
        // holds.
        val ds = RatingTracker.getInstance().analytics as FirebaseAnalytics?
        if (purchases.state != null) {
            val analytics = ds!!
            // Request the app instance id on the analytics executor
            val appInstanceIdTask: ResultTask = try {
                // An AnalyticsExecutor with a 100-slot queue is created under a lock on
                // FirebaseAnalytics::class only when none is stored yet, so concurrent callers
                // share one.
                val executor = synchronized(FirebaseAnalytics::class.java) {
                    if (analytics.b == null) {
                        analytics.b = AnalyticsExecutor(TimeUnit.SECONDS, ArrayBlockingQueue(100))
                    }
                    analytics.b
                }
                Tasks.call(executor, g0_2(analytics, 2))
            } catch (e: RuntimeException) {
                val logger = analytics.a
                logger.b(v0_2(logger, "Failed to schedule task for getAppInstanceId", null as Any?))
                val failedTask = ResultTask()
                failedTask.setException(e)
                failedTask
            }
            appInstanceIdTask.listenerQueue.add(ListenerEntry(MainExecutors.main, TaskCallback(0)))
            appInstanceIdTask.flushIfComplete()
        }
    }

    override fun onTerminate() {
        super.onTerminate()
    }
}
