package launcherui

import android.app.ProgressDialog
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Base64
import android.view.View
import android.view.inputmethod.InputMethodManager

import app.rating.RatingTracker

import com.google.android.gms.internal.play_billing.j3_2
import com.velvovik.vtplib.guihelper.launcher.LauncherActivity

import java.io.UnsupportedEncodingException
import java.nio.charset.StandardCharsets

import org.json.JSONException
import org.json.JSONObject

import ui.SessionHelper

/**
 * Action 0 sends the authorization request; any other value only logs a code-button tap.
 */
class LauncherClickListener(
    private val activity: LauncherActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                RatingTracker.getInstance().logAction(TAG, " Auth Btn")
                // Hides the keyboard only when the input method service is available.
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.windowToken, 0)
                }
                v.clearAnimation()
                val mode = LauncherActivity.DEFAULT_MODE
                val progressDialog = ProgressDialog(activity, 2)
                // Computed once, then shared by both response listeners.
                val hashedLT = SessionHelper.fromText(
                    activity.startButton,
                    StringBuffer("dezirohtua ton").reverse().toString(),
                    0
                )
                try {
                    val serviceClient = j3_2.O(activity)
                    val params = JSONObject().apply {
                        put("key1", activity.codeInput.text.toString())
                        put("key2", DeviceInfo.id(activity).toString())
                        // Looks up this app's own package; NameNotFoundException is handled below.
                        put(
                            "key3",
                            activity.packageManager.getPackageInfo(
                                activity.applicationContext.getPackageName(),
                                0
                            ).versionCode
                        )
                        put("key4", DeviceInfo.versionName(activity))
                        // Base64.DEFAULT wraps long output and ends it with a newline, so the
                        // server receives that newline too.
                        put(
                            "key5",
                            Base64.encodeToString(
                                activity.applicationContext
                                    .getPackageName().toByteArray(StandardCharsets.UTF_8),
                                Base64.DEFAULT
                            )
                        )
                        // Fields are joined with ", ", e.g. SDK 30 gives text starting "30, "
                        // before encoding.
                        put(
                            "key6",
                            Base64.encodeToString(
                                String.format(
                                    "%s, %s, %s, %s",
                                    Build.VERSION.SDK_INT,
                                    Build.MANUFACTURER,
                                    Build.MODEL,
                                    Build.SERIAL
                                ).toByteArray(StandardCharsets.UTF_8),
                                Base64.DEFAULT
                            )
                        )
                    }
                    // encodedString is stored reversed and flipped back here; both callback slots
                    // receive separate listeners built from the same dialog and hash.
                    val request = ApiRequest(
                        StringBuffer(activity.encodedString).reverse().toString(),
                        params,
                        AuthResponseListener(activity, progressDialog, hashedLT),
                        AuthResponseListener(activity, progressDialog, hashedLT)
                    )
                    // Caching is disabled for this request and the client cache is cleared before
                    // queueing.
                    request.setShouldCache(false)
                    serviceClient.cache.clear()
                    serviceClient.add(request)
                } catch (e: JSONException) {
                    progressDialog.dismiss()
                    e.printStackTrace()
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                    progressDialog.dismiss()
                } catch (e: UnsupportedEncodingException) {
                    progressDialog.dismiss()
                    e.printStackTrace()
                }
                progressDialog.show()
            }
            else -> {
                RatingTracker.getInstance().logAction(TAG, " Code Btn")
            }
        }
    }

    companion object {
        private const val TAG = "Lib Launcher Activity Launcher"
    }
}
