/*
 * Routes clicks from several dialogs by kind, casting the three untyped fields to whatever that
 * kind expects. Kind 0 converts the picked date to epoch millis, posts it through the auth
 * activity's ApiService and dismisses the dialog. Kind 2 posts the chosen item's id the same way.
 * Kind 1 resets the picker to the current date and schedules a label refresh. Any other kind seeks
 * the player to a saved position and dismisses a dialog.
 */
package app.ui.dialogs

import android.view.View
import android.widget.TextView
import ir.hamsaa.persiandatepicker.PersianDatePicker
import com.priridex.app.Classess.Database.Watched
import com.priridex.app.UI.Activities.AuthActivity
import com.priridex.app.UI.Activities.PlayerActivity
import app.network.HttpClientFactory
import app.network.ApiService
import app.data.TaggedHolder as AuthCallback
import app.data.TaggedHolder as ContentCallback
import app.cache.TaggedHolder
import app.calendar.CalendarDate
import app.core.DateUtil
import app.tasks.PickerRefreshRunnable
import java.util.Date
import kotlin.jvm.internal.Ref
import dialogs.CustomDialogFragment
import app.checksum.IdTitles
import retrofit2.Call

/**
 * Click handler shared by the date picker buttons and other dialogs; [kind] selects the action.
 */
class DatePickerClickListener(
    val config: Any?, val picker: Any?, val view: Any?, val kind: Int ) : View.OnClickListener {
    
    /**
     * Builds the kind 1 listener; its argument order differs from the primary constructor, which
     * takes config first and picker second.
     */
    constructor(picker: PersianDatePicker, config: PickerConfig, textViewPicker: TextView) : this(config, picker, textViewPicker, 1)

    override fun onClick(view: View) {
        val target = this.view
        val source = picker
        val owner = config
        when (kind) {

            0 -> {
                // With no confirm callback the request is skipped, but the dialog is still
                // dismissed below.
                val callback = (owner as PickerConfig).onConfirm
                if (callback != null) {

                    // The picked date is unwrapped to a CalendarDate, and its Gregorian year,
                    // month and day are converted to epoch millis before sending.
                    val persianDate = (source as PersianDatePicker).persianDate!!
                    val calendarDate = (persianDate as TaggedHolder).value as CalendarDate
                    val time = DateUtil.toEpochMillis(
                        calendarDate.gregorianYear,
                        calendarDate.gregorianMonth,
                        calendarDate.gregorianDay
                    )

                    val authActivity = callback.owner as AuthActivity
                    // The loading view is shown only while the activity is active, but the request
                    // is sent either way.
                    if (authActivity.isActive) {
                        authActivity.Loading.show()
                    }

                    val apiService = HttpClientFactory.create(ApiService::class.java)

                    // Both values are forced non-null, so a missing auth response throws before
                    // any request is made.
                    val token = authActivity.authResponse?.token!!

                    val userId = authActivity.authResponse?.userId!!

                    // setBirth takes token before userId, the reverse of setContentTypes in kind
                    // 2.
                    val call = apiService.setBirth(time, token, userId) as Call<Any?>
                    val onDone = callback.action as Function0<*>
                    call.enqueue(AuthCallback(authActivity, onDone, 16, false))
                }
                // Dismissal happens right after enqueue, without waiting for the response.
                val dialogFragment = target as CustomDialogFragment
                dialogFragment.dismiss()
                return
            }

            2 -> {
                val apiService = HttpClientFactory.create(ApiService::class.java)
                val authActivity = owner as AuthActivity

                val userId = authActivity.authResponse?.userId!!

                val token = authActivity.authResponse?.token!!

                // The selected item's id is the value sent; target must be a one-argument
                // function, which is handed to the callback with code 17.
                val call = apiService.setContentTypes(
                    userId,
                    token,
                    (source as IdTitles).id
                )

                if (authActivity.isActive) {
                    authActivity.Loading.show("در حال دریافت لیست محتوای قابل نمایش")
                }

                (call as Call<Any?>).enqueue(
                    ContentCallback(
                        authActivity, target as Function1<*, *>,
                        17, false
                         ))
                return
            }

            1 -> {
                val date = Date()
                val persianDatePicker = source as PersianDatePicker
                persianDatePicker.setDisplayDate(date)
                val pickerConfig = owner as PickerConfig
                val maxYear = pickerConfig.maxYear
                // Only positive bounds are reapplied; 0 or -1 leaves whatever bound the picker
                // already has.
                if (maxYear > 0) {
                    persianDatePicker.setMaxYear(maxYear)
                }

                val minYear = pickerConfig.minYear
                if (minYear > 0) {
                    persianDatePicker.setMinYear(minYear)
                }

                val label = target as TextView
                // The label refresh runs 100 ms later through the label's message queue rather
                // than inside this click.
                label.postDelayed(PickerRefreshRunnable(pickerConfig, label, persianDatePicker, 2), 100L)
                return

            }

            else -> {
                // Every kind other than 0, 1 and 2 lands here.
                val playerActivity = owner as PlayerActivity
                val player = playerActivity.player
                // last is scaled by 1000, so a stored 90 seeks to 90000.
                val position = (source as Watched).last * 1000L
                player.seekTo(position)
                // Playback resumes, then the dialog held in the Ref box is dismissed; the box is
                // read at click time, so it may be filled after this listener is built.
                playerActivity.player.playWhenReady = true
                ((target as Ref.ObjectRef<*>).element as CustomDialogFragment).dismiss()
                return
            }

        }
    }
}
