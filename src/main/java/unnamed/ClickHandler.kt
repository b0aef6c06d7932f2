/*
 * Packs many click behaviours into one View.OnClickListener class. The integer kind picks a
 * branch, and target and payload are cast to the types that branch needs, so a wrong pairing fails
 * only when the view is clicked. Most branches open a screen: ItemActivity with a title under the
 * "GenericTitle" extra, MoreTitleActivity with "endpoint" and "title" extras, the login screen, or
 * a view intent. The rest dismiss dialogs, forward to adapter callbacks, or pass a login gate
 * before a network call, a file dialog or the download checks.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.os.PowerManager
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.actions.GroupClickAction
import app.carousel.CompactItemHolder
import app.carousel.FadingItemHolder
import app.carousel.DetailViewHolder as PosterItemHolder
import app.carousel.TextListAdapter
import app.checksum.GenericTitle
import app.checksum.GroupInfo
import app.checksum.IdTitles
import app.checksum.TitleFiles
import app.checksum.TtiInfo
import app.compat.CompatUtils
import app.core.DispatchAction
import app.data.ToggleCallback
import app.entity.EntityBox
import app.fragments.FilterFragment
import app.network.ContentApi
import app.network.HttpClientFactory
import app.settings.AppSettings
import retrofit2.Call as Call2
import app.compat.CompatUtils as ViewAnimator
import app.ui.banner.BannerImageHolder
import app.ui.dialogs.DialogActionHandler
import app.ui.handlers.ItemButtonsHandler as BatteryPromptAction
import app.ui.handlers.ItemActionHandler
import app.util.LoginGate
import com.priridex.app.UI.Activities.AuthActivity
import com.priridex.app.UI.Activities.ItemActivity
import com.priridex.app.UI.Activities.MoreTitleActivity
import dialogs.CustomDialogFragment
import kotlin.jvm.internal.Ref
import subtitle.SubtitleItems

/**
 * Construction never checks types. Each cast happens inside onClick, so a mismatched kind, target
 * or payload throws ClassCastException on the first click. Kind 5 and any number not listed below
 * fall to the else branch.
 */
