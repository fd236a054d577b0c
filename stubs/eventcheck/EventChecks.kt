// Stand-in for the Firebase analytics connector's event checks (internal zzc), reached only by
// AnalyticsEventLogger. Neutral: no origin blocked, every event valid and allowed.
package eventcheck

import android.os.Bundle

object EventChecks {
    @JvmField val blockedOrigins: Set<String> = emptySet()

    @JvmStatic fun isValidEvent(name: String?, params: Bundle?) = true

    @JvmStatic fun isAllowedEvent(origin: String?, name: String?, params: Bundle?) = true
}
