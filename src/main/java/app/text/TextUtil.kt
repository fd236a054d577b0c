package app.text

/** String tests used by AppHelpers. */
object TextUtil {
    @JvmStatic fun endsWith(text: String, suffix: String, ignoreCase: Boolean): Boolean = text.endsWith(suffix, ignoreCase)

    @JvmStatic fun isBlank(text: String): Boolean = text.isBlank()
}
