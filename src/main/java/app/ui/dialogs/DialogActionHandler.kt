/*
 * Acts as a one-argument callback whose kind picks the job: filling a dialog container with a date
 * picker, a login button or button sets for ItemActivity and LoginChecker; running an action from
 * a holder's array by index; caching and cropping bitmaps; or switching subtitles between embedded
 * tracks and downloaded files. payload and target are untyped and cast per kind. The argument o is
 * the container, index, bitmap, subtitle item or error, depending on kind. Every path returns
 * Unit. The date picker branch wires its buttons to DatePickerClickListener kinds 0 and 1, which
 * read the same PickerConfig.
 */
package app.ui.dialogs

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.ui.SubtitleView
import com.priridex.app.R
import com.priridex.app.UI.Activities.ItemActivity
import ir.hamsaa.persiandatepicker.PersianDatePicker
import app.ui.click.ClickHandler
import app.network.HttpClientFactory
import app.network.ContentApi
import app.data.ResultCallback
import app.calendar.CalendarDate
import app.settings.AppSettings
import app.actions.OneArgAction
import tabs.TabBar as ActionHolder
import auth.LoginChecker
import cues.ThumbnailCue as ThumbnailRegion
import srt.MainThreadAction
import subtitle.SubtitleItems as SubtitleItem
import state.StateHolder
import dialogs.CustomDialogFragment
import app.ui.handlers.ViewHandler
import app.ui.handlers.DialogDismissListener
import unnamed.ClickHandler as ActionClickListener
import unnamed.ThumbnailLoader as PlayerImageController

/**
 * Shared callback; [kind] selects which dialog content is built or which action runs.
 */
