/*
 * Routes a view click to one of several actions, chosen by the integer kind fixed at construction
 * and applied to target, which is cast to the type that kind expects. Most branches are short:
 * running a callback, toggling a checkbox, dismissing a dialog, flipping the list layout setting,
 * opening an activity, or resetting a paged list and loading its first page again. Kind 5 expands
 * or collapses a filter card by animating its content height through FilterCardHeightUpdater. Kind
 * 13 reads the FilterActivity controls into an AdvanceFilter, encodes it as URL-safe Base64 and
 * opens MoreTitleActivity with it in the endpoint extra.
 */
package app.ui.click

import app.ui.filter.range
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.method.PasswordTransformationMethod
import android.util.Base64
import android.view.View
import android.view.View.MeasureSpec
import android.widget.Button

import androidx.core.content.ContextCompat

import animators.AnimatorEndListener


import auth.LoginChecker

import com.priridex.app.Component.Widget.Filters.FilterCardView
import com.priridex.app.Component.Widget.Filters.RatingFilterView
import com.priridex.app.UI.Activities.FilterActivity
import com.priridex.app.UI.Activities.MoreTitleActivity

import app.core.AppConfig
import common.SimpleAction

import dialogs.CustomDialogFragment


import app.ui.filter.FilterCardHeightUpdater

import app.fragments.FilterFragment
import fragments.ScrollAction
import app.fragments.ProductListFragment

import kotlin.jvm.internal.Ref

import app.carousel.MoreTitleAdapter

import navigation.ViewAction

import okio.ByteString

import app.ui.handlers.MoreTitleDataHandler


import app.checksum.AdvanceFilter
import app.checksum.PairData
import app.checksum.RatingCluster


/** Click listener that dispatches on [kind] to the action for [target]. */
class ClickHandler(@JvmField val target: Any, @JvmField val kind: Int) : View.OnClickListener {

    /**
     * Builds a handler of kind 22, which no branch matches, so its clicks fall to the else branch
     * and run LoginChecker.check with the button's context.
     */
    constructor(owner: LoginChecker, button: Button) : this(button, 22)

