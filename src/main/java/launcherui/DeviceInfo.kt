package launcherui

import android.content.Context
import android.provider.Settings

import java.util.UUID

/**
 * The access-code request's "key2" and "key4" values (R8 had merged them into kotlin.jvm.internal.l_2,
 * which Robolectric loads outside its Android sandbox). What they were is not in the code: guessed.
 */
object DeviceInfo {
    /** This device's ANDROID_ID as a UUID. */
    fun id(context: Context): UUID = UUID.nameUUIDFromBytes(
        (Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "").toByteArray()
    )

    /** This app's version name. */
    fun versionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
}