class DialogActionHandler(
    val kind: Int,
    val payload: Any?,
    val target: Any?
) : (Any?) -> Any? {

    /**
     * Casts o per kind; a mismatched argument throws ClassCastException rather than being ignored.
     */
    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                val container = o as LinearLayout
                val inflater = LayoutInflater.from(container.context)
                // Inflated with attachToRoot false, so it is added to the container explicitly
                // further down.
                val customLayout = inflater.inflate(R.layout.activity_shamsi_picker, container, false) as LinearLayout

                val picker = customLayout.findViewById<PersianDatePicker>(R.id.date_picker)
                val textViewPicker = customLayout.findViewById<TextView>(R.id.text_view_picker)
                val btPositive = customLayout.findViewById<AppCompatButton>(R.id.bt_positive)
                val btNegative = customLayout.findViewById<AppCompatButton>(R.id.bt_negative)
                val btNeutral = customLayout.findViewById<AppCompatButton>(R.id.bt_neutral)

                val config = payload as PickerConfig
                picker.setDayVisibility(config.showDay)

                // -1 means "limit to the current year"
                val maxYear = config.maxYear
                // Positive values are taken as the year itself, and 0 leaves the picker's default
                // bound; for example, maxYear 0 with minYear -1 makes the current year the lower
                // bound only.
                if (maxYear > 0) {
                    picker.setMaxYear(maxYear)
                } else if (maxYear == -1) {
                    picker.setMaxYear(CalendarDate().year)
                }

                val minYear = config.minYear
                if (minYear > 0) {
                    picker.setMinYear(minYear)
                } else if (minYear == -1) {
                    picker.setMinYear(CalendarDate().year)
                }

                // Bounds are set first because this check reads them back from the picker; with
                // bounds 1350 to 1400, an initial year of 1402 is ignored and the picker keeps its
                // default date.
                val date = config.initialDate
                if (date != null) {
                    val year = (date.value as CalendarDate).year
                    if (year <= picker.maxYear && year >= picker.minYear) {
                        picker.setDisplayPersianDate(date)
                    }
                }

                btPositive.text = config.positiveText
                btNegative.text = "انصراف"
                btPositive.isFocusable = true
                btNegative.isFocusable = true
                btNeutral.text = config.todayText
                // The positive button is always shown; the today and cancel buttons are hidden
                // when their flags are false.
                if (!config.showToday) btNeutral.visibility = View.GONE

                if (!config.showCancel) {
                    btNegative.visibility = View.GONE
                }
                // The label is filled from the picker's starting date before the change listener
                // is attached, so it is correct even if no change event ever fires.
                config.updateLabel(textViewPicker, picker.persianDate)
                container.addView(customLayout)
                // The change listener, the positive button (kind 0) and the neutral button (kind
                // 1) all share this config, so the label format and year bounds stay consistent.
                picker.setOnDateChangedListener(DateChangedListener(config, textViewPicker, picker, 0))
                btNegative.setOnClickListener(ActionClickListener(1, config, target as CustomDialogFragment))
                btPositive.setOnClickListener(DatePickerClickListener(config, picker, target as CustomDialogFragment, 0))
                btNeutral.setOnClickListener(DatePickerClickListener(picker, config, textViewPicker))
                return Unit
            }
            1 -> {
                val layout = o as LinearLayout
                val btn = Button(layout.context)
                btn.text = "ورود به سیستم"
                btn.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // Here payload is the Context and target is the dialog, matching the secondary
                // constructor at the bottom.
                btn.setOnClickListener(ActionClickListener(2, target as CustomDialogFragment, payload as Context))
                layout.addView(btn)
                return Unit
            }
            2 -> {
                // The action at this index runs before target is told the index; an index past the
                // array end throws ArrayIndexOutOfBoundsException.
                val index = o as Int
                ((payload as ActionHolder).actions as Array<Function0<*>>)[index].invoke()
                (target as OneArgAction).invoke(index)
                return Unit
            }
            3 -> {
                val bitmap = o as Bitmap
                val handler = payload as PlayerImageController
                val region = target as ThumbnailRegion
                // The full, uncropped bitmap is cached under the region's key before cropping, so
                // the cache keeps it even if the crop fails.
                handler.bitmapCache[region.key] = bitmap
                try {
                    // createBitmap throws IllegalArgumentException when the region leaves the
                    // bitmap, for example left 80 with width 40 on a 100 pixel wide image; that is
                    // caught, and both views keep their previous image.
                    val cropped = Bitmap.createBitmap(bitmap, region.left, region.top, region.width, region.height)
                    handler.imageView.setImageBitmap(cropped)
                    handler.backgroundView.setImageBitmap(cropped)
                } catch (e: IllegalArgumentException) {
                    e.message

                }
                return Unit
            }
            4 -> {
                val bitmap = o as Bitmap
                val handler = payload as PlayerImageController
                val key = target as String
                // Only caches the bitmap under the given key; nothing is displayed.
                handler.bitmapCache[key] = bitmap
                handler.bitmapCache.size.toString()
                return Unit
            }
            5 -> {
                val subtitleItem = o as SubtitleItem
                val holder = payload as StateHolder
                // The chosen item is recorded before either path runs, so it is stored even if no
                // track matches or the download fails.
                holder.state = subtitleItem
                val trackId = subtitleItem.link
                if (subtitleItem.language == 0) {
                    // Embedded track: clear any external subtitle, then select the matching text track
                    val player = holder.target as Player
                    val tracks = player.currentTracks
                    val subtitleState = holder.linked as StateHolder
                    val handler = subtitleState.state as Handler?
                    handler?.removeCallbacksAndMessages(null)
                    subtitleState.state = null
                    (subtitleState.target as SubtitleView).setCues(emptyList())
                    subtitleState.linked = null
                    subtitleState.pending = null
                    subtitleState.current = null
                    // Only text groups are searched; the first format whose id equals the item's
                    // link wins, and both loops stop.
                    val textGroups = tracks.groups.filter { it.type == C.TRACK_TYPE_TEXT }
                    search@ for (group in textGroups) {
                        for (i in 0 until group.length) {
                            val trackGroup = group.mediaTrackGroup
                            val format = group.getTrackFormat(i)
                            if (format.id == trackId) {
                                val trackOverride = TrackSelectionOverride(trackGroup, i)
                                // Text tracks are re-enabled and earlier overrides cleared, so
                                // only this track is forced; if no id matches, track selection is
                                // left as it was.
                                player.trackSelectionParameters = player.trackSelectionParameters
                                    .buildUpon()
                                    .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false)
                                    .clearOverrides()
                                    .addOverride(trackOverride)
                                    .build()
                                break@search
                            }
                        }
                    }
                } else {
                    // A non-zero language means an external file: the spinner is shown and the
                    // subtitles are fetched by link, with the holder and a MainThreadAction on the
                    // spinner passed to the callback.
                    val progressBar = target as ProgressBar
                    progressBar.visibility = View.VISIBLE
                    val action = MainThreadAction(progressBar, 0)
                    val subtitleApi = HttpClientFactory.create(ContentApi::class.java)
                    subtitleApi.getSubtitles(trackId).enqueue(ResultCallback(holder, action, 11, false))
                }
                return Unit
            }
            6 -> {
                val layout = o as LinearLayout
                val btn = Button(layout.context)
                btn.text = "دانلود از پلی استور"
                btn.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                val activity = payload as ItemActivity
                // ViewHandler kinds 1 and 2 give the first two buttons different actions on the
                // same activity.
                btn.setOnClickListener(ViewHandler(activity, 1))
                layout.addView(btn)
                val bazaarBtn = Button(layout.context)
                bazaarBtn.text = "دانلود نسخه مد شده از بازار"
                bazaarBtn.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                bazaarBtn.setOnClickListener(ViewHandler(activity, 2))
                layout.addView(bazaarBtn)
                val laterBtn = Button(layout.context)
                laterBtn.text = "نمیخوام"
                laterBtn.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                laterBtn.setOnClickListener(
                    DialogDismissListener(
                        target as CustomDialogFragment,
                        1
                    )
                )
                // When the settings level is above 14, for example 15, the dismiss button is built
                // but never added, leaving only the first two buttons.
                val appConfig = AppSettings.getInstance()
                if (appConfig.level > 14) {
                    return Unit
                }
                layout.addView(laterBtn)
                return Unit
            }
            7 -> {
                val layout = o as LinearLayout
                val btn = Button(layout.context)
                btn.text = "تنظیم محدودیت باتری"
                btn.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // The click handler gets the button itself as well as the LoginChecker.
                btn.setOnClickListener(
                    ClickHandler(
                        payload as LoginChecker,
                        btn
                    )
                )
                layout.addView(btn)
                val laterBtn = Button(layout.context)
                laterBtn.text = "نمیخوام"
                laterBtn.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                laterBtn.setOnClickListener(
                    DialogDismissListener(
                        target as CustomDialogFragment,
                        2
                    )
                )
                // Same level rule as kind 6: above 14, the dismiss button, here using
                // DialogDismissListener kind 2, is left out.
                val appConfig = AppSettings.getInstance()
                if (appConfig.level > 14) {
                    return Unit
                }
                layout.addView(laterBtn)
                return Unit
            }
            8 -> {
                // The error is only cast; control falls through to the shared return after the
                // when.
                val e = o as Throwable
            }
            else -> {
                // Any other kind also expects a Throwable and returns at once; a non-Throwable
                // argument throws ClassCastException.
                val e = o as Throwable
                return Unit
            }
        }
        // Reached only from kind 8 (a coroutines-android HandlerContext lambda nothing builds).
        return Unit
    }

    /**
     * Builds the kind 1 login-button handler, putting the context in payload and the dialog in
     * target.
     */
    constructor(dialog: CustomDialogFragment, context: Context) : this(1, context, dialog)
}
