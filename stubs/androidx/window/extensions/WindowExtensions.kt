// Stand-in for androidx.window.extensions (the device's window extensions library, not served): this host has
// no window extensions, so asking for them fails as on such a device.
package androidx.window.extensions

interface WindowExtensions {
    val vendorApiLevel: Int
}

object WindowExtensionsProvider {
    @JvmStatic fun getWindowExtensions(): WindowExtensions =
        throw UnsupportedOperationException("No window extensions on this device")
}
