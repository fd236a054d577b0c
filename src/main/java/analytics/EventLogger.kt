package analytics

import android.os.Bundle

/** Logs an analytics event with its parameters. */
interface EventLogger {
    fun logEvent(name: String, params: Bundle)
}
