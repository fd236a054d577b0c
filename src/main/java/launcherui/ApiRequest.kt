package launcherui

/** The licence request: a JSON POST (Volley sends POST when the body is non-null). */
typealias ApiRequest = com.android.volley.toolbox.JsonObjectRequest