class ClickHandler(val kind: Int, val target: Any?, val payload: Any?) :
    View.OnClickListener {
    /**
     * The clicked view is never read. Every branch works only from the three constructor values.
     */
    override fun onClick(view: View) {
        val context: Context
        when (kind) {
            0 -> {
                val clickedItem = payload as SubtitleItems
                val adapter = target as ItemAdapter
                // notifyDataSetChanged below rebinds every row, so the row losing the selection
                // and the row gaining it are both redrawn.
                adapter.selectedItem = clickedItem
                (adapter.onItemSelected as DialogActionHandler).invoke(clickedItem)
                adapter.notifyDataSetChanged()
            }
            1 -> {
                // Here the dialog comes in payload, while kinds 2 and 11 take it from target.
                val fragment = payload as CustomDialogFragment
                fragment.dismiss()
            }
            2 -> {
                val dialog = target as CustomDialogFragment
                dialog.dismiss()
                context = payload as Context
                var intent = Intent(context, AuthActivity::class.java)
                // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK
                // makes the platform throw, so the flag is added only in that case.
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                ContextCompat.startActivity(context, intent, null)
            }
            3 -> {
                val holder = target as BannerImageHolder
                val launchIntent = Intent(
                    holder.coverImage.context,
                    ItemActivity::class.java
                )
                val title = payload as GenericTitle
                // The cast selects the Parcelable overload of putExtra. Kinds 3, 4, 13, 14 and 12
                // all use this same extra key when opening ItemActivity.
                launchIntent.putExtra("GenericTitle", title as Parcelable)
                holder.coverImage.context.startActivity(launchIntent)
            }
            4 -> {
                val holder = target as RecyclerView.ViewHolder
                val launchIntent = Intent(
                    holder.itemView.context,
                    ItemActivity::class.java
                )
                val item = payload as GenericTitle
                launchIntent.putExtra("GenericTitle", item as Parcelable)
                holder.itemView.context.startActivity(launchIntent)
            }
            6 -> {
                val link = target as String
                // The action string is the platform's ACTION_VIEW. If no installed app handles the
                // parsed link, startActivity throws ActivityNotFoundException.
                val intent = Intent("android.intent.action.VIEW", Uri.parse(link))
                (payload as ItemActivity).startActivity(intent)
            }
            8 -> {
                val activity = target as ItemActivity
                val intent = Intent(activity, MoreTitleActivity::class.java)
                val category = payload as IdTitles
                val keyword = java.lang.StringBuilder()
                keyword.append("keyword/")
                keyword.append(category.id)
                // For a category whose id is 42, the endpoint extra becomes "keyword/42". The else
                // branch passes its endpoint through unchanged instead.
                intent.putExtra("endpoint", keyword.toString())
                intent.putExtra("title", category.title1.toString())
                activity.startActivity(intent)
            }
            7 -> {
                val activity = target as ItemActivity
                // When the gate returns false, nothing else happens for this click.
                if (LoginGate.canProceed(activity.supportFragmentManager, activity)) {
                    // The timestamp lives in a Ref holder, and the same holder object is handed to
                    // ToggleCallback, so the request and the callback share one instance.
                    val timestamp = Ref.LongRef()
                    timestamp.element = System.currentTimeMillis()
                    val service = HttpClientFactory.retrofit.create(ContentApi::class.java)
                    val title = activity.genericTitle
                    // A null genericTitle or a null id throws NullPointerException here, before
                    // any request is built.
                    val id = title?.id!!
                    val likeCall: Call2<Void> = service.postLike(
                        1L,
                        id,
                        timestamp.element,
                        activity.btn_Heart.tag != "1"
                    )
                    // The loading indicator is shown before enqueue, so it is already visible
                    // while the asynchronous call is pending.
                    activity.Loading.show()
                    likeCall.enqueue(
                        ToggleCallback(
                            activity, payload as EntityBox,
                            timestamp, 21, false
                        )
                    )
                }
            }
            11 -> {
                val dialog = target as CustomDialogFragment
                dialog.dismiss()
                val onClick = payload as DispatchAction
                // The dialog is dismissed first, and the supplied action runs afterwards.
                onClick.invoke()
            }
            9 -> {
                val activity = target as ItemActivity
                if (LoginGate.canProceed(activity.supportFragmentManager, activity)) {
                    val path = payload as TitleFiles
                    val items = path.items
                    val action = ItemActionHandler(activity, 7)
                    // The file list of the payload is shown with an ItemActionHandler of kind 7 as
                    // its action.
                    activity.showFileDialog("\u062a\u0645\u0627\u0634\u0627", items, action)
                    // ViewAnimator is an import alias of CompatUtils, so this calls
                    // CompatUtils.showWithAnimation.
                    ViewAnimator.showWithAnimation(activity.LayoutPlay, activity, 8)
                }
            }
            13 -> {
                // PosterItemHolder is an alias of app.carousel.DetailViewHolder, not the
                // DetailViewHolder declared in this package.
                val holder = target as PosterItemHolder
                val intent = Intent(
                    holder.itemView.context,
                    ItemActivity::class.java
                )
                val title = payload as GenericTitle
                intent.putExtra("GenericTitle", title as Parcelable)
                holder.itemView.context.startActivity(intent)
            }
            15 -> {
                val callback = target as TextListAdapter
                callback.listener.onItemClick(payload as IdTitles)
            }
            10 -> {
                val activity = target as ItemActivity
                // The dispatch action is built up front but runs only after both checks below
                // pass. Otherwise it is handed to the battery prompt.
                val onClick = DispatchAction(4, payload as GroupInfo, activity)
                // The download is handed to the ADM download manager, which has to be installed
                val admInstalled = try {
                    // From API 33 onward, getPackageInfo takes a PackageInfoFlags object. Older
                    // releases take a plain int flags value.
                    if (Build.VERSION.SDK_INT >= 33) {
                        activity.packageManager.getPackageInfo("com.dv.adm", PackageManager.PackageInfoFlags.of(0))
                    } else {
                        activity.packageManager.getPackageInfo("com.dv.adm", 0)
                    }
                    true
                } catch (e: PackageManager.NameNotFoundException) {
                    false
                } catch (e: java.lang.Exception) {
                    e.toString()
                    e.printStackTrace()
                    false
                }
                if (!admInstalled) {
                    val dialog = CustomDialogFragment()
                    dialog.setup(
                        "\u0646\u0635\u0628 \u062f\u0627\u0646\u0644\u0648\u062f \u0645\u0646\u06cc\u062c\u0631",
                        "\u06a9\u0627\u0631\u0628\u0631 \u06af\u0631\u0627\u0645\u06cc \u060c \n \u0646\u0631\u0645 \u0627\u0641\u0632\u0627\u0631 \u062f\u0627\u0646\u0644\u0648\u062f \u0645\u0646\u06cc\u062c\u0631 ADM \u0631\u0648\u06cc \u062f\u0633\u062a\u06af\u0627\u0647 \u0634\u0645\u0627 \u0646\u0635\u0628 \u0646\u06cc\u0633\u062a \n\u0644\u0637\u0641\u0627 \u062f\u0627\u0646\u0644\u0648\u062f \u0645\u0646\u06cc\u062c\u0631 \u0631\u0627 \u0646\u0635\u0628 \u0646\u0645\u0627\u06cc\u06cc\u062f",
                        onClick = DialogActionHandler(6, activity, dialog)
                    )
                    dialog.show(activity.supportFragmentManager, "alert")
                    // Returning here skips the battery check and the dispatch. The dialog's
                    // DialogActionHandler of kind 6 is then left to respond to the user.
                    return
                }
                val settings = AppSettings.getInstance()
                // The battery check runs only when the settings ask for it. Otherwise the code
                // goes straight to the dispatch.
                if (settings.shouldCheckBattery(activity)) {
                    // "power" is the platform's POWER_SERVICE name.
                    val powerManager = activity.getSystemService("power") as PowerManager
                    // Without an exemption from battery optimizations the download may stay incomplete
                    if (!powerManager.isIgnoringBatteryOptimizations(activity.packageName)) {
                        val dialog = CustomDialogFragment()
                        dialog.setup(
                            "\u062a\u0646\u0638\u06cc\u0645\u0627\u062a \u06a9\u0627\u0647\u0634\u06cc \u0645\u0635\u0631\u0641 \u0628\u0627\u062a\u0631\u06cc",
                            "\u06a9\u0627\u0631\u0628\u0631 \u06af\u0631\u0627\u0645\u06cc \u060c \n \u0628\u0631\u0627\u06cc \u062f\u0631\u06cc\u0627\u0641\u062a \u06a9\u0627\u0645\u0644 \u0641\u0627\u06cc\u0644 \u0628\u0627\u06cc\u062f \u0645\u062d\u062f\u0648\u062f\u06cc\u062a \u0645\u0635\u0631\u0641 \u0628\u0627\u062a\u0631\u06cc \u0631\u0627 \u063a\u06cc\u0631\u0641\u0639\u0627\u0644 \u06a9\u0646\u06cc\u062f \n\u062f\u0631 \u0635\u0648\u0631\u062a \u0639\u062f\u0645 \u0627\u06cc\u0646 \u06a9\u0627\u0631 \u0641\u0627\u06cc\u0644 \u0646\u0627\u0642\u0635 \u062f\u0627\u0646\u0644\u0648\u062f \u0645\u06cc\u0634\u0648\u062f",
                            onClick = BatteryPromptAction(settings, activity, dialog, onClick)
                        )
                        dialog.show(activity.supportFragmentManager, "alert")
                        return
                    }
                }
                // Reached only when the install check passed and the battery check was either
                // skipped or already satisfied.
                onClick.invoke()
            }
            14 -> {
                val holder = target as CompactItemHolder
                val intent = Intent(
                    holder.itemView.context,
                    ItemActivity::class.java
                )
                val title = payload as GenericTitle
                intent.putExtra("GenericTitle", title as Parcelable)
                holder.itemView.context.startActivity(intent)
                var isActivity = holder.itemView.context is Activity
            }
            12 -> {
                val holder = target as FadingItemHolder
                val context = holder.itemView.context
                val intent = Intent(context, ItemActivity::class.java)
                val title = payload as GenericTitle
                intent.putExtra("GenericTitle", title as Parcelable)
                context.startActivity(intent)
                var isActivity = context is Activity
            }
            16 -> {
                // This casts onItemClick to GroupClickAction, whereas kind 0 casts onItemSelected
                // to DialogActionHandler, so the adapter must hold both callbacks with these
                // types.
                val adapter = target as ItemAdapter
                (adapter.onItemClick as GroupClickAction).invoke(payload as TtiInfo)
            }
            else -> {
                // A null fragment context would give the Intent constructor a null context.
                // Starting the activity through the fragment requires the fragment to be attached.
                val fragment = target as FilterFragment
                val intent = Intent(fragment.context, MoreTitleActivity::class.java)
                val tti = payload as TtiInfo
                intent.putExtra("endpoint", tti.title2)
                intent.putExtra("title", tti.title1)
                fragment.startActivity(intent)
            }
        }
    }
}
