/*
 * Starts ItemActivity for a title, passing the title as the Parcelable extra "GenericTitle".
 */
package app.ui.banner

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import app.checksum.GenericTitle
import com.priridex.app.UI.Activities.ItemActivity

/** Opens the title screen (ItemActivity) for a poster or banner. */
object TitleViewActivity {
    @JvmStatic
    fun openFrom(context: Context, title: GenericTitle) {
        val intent = Intent(context, ItemActivity::class.java)
        intent.putExtra("GenericTitle", title as Parcelable)
        // A context that is not an Activity, such as the application context, has no task to start
        // into, so FLAG_ACTIVITY_NEW_TASK is added.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
