/*
 * Builds a search-filter screen out of sliders and toggle chips and keeps the user's choices in
 * its views and in two lists. onCreate looks up every view, configures the four rating filters,
 * the year range, the genre and country chips and the choice sliders, then wires the Apply button.
 * Chip taps add or remove predefinition indexes in genres and countries. The sliders rewrite their
 * captions on each change. The Apply handler reads the choices back through the public properties.
 * The companion helpers set up the four-level content sliders and restyle slider tooltips.
 */
package com.priridex.app.UI.Activities

import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import androidx.core.content.ContextCompat
import animation.showWithAnimation
import com.priridex.app.AppUtils
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.resources.TextAppearance
import com.google.android.material.slider.RangeSlider
import com.google.android.material.tooltip.TooltipDrawable
import com.priridex.app.Component.Widget.Filters.FilterCardView
import com.priridex.app.Component.Widget.Filters.RatingFilterView
import com.priridex.app.R
import app.core.AppConfig
import app.core.SecureBaseActivity
import app.ui.filter.SliderConfig
import app.ui.handlers.RatingLabelFormatter
import app.ui.click.ClickHandler
import java.util.Calendar

class FilterActivity: SecureBaseActivity(true) {

    /**
     * Hold the predefinition indexes of the selected genre and country chips, as boxed Ints, in
     * tap order. A chip's index is present only while the chip is selected.
     */
    val genres = ArrayList<Any>()
    val countries = ArrayList<Any>()

    /**
     * Every lateinit view below is assigned in onCreate from the layout, so reading one before
     * setContentView and the lookups have run throws.
     */
    lateinit var imdbFilter: RatingFilterView
    lateinit var mdlFilter: RatingFilterView
    lateinit var metaFilter: RatingFilterView
    lateinit var rottenFilter: RatingFilterView
    private lateinit var GenresView: FlexboxLayout
    private lateinit var CountriesView: FlexboxLayout
    lateinit var yearRangeCard: FilterCardView
    lateinit var yearRangeSlider: RangeSlider
    lateinit var yearRangeText: TextView
    lateinit var violenceCard: FilterCardView
    lateinit var Violence_Range: RangeSlider
    private lateinit var Violence_Text: TextView
    lateinit var profanityCard: FilterCardView
    lateinit var Profanity_Range: RangeSlider
    private lateinit var Profanity_Text: TextView
    lateinit var drugsCard: FilterCardView
    lateinit var Drugs_Range: RangeSlider
    private lateinit var Drugs_Text: TextView
    lateinit var frighteningCard: FilterCardView
    lateinit var Frightening_Range: RangeSlider
    private lateinit var Frightening_Text: TextView
    lateinit var Sort_Range: RangeSlider
    lateinit var Sort_Text: TextView
    lateinit var Type_Range: RangeSlider
    lateinit var Type_Text: TextView
    lateinit var contentType_Range: RangeSlider
    lateinit var contentType_Text: TextView
    lateinit var FilterBtn: TextView
    lateinit var genresCard: FilterCardView
    lateinit var countriesCard: FilterCardView

