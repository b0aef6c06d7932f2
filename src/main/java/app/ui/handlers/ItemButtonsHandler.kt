/*
 * Combines two ItemActivity callbacks in one class. Each public constructor fixes the index, and
 * the private one stores every argument as Any, so each branch casts them back. Index 0 handles a
 * tap at a list position: a file with a positive id goes to the callback, and any other file opens
 * the child group at the same position. Index 1 fills a dialog's LinearLayout with a battery
 * restriction button and, at low settings levels, a dismiss button.
 */
package app.ui.handlers

import android.widget.Button
import android.widget.LinearLayout
import app.checksum.GroupInfo
import app.checksum.MediaFile
import app.core.AppConfig
import app.core.DispatchAction
import com.priridex.app.UI.Activities.ItemActivity
import dialogs.CustomDialogFragment
import kotlin.jvm.internal.Ref
import app.settings.AppSettings
import unnamed.ClickHandler

class ItemButtonsHandler private constructor(private val index: Int, private val activity: ItemActivity, private val ref: Any, private val callback: Any, private val extra: Any) : (Any?) -> Any? {
    constructor(ref: Ref.ObjectRef<*>, callback: (Any?) -> Any?, activity: ItemActivity, extra: GroupInfo) : this(0, activity, ref, callback, extra)
    constructor(ref: AppSettings, activity: ItemActivity, callback: CustomDialogFragment, extra: DispatchAction) : this(1, activity, ref, callback, extra)

    override fun invoke(p1: Any?): Any? {
        when (index) {
            0 -> {
                // position indexes both the file list and extra.child, so the two must stay
                // position-aligned.
                val position = p1 as Int
                // Files with an id are handled directly, others open their sub-group
                if (((ref as Ref.ObjectRef<*>).element as List<MediaFile>)[position].id > 0) {
                    (callback as (Any?) -> Any?).invoke((ref.element as List<MediaFile>)[position])
                } else {
                    // The group title is the file's titles joined by spaces, so ["a","b"] becomes
                    // "a b". The same callback is passed on, so picks inside the sub-group reach
                    // it too.
                    activity.showGroup(
                        (ref.element as List<MediaFile>)[position].titles.joinToString(" "), (extra as GroupInfo).child[position] as GroupInfo, callback as (Any?) -> Any?
                    )
                }
            }
            else -> {
                val layout = p1 as LinearLayout
                val btnRestr = android.widget.Button(layout.context).apply { text = "تنظیم محدودیت باتری"; layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT); setOnClickListener(BatteryRestrictionClickListener(ref as AppSettings, activity)) }
                val btnDismiss = android.widget.Button(layout.context).apply { text = "نمیخوام"; layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT); setOnClickListener(ClickHandler(11, callback as CustomDialogFragment, extra as DispatchAction)) }
                // The restriction button is always added first. The dismiss button appears only
                // when level is 14 or less, so level 14 shows both buttons and level 15 shows only
                // the first.
                layout.addView(btnRestr); if ((ref as AppSettings).level <= 14) layout.addView(btnDismiss)
            }
        }
        return Unit
    }
}
