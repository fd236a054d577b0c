package launcherui

import android.app.ProgressDialog

import com.android.volley.Response
import com.android.volley.VolleyError
import com.google.android.material.snackbar.Snackbar
import com.velvovik.vtplib.guihelper.launcher.LauncherActivity

import org.json.JSONObject

/**
 * The licence server's answer, in both of Volley's slots. The code does not say what a granting
 * answer looks like, so no answer unlocks anything or is stored: the progress dialog is dismissed
 * and the refusal message is shown on the launcher.
 */
class AuthResponseListener(
    private val activity: LauncherActivity,
    private val progressDialog: ProgressDialog,
    private val refusal: Snackbar
) : Response.Listener<JSONObject>, Response.ErrorListener {
    override fun onResponse(response: JSONObject?) = refuse()

    override fun onErrorResponse(error: VolleyError?) = refuse()

    private fun refuse() {
        progressDialog.dismiss()
        refusal.show()
    }
}
