package app.ui.handlers

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import com.priridex.app.UI.Activities.ItemActivity

/**
 * Buttons of the "install ADM" prompt: kind 1 opens ADM in Google Play, kind 2 in Bazaar; the
 * store's web page opens where its app is missing.
 */
class ViewHandler(private val activity: ItemActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val (app, web) = if (kind == 1) {
            "market://details?id=com.dv.adm" to "https://play.google.com/store/apps/details?id=com.dv.adm"
        } else {
            "bazaar://details?id=com.dv.adm" to "https://cafebazaar.ir/app/com.dv.adm"
        }
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(app)))
        } catch (e: ActivityNotFoundException) {
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(web)))
            } catch (ignored: ActivityNotFoundException) {
            }
        }
    }
}
