// Stand-in for Firebase Remote Config's Personalization, reached only by TaskRunnable: its state.
package personalization

import com.google.android.gms.internal.measurement.ua_2

class Personalization(@JvmField val state: ua_2)