    // The names the Apply handler (ClickHandler 13) and the slider listeners use.
    val year: FilterCardView get() = yearRangeCard
    val Violence: FilterCardView get() = violenceCard
    val Profanity: FilterCardView get() = profanityCard
    val Drugs: FilterCardView get() = drugsCard
    val Frightening: FilterCardView get() = frighteningCard
    /**
     * The cast to Int holds because the chip listeners only ever add Int indexes. Each read builds
     * a new list.
     */
    val selectedGenres: List<Int> get() = genres.map { it as Int }
    val selectedCountries: List<Int> get() = countries.map { it as Int }
    val sortText: TextView get() = Sort_Text
    val contentTypeText: TextView get() = contentType_Text
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_filter)

        // Enables the Up arrow and sets the bar title; neither happens if the theme gives the
        // activity no support action bar.
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
        }
        supportActionBar?.run {
            title = "Filter"
        }

        // The views must be found before anything below touches them, since every later step
        // configures these fields.
        genresCard=findViewById(R.id.filter_genres_card)
        countriesCard=findViewById(R.id.filter_countries_card)
        imdbFilter = findViewById(R.id.imdb_filter)
        mdlFilter = findViewById(R.id.mdl_filter)
        metaFilter = findViewById(R.id.meta_filter)
        rottenFilter = findViewById(R.id.rotten_filter)
        GenresView=findViewById(R.id.genreChipContainer)
        CountriesView=findViewById(R.id.filter_countrycontainer)
        yearRangeCard=findViewById(R.id.yearRangeCard)
        yearRangeSlider=findViewById(R.id.yearRangeSlider)
        yearRangeText=findViewById(R.id.yearRangeText)
        violenceCard = findViewById(R.id.violenceCard)
        Violence_Range = findViewById(R.id.violenceRange)
        Violence_Text = findViewById(R.id.violenceText)
        profanityCard = findViewById(R.id.profanityCard)
        Profanity_Range = findViewById(R.id.profanityRange)
        Profanity_Text = findViewById(R.id.profanityText)
        drugsCard = findViewById(R.id.drugsCard)
        Drugs_Range = findViewById(R.id.drugsRange)
        Drugs_Text = findViewById(R.id.drugsText)
        frighteningCard = findViewById(R.id.frighteningCard)
        Frightening_Range = findViewById(R.id.frighteningRange)
        Frightening_Text = findViewById(R.id.frighteningText)
        Sort_Range=findViewById(R.id.sort_range)
        Sort_Text=findViewById(R.id.sort_text)
        Type_Range=findViewById(R.id.type_range)
        Type_Text=findViewById(R.id.filter_type_text)
        contentType_Range=findViewById(R.id.content_type_range)
        contentType_Text=findViewById(R.id.content_type_text)
        FilterBtn=findViewById(R.id.filter_btn)

        // Each rating filter gets its two label formatters before setup is called with its vote
        // and rating ranges and default values.
        imdbFilter.setSlider2Formatter(RatingLabelFormatter(imdbFilter, 0))
        imdbFilter.setSlider1Formatter(RatingLabelFormatter(imdbFilter, 2))
        imdbFilter.setup(SliderConfig(
            votes = Pair(0f, 1000000f),
            ratings = Pair(0f, 10f),
            firstDefaultValue = 0.5f,
            secondDefaultValue = 5000f
        ))

        // Unlike IMDB and MDL, which allow 0 to 1,000,000 votes, this filter uses 0 to 10 for both
        // of its ranges.
        metaFilter.setSlider2Formatter(RatingLabelFormatter(metaFilter, 3))
        metaFilter.setSlider1Formatter(RatingLabelFormatter(metaFilter, 4))
        metaFilter.setup(SliderConfig(
            votes = Pair(0f, 10f),
            ratings = Pair(0f, 10f),
            firstDefaultValue = 0.5f,
            secondDefaultValue = 0.5f,
        ))

        // Rotten values are shown as whole numbers by truncation, so 87.9 is labelled "87".
        rottenFilter.setSlider2Formatter { it.toInt().toString() }
        rottenFilter.setSlider1Formatter { it.toInt().toString() }
        rottenFilter.setup(SliderConfig(
            votes = Pair(0f, 100f),
            ratings = Pair(0f, 100f),
            firstDefaultValue = 1f,
            secondDefaultValue = 1f,
        ))

        mdlFilter.setSlider2Formatter(RatingLabelFormatter(mdlFilter, 5))
        mdlFilter.setSlider1Formatter(RatingLabelFormatter(mdlFilter, 1))
        mdlFilter.setup(SliderConfig(
            votes = Pair(0f, 1000000f),
            ratings = Pair(0f, 10f),
            firstDefaultValue = 0.5f,
            secondDefaultValue = 5000f,
        ))

        // The caption starts at the full span so it matches the thumbs set just below.
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        yearRangeText.text="از سال ${1900} تا سال ${currentYear}"
        yearRangeSlider.apply {
            valueFrom = 1900f
            // the upper bound must never be below the current year set as a value
            valueTo = maxOf(2025f, currentYear.toFloat())
            // A step of 1 keeps both thumbs on whole years. With currentYear 2024, the bounds are
            // 1900 to 2025 and the thumbs start at 1900 and 2024.
            stepSize = 1f
            values = listOf(1900f,currentYear.toFloat())
            setLabelFormatter { value ->
                value.toInt().toString()
            }
            // The caption is rebuilt from both thumbs on every move, whether from a drag or from
            // code.
            addOnChangeListener { slider, value, fromUser ->
                val values = slider.values
                if (values.size == 2) {
                    yearRangeText.text = "از سال ${values[0].toInt()} تا سال ${values[1].toInt()}"
                }
            }
        }

        // withIndex comes before the sort, so index is the genre's position in the predefinition
        // list, and that is what gets stored in genres. Entry 0 (the empty name) gets no chip.
        for( (index,genre)in AppConfig.getPredefinition().genre
            .withIndex().sortedBy { it.value }){
            // The check is on the original index, so the chip skipped is the first entry of the
            // predefinition list, wherever sorting puts it.
            if(index!=0){

                // Chips are added to the container in alphabetical order of the genre name.
                val newChip= AppUtils.addChip(GenresView,genre,
                    Color.WHITE, intArrayOf(40, 0, 0, 20),
                    intArrayOf(10, 5, 15, 5),
                    20f)

                newChip.background=ContextCompat.getDrawable(this,R.drawable.background_rounded)
                newChip.setOnClickListener {

                    // A tag other than the string "true", including no tag, counts as unselected.
                    // So a chip whose tag was never set is selected on its first tap.
                    if(newChip.tag=="true"){
                        newChip.alpha=0.5f
                        newChip.tag="false"
                        // Kotlin's remove here removes the element equal to index, not the element
                        // at that position.
                        genres.remove(index)
                    }
                    else{
                        newChip.alpha=1f
                        newChip.tag="true"
                        genres.add(index)
                    }
                }
                newChip.showWithAnimation(this,12)
            }
        }

        // only countries that have more than five items are offered
        for( (position,country) in  AppConfig.getPredefinition().countries
            .mapIndexed{index,value-> Pair(index,value) }
            .filter {
                // The predefinition is read again for every candidate country, and a country is
                // kept when any in-use entry has the same index and a count above 5.
                AppConfig.getPredefinition().inUsecountries.any { item ->
                    item.country == it.first && item.count > 5
                }
            }
            .sortedBy { it.second}.withIndex()){
            // The outer position is the place in the sorted list, and it is not used. The index
            // destructured here is the country's original predefinition index, which is what goes
            // into countries.
            val (index, countryName) = country
            // Entry 0 of the predefinition list (the empty name) gets no chip.
            if(index!=0){

                // Country chips come out sorted by name, after the count filter.
                val newChip= AppUtils.addChip(CountriesView,countryName,
                    Color.WHITE, intArrayOf(40, 0, 0, 20),
                    intArrayOf(10, 5, 15, 5),
                    20f)

                newChip.background=ContextCompat.getDrawable(this,R.drawable.background_rounded)
                newChip.setOnClickListener {

                    if(newChip.tag=="true"){
                        newChip.alpha=0.5f
                        newChip.tag="false"
                        // This toggle works like the genre chip toggle: it removes by value and
                        // dims the chip to half opacity when deselected.
                        countries.remove(index)
                    }
                    else{
                        newChip.alpha=1f
                        newChip.tag="true"
                        countries.add(index)
                    }
                }
                newChip.showWithAnimation(this,12)
            }
        }

        // Each content slider gets the same four levels, starting as the full range 0 to 3.
        bindChoiceSlider(Violence_Range, Violence_Text)
        bindChoiceSlider(Profanity_Range, Profanity_Text)
        bindChoiceSlider(Drugs_Range, Drugs_Text)
        bindChoiceSlider(Frightening_Range, Frightening_Text)

        // The 18 sort options map to slider positions 0 to 17 in this order, so the position is
        // the index the caption and label show.
        val choices=arrayOf("امتیاز IMDB از زیاد به کم","امتیاز IMDB از کم به زیاد", "تعداد رای دهندگان IMDB از زیاد به کم",
            "تعداد رای دهندگان IMDB از کم به زیاد", "امتیاز منتقدین رسمی Meta Score از زیاد به کم",
            "امتیاز منتقدین رسمی Meta Score از کم به زیاد", "امتیاز منتقدین بیننده User Score از زیاد به کم", "امتیاز منتقدین بیننده User Score از کم به زیاد",
            "امتیاز گوجه سنج مرجع گوجه گندیده از زیاد به کم","امتیاز گوجه سنج مرجع گوجه گندیده از کم به زیاد",
            "امتیاز پاپکورن سنج مرجع گوجه گندیده از زیاد به کم","امتیاز پاپکورن سنج مرجع گوجه گندیده از کم به زیاد",
            "امتیاز مرجع کره ای مای دراما از زیاد به کم","امتیاز مرجع کره ای مای دراما از کم به زیاد",
            "تعداد رای دهندگان مرجع کره ای مای دراما از زیاد به کم",
            "تعداد رای دهندگان مرجع کره ای مای دراما از کم به زیاد",
            "سال انتشار از قدیم به جدید","سال انتشار از جدید به قدیم",
        )
        // The initial caption assumes the slider starts at position 0.
        Sort_Text.text="مرتب سازی بر اساس ${choices[0]}"
        Sort_Range.apply {
            valueFrom = 0f
            // The bound is size minus 1 because positions are zero-based: 18 choices give 0 to 17.
            valueTo = choices.size.toFloat()-1
            stepSize = 1f
            setLabelFormatter { value -> choices[value.toInt()] }
            // value.toInt() is a valid index because stepSize 1 keeps the thumb on the whole
            // positions 0 to 17.
            addOnChangeListener { rangeSlider, value, fromUser ->
                val index = value.toInt()
                Sort_Text.text = "مرتب سازی بر اساس ${choices[index]}"
            }
        }
        styleSliderLabels(Sort_Range)


        // This slider has positions 0 to 2 for three content kinds, and its caption wraps the
        // chosen word in a fixed phrase.
        val contentChoices=arrayOf("همه","فقط  فیلم","فقط سریال")
        Type_Text.text="جستجو در همه عناوین"
        Type_Range.apply {
            valueFrom = 0f
            valueTo = contentChoices.size.toFloat()-1
            stepSize = 1f
            setLabelFormatter { value -> contentChoices[value.toInt()] }
            addOnChangeListener { rangeSlider, value, fromUser ->
                val index = value.toInt()
                Type_Text.text = "جستجو در ${contentChoices[index]}"
            }

        }
        styleSliderLabels(Type_Range)

        // This slider has five choices at positions 0 to 4, and the caption shows the chosen text
        // alone.
        val contentTypeChoice=arrayOf("همه","دارای دوبله فارسی","دارای سافت ساب","دارای نسخه خانوادگی","دارای نسخه خانوادگی دوبله")
        contentType_Text.text=contentTypeChoice[0]
        contentType_Range.apply {
            valueFrom = 0f
            valueTo = contentTypeChoice.size.toFloat()-1
            stepSize = 1f
            setLabelFormatter { value -> contentTypeChoice[value.toInt()] }
            addOnChangeListener { rangeSlider, value, fromUser ->
                val index = value.toInt()
                contentType_Text.text = contentTypeChoice[index]
            }

        }

        styleSliderLabels(contentType_Range)

        // Each tap builds a new ClickHandler with code 13 for this activity and passes it the
        // tapped view.
        FilterBtn.setOnClickListener {
            ClickHandler(this@FilterActivity, 13).onClick(it)
        }



    }

    /**
     * The helpers are static, so they take the slider and text they work on as parameters instead
     * of using the activity's fields.
     */
    companion object {

        @JvmStatic
        fun bindChoiceSlider(Slider: RangeSlider, Text: TextView) {
            // The options are indexed 0 to 3, matching the slider range set below, so a thumb
            // value maps directly to an option.
            val options = arrayOf("فاقد", "ملایم", "متوسط", "شدید")

            // The caption uses the lowest and highest thumb values, so it reads "from option[a] to
            // option[b]".
            fun update() {
                Text.text = "از ${options[Slider.values.first().toInt()]} تا ${options[Slider.values.last().toInt()]}"
            }

            // This first call reads whatever values the slider has before they are reset below.
            // Its caption is replaced by the second call.
            update()
            Slider.apply {
                valueFrom = 0f
                valueTo = 3f
                stepSize = 1f
                setLabelFormatter { value -> options[value.toInt()] }
                // Both thumbs start at the ends, so the default selects every level.
                values = listOf(0f, 3f)
                addOnChangeListener { _, _, _ -> update() }
            }
            // Runs again so the caption shows the reset 0 to 3 range, because setting values here
            // does not call update itself.
            update()
            // Styling runs last, after the slider's range and labels are configured.
            styleSliderLabels(Slider)
        }

        // Restyles the slider's value tooltips through its private "labels" list.
        @JvmStatic
        fun styleSliderLabels(slider: RangeSlider) {
            try {
                // The field is looked up on RangeSlider's superclass because getDeclaredField only
                // finds fields declared on that exact class.
                val labelsField = RangeSlider::class.java.superclass?.getDeclaredField("labels")
                labelsField?.isAccessible = true
                // The safe cast yields null when the field holds something other than a List, and
                // then nothing is styled.
                val labels = labelsField?.get(slider) as? List<TooltipDrawable>

                labels?.let {
                    // An empty list, as when no tooltip has been created yet, leaves the slider
                    // unchanged.
                    if (it.isNotEmpty()) {
                        it.forEach { label ->
                            val appearance = TextAppearance(
                                slider.context,
                                R.style.SliderLabelTextStyle
                            )
                            // Each tooltip gets its own TextAppearance built from the slider's
                            // context and the label style.
                            label.setTextAppearance(appearance)
                        }
                    }
                }
            } catch (e: NoSuchFieldException) {
                // Only a missing field or blocked access is caught and printed here. The slider
                // then keeps its default label style and the screen goes on.
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        }
    }
}
