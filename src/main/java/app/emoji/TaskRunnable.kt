/*
 * Bundles several unrelated deferred actions into one Runnable type. Each kind casts the three
 * captured values to the types it needs and runs a single action. Kind 0 starts font-provider
 * emoji loading on a given executor. Kinds 1 to 3 act on fragment views. Kind 4 logs a
 * personalization assignment at most once per key and choice. Kind 5 and every other kind pass
 * their values to a payment check and to a device-identifier fetcher. A captured value of the
 * wrong type makes the cast throw a ClassCastException.
 */
package app.emoji

import analytics.AnalyticsEventLogger
import analytics.EventLogger
import android.app.Application
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.e0_2
import androidx.fragment.app.c1_2
import androidx.fragment.app.i1_2
import androidx.fragment.app.j1_2
import callback.InitCallback
import com.google.android.gms.internal.measurement.ua_2
import com.revenuecat.purchases.`PurchasesOrchestrator$Companion$canMakePayments$2$1`
import com.revenuecat.purchases.google.attribution.GoogleDeviceIdentifiersFetcher
import com.revenuecat.purchases.interfaces.Callback
import emojidata.ContextLoader
import inject.InstanceProvider
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject
import personalization.Personalization
import remoteconfig.ConfigContainer

// Runs one of several small tasks, selected by kind, with up to three captured values.
class TaskRunnable(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val third: Any?, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when(kind) {
            0 -> {
                val self = first as ContextLoader
                val callback: InitCallback = second as InitCallback
                val threadPoolExecutor: ThreadPoolExecutor = third as ThreadPoolExecutor

                try {
                    // When the config is null no font provider was found. Throwing sends that case
                    // through the same catch as every other error.
                    val config: FontProviderConfig? = kotlin.jvm.internal.l_2.u(self.context)
                    if (config != null) {
                        val loader = config.loader as FontLoader
                        // The executor is stored under the loader's lock, the same lock
                        // FontLoadTask takes around the callback, and this happens before load
                        // starts.
                        synchronized(loader.lock) {
                            loader.executor = threadPoolExecutor
                        }
                        config.loader.load(ExecutorBoundCallback(callback, threadPoolExecutor))
                    } else {
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    }
                } catch (t: Throwable) {
                    // On any failure the caller's callback is told directly, and the executor is
                    // shut down so that it accepts no further tasks.
                    callback.onFailure(t)
                    threadPoolExecutor.shutdown()
                }

            }


            1 -> {
                @Suppress("UNCHECKED_CAST")
                val list: MutableList<Any?> = first as MutableList<Any?>
                val operation: j1_2 = second as j1_2
                // Because of the contains check, a second run for the same operation does nothing
                // unless the operation was added to the list again.
                if (list.contains(operation)) {
                    list.remove(operation)
                    val view: View = operation.c.Y
                    val finalState: i1_2 = operation.a
                    finalState.a(view)
                }
            }
            2 -> {
                c1_2.g(third as Rect, second as View)
            }
            3 -> {
                val controller = first as androidx.fragment.app.j_2
                val view: View = second as View
                val animationInfo: e0_2 = third as androidx.fragment.app.f_2

                controller.a.endViewTransition(view)
                animationInfo.b()
            }

            4 -> {
                val personalization = first as Personalization
                val key: String = second as String
                val remoteConfig: ConfigContainer = third as ConfigContainer

                val state: ua_2 = personalization.state
                // Nothing is logged when the logger is missing. The same early return applies to
                // empty metadata, empty configs, no entry for the key, or an empty choiceId.
                val logger: EventLogger? = (state.u as InstanceProvider).get() as EventLogger?

                if (logger == null) return

                val metadata: JSONObject = remoteConfig.personalizationMetadata
                if (metadata.length() <= 0) return

                val configs: JSONObject = remoteConfig.configs
                if (configs.length() <= 0) return

                val choice = metadata.optJSONObject(key) ?: return
                val choiceId: String = choice.optString("choiceId")
                if (choiceId.isEmpty()) return

                // The check and the update of the per-key choice map happen under one lock, so
                // concurrent runs log once. Example: if key "k" is already mapped to "c1", choice
                // "c1" returns here, while "c2" replaces the entry and is logged.
                synchronized(state.v as MutableMap<*, *>) {
                    if (choiceId == (state.v as MutableMap<*, *>).get(key)) {
                        return
                    }
                    @Suppress("UNCHECKED_CAST")
                    (state.v as MutableMap<Any?, Any?>)[key] = choiceId
                }

                val bundle = Bundle()
                bundle.putString("arm_key", key)
                val armValue = configs.optString(key)
                bundle.putString("arm_value", armValue)
                bundle.putString("personalization_id", choice.optString("personalizationId"))
                // The arm index becomes -1 when the choice has no armIndex field.
                bundle.putInt("arm_index", choice.optInt("armIndex", -1))
                bundle.putString("group", choice.optString("group"))

                val eventLogger = logger as AnalyticsEventLogger
                eventLogger.logEvent("personalization_assignment", bundle)

                // A second event records only the choiceId.
                val bundle2 = Bundle()
                bundle2.putString("_fpid", choiceId)
                eventLogger.logEvent("_fpc", bundle2)
            }

            5 -> {
                // Kind 5 and the fallback do no work of their own. They hand their casted values
                // unchanged to static helpers.
                `PurchasesOrchestrator$Companion$canMakePayments$2$1`.a(
                    first as com.android.billingclient.api.d_2,
                    second as AtomicBoolean,
                    third as Callback
                )
            }

            else -> {
                // Every kind other than 0 to 5 ends up here, negative values included.
                @Suppress("UNCHECKED_CAST")
                GoogleDeviceIdentifiersFetcher.a(
                    first as GoogleDeviceIdentifiersFetcher,
                    second as Application,
                    third as Function1<Any?, Unit>
                )
            }
        }
    }
}
