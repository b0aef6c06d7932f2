/*
 * Fills the LinearLayout passed as selector with one of three generated views, chosen by kind.
 * Kind 0 builds a scrollable column with one button per id/title entry. Kind 1 adds a RecyclerView
 * listing a group's children followed by its files. Other kinds add a two-button row split by
 * weight. Clicks go to DatePickerClickListener (imported as ActionClickListener),
 * ItemButtonsHandler or ClickHandler, which receive the untyped constructor arguments after
 * casting.
 */
package app.ui.handlers

import android.util.DisplayMetrics
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.priridex.app.Classess.Database.Watched
import com.priridex.app.UI.Activities.AuthActivity
import com.priridex.app.UI.Activities.ItemActivity
import com.priridex.app.UI.Activities.PlayerActivity
import common.Adapter
import app.ui.click.ClickHandler
import kotlin.jvm.internal.Ref
import app.ui.dialogs.DatePickerClickListener as ActionClickListener
import app.checksum.GroupInfo
import app.checksum.IdTitlesList
import app.checksum.MediaFile

/**
 * Each kind casts the untyped arguments differently. Kind 0 needs IdTitlesList, AuthActivity and
 * (Any?) -> Unit. Kind 1 needs ItemActivity, GroupInfo and (Any?) -> Unit. Others need
 * PlayerActivity, Watched and Ref.ObjectRef<Function0<Unit>>. A mismatch throws
 * ClassCastException.
 */
class LayoutBuilder(private val callback: Any?, private val data: Any?, private val host: Any?, private val kind: Int) : (Any) -> Any {
    override fun invoke(selector: Any): Any {
        when(kind) {
            0 -> {
                (selector as LinearLayout).let {
                    // A ScrollView holds a single child, so the buttons go into an inner vertical
                    // LinearLayout that it wraps. This keeps a long list reachable.
                    var scrollView=ScrollView(it.context)
                    scrollView.layoutParams=
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                    var list=LinearLayout(it.context)
                    list.layoutParams=
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                    list.orientation=LinearLayout.VERTICAL
                    // A null list or null items throws NullPointerException in the loop header
                    // through the !!.
                    val itemList: IdTitlesList? = callback as IdTitlesList?
                    for (item in itemList?.items!!) {
                        var button=Button(it.context)
                        // Each entry is cast to IdTitles, so any other element type throws
                        // ClassCastException. The button label is title1.
                        button.text=(item as app.checksum.IdTitles).title1
                        button.layoutParams=LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        // Listener kind 2 receives the activity, the clicked entry and the host
                        // callback.
                        button.setOnClickListener(ActionClickListener((data as AuthActivity),item,host as (Any?) -> Unit,2))
                        list.addView(button)
                    }
                    scrollView.addView(list)
                    it.addView(scrollView)
                }
            }
            1 ->{
                (selector as LinearLayout).let {
                    val activity = callback as ItemActivity
                    // The RecyclerView takes the activity as its context but is added to the
                    // selector layout.
                    val recyclerView = RecyclerView(activity)
                    recyclerView.layoutManager=LinearLayoutManager(activity)
                    val displayMetrics = DisplayMetrics()
                    activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics)
                    val width = LinearLayout.LayoutParams.MATCH_PARENT
                    val height = LinearLayout.LayoutParams.MATCH_PARENT
                    // MATCH_PARENT in both directions makes the list fill the selector.
                    recyclerView.layoutParams=LinearLayout.LayoutParams(width,height)
                    (it as ViewGroup).addView(recyclerView)
                    // ItemButtonsHandler receives the ref while the adapter receives its element,
                    // so both work on the same list object.
                    val files = Ref.ObjectRef<MutableList<Any?>>()
                    files.element = ArrayList()
                    val item: GroupInfo = data as GroupInfo
                    if (item.child.isNotEmpty()) {
                        for (x in item.child) {
                            // Each child becomes a MediaFile with only title, description and
                            // color, and the group's files follow. For example, 2 children and 3
                            // files give 5 rows, with the children at positions 0 and 1.
                            files.element.add(MediaFile(titles = x.title, description = x.description, color = x.color))
                        }
                    }
                    files.element.addAll(item.files)
                    recyclerView.apply {
                        layoutManager = LinearLayoutManager(recyclerView.context)
                        // This throws NullPointerException when no item is selected, so the
                        // adapter is never set in that case.
                        activity.selectedItem!!
                        adapter = Adapter(recyclerView.context,files.element,recyclerView, ItemButtonsHandler(files,host as (Any?) -> Unit,activity,item))
                    }
                }
            }
            else ->{
                (selector as LinearLayout).let {
                    // A horizontal orientation lets the weights below divide the row width.
                    it.orientation = LinearLayout.HORIZONTAL

                    // Create the button at 80% width
                    val button1 = Button(it.context).apply {
                        // A width of 0 lets the weight decide the size. Because the weights 0.8
                        // and 0.2 sum to 1, a 500 px row gives this button about 400 px.
                        layoutParams = LinearLayout.LayoutParams(
                            0,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            0.8f // 80% weight
                        )
                        text = "\u0628\u0644\u0647 \u062d\u062a\u0645\u0627"
                        // Listener kind 3 receives the player activity, the Watched record and the
                        // shared function holder.
                        setOnClickListener(ActionClickListener((callback as PlayerActivity), data as Watched, host as Ref.ObjectRef<Function0<Unit>>, 3))
                    }

                    // Create the button at 20% width
                    val button2 = Button(it.context).apply {
                        layoutParams = LinearLayout.LayoutParams(
                            0,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            0.2f // 20% weight
                        )
                        text = "\u0646\u0647"
                        // Both buttons get the same ObjectRef, so a function stored into it later
                        // is visible to both handlers.
                        setOnClickListener(ClickHandler(host as Ref.ObjectRef<Function0<Unit>>, 15))
                    }

                    // Add buttons to layout
                    it.addView(button1)
                    it.addView(button2)
                }
            }
        }
        return Unit

    }

}
