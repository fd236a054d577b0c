package app.window

import androidx.window.extensions.WindowExtensionsProvider

object WindowApiLevel {
    private val TAG = WindowApiLevel::class.simpleName

    // Falls back to 0 when the device has no window extensions.
    val vendorApiLevel: Int
        get() = runCatching {
            // Only a missing class or an unsupported operation maps to 0; any other error still
            // reaches the caller.
            WindowExtensionsProvider.getWindowExtensions().vendorApiLevel
        }.getOrElse { e ->
            when (e) {
                is NoClassDefFoundError,
                is UnsupportedOperationException -> 0
                else -> throw e
            }
        }
}