    /**
     * Target and kind are only paired at construction, so a target of the wrong type for its kind
     * is caught here, as a ClassCastException at click time.
     */
    override fun onClick(v: View) {
        when (kind) {
            // Kind 0 passes the clicked view to the ViewAction, while kinds 2 and 3 call a
            // SimpleAction without it.
            0 -> { val o = target as ViewAction; o.invoke(v) }
            2 -> { (target as SimpleAction).invoke() }
            3 -> { (target as SimpleAction).invoke() }
            5 -> {
                val card = target as FilterCardView
                // The checkbox is flipped first and its new state picks the direction: checked
                // expands the content, unchecked collapses it.
                card.checkBox.isChecked = !card.checkBox.isChecked
                if (card.checkBox.isChecked) {
                    // Expansion runs only when the content is hidden or has no height yet, so an
                    // already open card is left as it is.
                    if (card.contentContainer.visibility != View.VISIBLE || card.contentContainer.height <= 0) {
                        card.contentContainer.visibility = View.VISIBLE
                        // Measuring with the card's exact width and an unspecified height yields
                        // the full height the content wants, even while it is collapsed.
                        card.contentContainer.measure(
                            MeasureSpec.makeMeasureSpec(card.width, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        )
                        val targetHeight = card.contentContainer.measuredHeight
                        // The content starts at height 0 so the animator grows it from closed; for
                        // example, a measured height of 240 animates from 0 to 240 over
                        // card.animationDuration.
                        card.contentContainer.layoutParams.height = 0
                        ValueAnimator.ofInt(0, targetHeight).apply {
                            duration = card.animationDuration
                            addUpdateListener(FilterCardHeightUpdater(card, 0))
                        }.start()
                    }
                } else if (card.contentContainer.visibility != View.GONE) {
                    // Collapse animates from the current height down to 0, and AnimatorEndListener
                    // with code 2 acts on the card once the animation ends.
                    ValueAnimator.ofInt(card.contentContainer.height, 0).apply {
                        duration = card.animationDuration
                        addUpdateListener(FilterCardHeightUpdater(card, 1))
                        addListener(AnimatorEndListener(card, 2))
                    }.start()
                }
            }
            // Kind 6 only flips the rating filter's enable checkbox; any further effect comes from
            // that checkbox's own listeners.
            6 -> { val o = target as RatingFilterView; o.enableCheckbox.isChecked = !o.enableCheckbox.isChecked }
            13 -> {
                val activity = target as FilterActivity
                // Both thumbs are truncated to Int, and an upper thumb at the slider's valueTo is
                // replaced by 0; for example, 1990 to 2024 on a slider ending at 2024 gives
                // PairData(1990, 0). An unchecked year card yields null.
                val yearRange = if (activity.year.isChecked()) {
                    activity.yearRangeSlider.values.map { it.toInt() }
                        .let { PairData(it[0], if (it[1] == activity.yearRangeSlider.valueTo.toInt()) 0 else it[1]) }
                } else {
                    null
                }
                // Genres are sent only when the card is checked and at least one is selected;
                // otherwise an empty list is sent, never null.
                val genres = if (activity.genresCard.isChecked() && activity.selectedGenres.size > 0) activity.selectedGenres else emptyList()
                // The first slider's ends are scaled by 10 and truncated, so 7.5 becomes 75. The
                // second slider's ends stay whole numbers, and an upper end equal to
                // config.range.second becomes 0.
                val imdbRatingCluster = if (activity.imdbFilter.isFilterEnabled()) {
                    RatingCluster(
                        PairData(
                            (activity.imdbFilter.slide1Range.first.toFloat() * 10).toInt(),
                            (activity.imdbFilter.slide1Range.second.toFloat() * 10).toInt(),
                        ),
                        PairData(
                            activity.imdbFilter.slide2Range.first.toInt(),
                            if (activity.imdbFilter.slide2Range.second.toFloat() == activity.imdbFilter.config.range.second.toFloat()) 0 else activity.imdbFilter.slide2Range.second.toInt(),
                        ),
                    )
                } else {
                    null
                }
                // Unlike the other clusters, both sliders here are scaled by 10 and neither upper
                // end is replaced by 0.
                val metaRatingCluster: RatingCluster? = if (activity.metaFilter.isFilterEnabled()) {
                    RatingCluster(
                        PairData(
                            (activity.metaFilter.slide1Range.first.toFloat() * 10).toInt(),
                            (activity.metaFilter.slide1Range.second.toFloat() * 10).toInt(),
                        ),
                        PairData(
                            (activity.metaFilter.slide2Range.first.toFloat() * 10).toInt(),
                            (activity.metaFilter.slide2Range.second.toFloat() * 10).toInt(),
                        ),
                    )
                } else {
                    null
                }
                // Neither slider is scaled here, and both upper ends become 0 when they sit at
                // config.range.second.
                val rottenRatingCluster: RatingCluster? = if (activity.rottenFilter.isFilterEnabled()) {
                    RatingCluster(
                        PairData(
                            activity.rottenFilter.slide1Range.first.toInt(),
                            if (activity.rottenFilter.slide1Range.second.toFloat() == activity.rottenFilter.config.range.second.toFloat()) 0 else activity.rottenFilter.slide1Range.second.toInt(),
                        ),
                        PairData(
                            activity.rottenFilter.slide2Range.first.toInt(),
                            if (activity.rottenFilter.slide2Range.second.toFloat() == activity.rottenFilter.config.range.second.toFloat()) 0 else activity.rottenFilter.slide2Range.second.toInt(),
                        ),
                    )
                } else {
                    null
                }
                // Follows the same pattern as the IMDb cluster: the first slider is scaled by 10,
                // and the second slider's top value is replaced by 0.
                val mdlRatingCluster: RatingCluster? = if (activity.mdlFilter.isFilterEnabled()) {
                    RatingCluster(
                        PairData(
                            (activity.mdlFilter.slide1Range.first.toFloat() * 10).toInt(),
                            (activity.mdlFilter.slide1Range.second.toFloat() * 10).toInt(),
                        ),
                        PairData(
                            activity.mdlFilter.slide2Range.first.toInt(),
                            if (activity.mdlFilter.slide2Range.second.toFloat() == activity.mdlFilter.config.range.second.toFloat()) 0 else activity.mdlFilter.slide2Range.second.toInt(),
                        ),
                    )
                } else {
                    null
                }
                // Countries follow the same rule as genres: a checked card with at least one
                // selection, otherwise an empty list.
                val countries = if (activity.countriesCard.isChecked() && activity.selectedCountries.size > 0) activity.selectedCountries else emptyList()
                // The content sliders keep both thumbs as truncated Ints with no replacement, and
                // yield null when their checkbox is off; the three blocks below follow the same
                // pattern.
                val violenceRange = if (activity.Violence.isChecked()) {
                    activity.Violence_Range.values.map { it.toInt() }
                        .let { PairData(it[0], it[1]) }
                } else {
                    null
                }
                val profanityRange = if (activity.Profanity.isChecked()) {
                    activity.Profanity_Range.values.map { it.toInt() }
                        .let { PairData(it[0], it[1]) }
                } else {
                    null
                }
                val drugsRange = if (activity.Drugs.isChecked()) {
                    activity.Drugs_Range.values.map { it.toInt() }
                        .let { PairData(it[0], it[1]) }
                } else {
                    null
                }
                val frighteningRange = if (activity.Frightening.isChecked()) {
                    activity.Frightening_Range.values.map { it.toInt() }
                        .let { PairData(it[0], it[1]) }
                } else {
                    null
                }
                // Only the last slider value is used, plus 1, so a value of 2.0 becomes 3.
                val sortRange =
                    activity.Sort_Range.values.map { it.toInt() }
                        .let { it.last() + 1 }
                // Type and content type also take only the last slider value, without any offset.
                val type =
                    activity.Type_Range.values.map { it.toInt() }
                        .let { it.last() }
                val contentType =
                    activity.contentType_Range.values.map { it.toInt() }
                        .let { it.last() }
                // Arguments are positional and must follow AdvanceFilter's constructor order. The
                // two nulls, the 1 and ByteString.EMPTY are the same in every request built here.
                val request =
                    AdvanceFilter(
                        yearRange,
                        genres,
                        imdbRatingCluster,
                        metaRatingCluster,
                        rottenRatingCluster,
                        mdlRatingCluster,
                        null,
                        null,
                        countries,
                        violenceRange,
                        profanityRange,
                        drugsRange,
                        frighteningRange,
                        sortRange,
                        type,
                        contentType,
                        1,
                        ByteString.EMPTY,
                    )
                // The message's own adapter serializes it to bytes; if that throws, the stack
                // trace is printed and the activity is still opened.
                val encodedFilterKey = try {
                    val bytes = request.adapter.encode(request)
                    // URL_SAFE swaps + and / for - and _, and NO_PADDING drops the trailing =, so
                    // the key can sit in the endpoint path without escaping.
                    Base64.encodeToString(bytes, Base64.NO_PADDING or Base64.URL_SAFE)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
                // MoreTitleActivity receives the key inside the endpoint extra as filter/ followed
                // by the key, together with a fixed title.
                val intent =
                    Intent(activity, MoreTitleActivity::class.java)
                        .putExtra("endpoint", "filter/$encodedFilterKey")
                        .putExtra("title", "نتیجه جستجو فیلتر پیشرفته")
                // The intent is started from the activity itself, so the result screen opens on
                // top of the filter screen.
                activity.startActivity(intent)
            }
            // Resets paging: the list is cleared and the adapter notified only when it holds
            // items, then page is set to 1, loading is switched on and page 1 is requested with
            // MoreTitleDataHandler(activity, 0).
            14 -> { val activity = target as MoreTitleActivity; if (activity.items.size > 0) { activity.items.clear(); activity.adapter.notifyDataSetChanged() }; activity.page = 1; activity.setLoading(true); activity.setLoading(true); activity.loadPage(activity.page, MoreTitleDataHandler(activity, 0)) }
            // The ref's element must hold a CustomDialogFragment by the time of the click, or the
            // cast fails.
            15 -> { val dialog = (target as Ref.ObjectRef<*>).element as CustomDialogFragment; dialog.dismiss() }
            // The dialog is read from the ref when the click happens, not when the listener is
            // created.
            // The global flag is flipped first and then saved. apply() writes it asynchronously,
            // and the list is redrawn right away with the new value.
            19 -> { AppConfig.ready = !AppConfig.ready; val adapter = target as MoreTitleAdapter; val sp = adapter.activity!!.getSharedPreferences("prefs", Context.MODE_PRIVATE); sp.edit().putBoolean("ListViewType", AppConfig.ready).apply(); adapter.callbacks?.invoke(); adapter.notifyDataSetChanged() }
            // Opens FilterActivity using the fragment's context and starts it through the
            // fragment.
            20 -> { val fragment = target as FilterFragment; fragment.startActivity(Intent(fragment.getContext(), FilterActivity::class.java)) }
            // Performs the same reset as kind 14 for the product list, and also queues
            // ScrollAction(fragment, 0) on the RecyclerView after clearing it. The refresh
            // indicator is turned off as soon as loadFirstPage returns.
            21 -> { val fragment = target as ProductListFragment; if (fragment.items.size > 0) { fragment.items.clear(); fragment.adapter.notifyDataSetChanged(); fragment.recyclerView.post(ScrollAction(fragment, 0)) }; fragment.page = 1; fragment.loading = true; fragment.loadFirstPage(); fragment.swipeRefresh.isRefreshing = false }
            else -> { val button = target as Button; LoginChecker.check(button.getContext(), true, true) }
        }
    }
}
