/*
 * Shows one title's detail screen, starting from the GenericTitle passed in the intent. onCreate
 * looks up the views, then setupFavoriteButton creates the toaster and the loading dialog. It then
 * starts two network requests keyed by the title id, and bindDetails fills the header from the
 * intent data. bindItemDetail later fills people, recommendations, ratings, badges and actions
 * from an ItemDetail, and handlers built with this activity reach its members through the public
 * aliases. The background animation in animationHolder stops on pause and before the files dialog
 * opens, and onDestroy cancels the pending detail call, clears images and adapters and dismisses
 * dialogs.
 */
package com.priridex.app.UI.Activities

import actions.DialogAction
import animation.AnimationHolder
import app.network.ApiService
import app.network.HttpClientFactory
import api.ItemApi
import app.core.AppConfig
import app.core.SecureBaseActivity
import com.bumptech.glide.Glide
import com.facebook.shimmer.ShimmerFrameLayout
import com.priridex.app.Classess.Database.Like
import com.priridex.app.Component.Widget.TextView.ReadMoreTextView
import com.priridex.app.R
import com.tomer.fadingtextview.FadingTextView
import dialogs.CustomDialogFragment
import app.callback.DispatchHandler
import functions.OneArgAction
import app.ui.handlers.ItemActionHandler
import app.ui.handlers.LayoutBuilder
import app.ui.handlers.PosterLoadListener
import helpers.DetailCallback
import ui.LoadingDialog
import app.data.TaggedHolder
import messages.MessageToaster
import app.checksum.GenericTitle
import app.checksum.GroupInfo
import app.checksum.ItemDetail
import retrofit2.Call as Call2
import app.ui.DirectionalTransform
import app.ui.GradientTransformation
import app.ui.TransitionDirection
import app.checksum.MediaFile
import app.checksum.TtiInfo
import dialogs.MessageType
import unnamed.ItemAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import android.animation.ValueAnimator
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference
import java.util.ArrayList

/**
 * Most fields are lateinit and set in onCreate, so reading one before its assignment throws
 * UninitializedPropertyAccessException.
 */
class ItemActivity : SecureBaseActivity(true) {

    private lateinit var rootView: ViewGroup
    private lateinit var people: RecyclerView
    lateinit var background: ImageView
    private lateinit var poster: ImageView
    private lateinit var frameContainer: FrameLayout
    private lateinit var description: ReadMoreTextView
    private lateinit var contentLayout: LinearLayout
    private lateinit var recommendedTitles: RecyclerView
    private lateinit var descLayout: RelativeLayout
    private lateinit var logoImage: ImageView
    /**
     * Filled by findShimmers in onCreate; stopShimmers and onDestroy cast each element to
     * ShimmerFrameLayout, so any other element type throws there.
     */
    private lateinit var shimmers: ArrayList<Any?>
    private lateinit var loading: LoadingDialog
    private lateinit var toaster: MessageToaster
    private lateinit var posterView: ConstraintLayout
    private lateinit var bottomLayout: RelativeLayout
    private lateinit var infoLayout: LinearLayout
    private lateinit var titleText: TextView
    private lateinit var yearText: TextView
    private lateinit var genreLayout: LinearLayout
    private lateinit var ratingLayout: LinearLayout
    private lateinit var castLayout: LinearLayout
    private lateinit var actionsLayout: LinearLayout
    private lateinit var backButton: ImageView
    private lateinit var headerLayout: RelativeLayout
    private lateinit var fadingText: FadingTextView
    private lateinit var fadingSubtitle: FadingTextView
    private lateinit var heartButton: ImageView
    private lateinit var listingLayout: LinearLayout
    /**
     * Registered in onCreate and unregistered at the start of onDestroy; the two calls must stay
     * paired.
     */
    private lateinit var connectivityListener: TaggedHolder
    /**
     * Cleared in onDestroy, so anything holding WeakRef gets null from it after the screen is
     * destroyed.
     */
    private lateinit var weakRef: WeakReference<ItemActivity>
    /**
     * Null until something sets backgroundAnimator; onPause and showFilesDialog stop it, and
     * onResume calls resume on it.
     */
    private var animationHolder: AnimationHolder? = null
    var genericTitle: GenericTitle? = null
    private var itemDetail: ItemDetail? = null
    /**
     * Kept so onDestroy can cancel the detail request if it is still in flight.
     */
    private var pendingRequest: Call2<ItemDetail>? = null
    lateinit var LayoutPlay: View
    lateinit var RunTime: TextView
    lateinit var btn_Get: View

    // The names the handlers and callbacks of this screen use for its members.
    val toast: MessageToaster get() = toaster
    val Loading: LoadingDialog get() = loading
    val WeakRef: WeakReference<ItemActivity> get() = weakRef
    val PosterLayout: ConstraintLayout get() = posterView
    val btn_Heart: ImageView get() = heartButton
    val titleDetails: GenericTitle? get() = genericTitle
    val selectedItem: GenericTitle? get() = genericTitle
    /**
     * Lets outside code install the holder that this screen pauses, resumes and stops before the
     * files dialog.
     */
    var backgroundAnimator: AnimationHolder?
        get() = animationHolder
        set(value) {
            animationHolder = value
        }
    /**
     * Exposes Description under a lower-case name for bindDetails; through the safe call
     * genericTitle?.description, the result is null when genericTitle is null.
     */
    private val GenericTitle.description: String get() = Description

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_movie)
        weakRef = WeakReference(this)
        // Null when the extra is missing; setupFavoriteButton then throws at its forced id, and
        // the catch in onCreate stops the rest of the setup.
        genericTitle = intent.getParcelableExtra("GenericTitle") as GenericTitle?
        rootView = (window.decorView as ViewGroup).getChildAt(0) as ViewGroup
        background = rootView.findViewById(R.id.background)
        poster = rootView.findViewById(R.id.poster)
        frameContainer = rootView.findViewById(R.id.main_container)
        description = findViewById(R.id.MovieDescription)
        people = findViewById(R.id.people)
        contentLayout = findViewById(R.id.content_layout)
        listingLayout = findViewById(R.id.background_holder)
        posterView = findViewById(R.id.posterHolder)
        logoImage = findViewById(R.id.logo_image)
        descLayout = findViewById(R.id.desc_layout)
        headerLayout = findViewById(R.id.header_layout)
        fadingText = findViewById(R.id.fadingText)
        fadingSubtitle = findViewById(R.id.fadingSubtitle)
        genreLayout = findViewById(R.id.GenreLayout)
        castLayout = findViewById(R.id.CastLayout)
        infoLayout = findViewById(R.id.ExtraInfo)
        ratingLayout = findViewById(R.id.RatingLayout)
        actionsLayout = findViewById(R.id.action_layout)
        backButton = findViewById(R.id.back_button)
        titleText = findViewById(R.id.title)
        yearText = findViewById(R.id.year)
        heartButton = findViewById(R.id.like_button)
        bottomLayout = findViewById(R.id.relmore)
        recommendedTitles = findViewById(R.id.relateditem)
        LayoutPlay = findViewById(R.id.LayoutPlay)
        RunTime = findViewById(R.id.RunTime)
        btn_Get = findViewById(R.id.btn_Get)
        // defaultFocusHighlightEnabled exists only from API 26, so older versions make the poster
        // holder non-focusable instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            posterView.defaultFocusHighlightEnabled = false
        } else {
            posterView.isFocusable = false
        }
        shimmers = com.priridex.app.AppHelpers.findShimmers(rootView)
        connectivityListener = TaggedHolder(this).apply { TaggedHolder.registerConnectivityListener(this) }
        // Any exception in the steps below is swallowed, leaving the screen with whatever was
        // bound before it and showing no message.
        try {
            // Must run first: it creates toaster and loading, which the toast and Loading
            // accessors and onDestroy use.
            setupFavoriteButton()
            val itemApi = HttpClientFactory.create(ItemApi::class.java)
            // Both requests use the title id and run concurrently, so their callbacks may arrive
            // in either order.
            itemApi.getById(genericTitle?.id ?: 0L).enqueue(DispatchHandler(this, 18) as retrofit2.Callback<app.checksum.TitleFiles>)
            val apiService = HttpClientFactory.create(ApiService::class.java)
            pendingRequest = apiService.getItemDetail(genericTitle?.id ?: 0L)
            // Stored in pendingRequest so onDestroy can cancel it; DetailCallback is given this
            // activity.
            pendingRequest?.enqueue(DetailCallback(this))
            // Runs before any response arrives, filling the header from the intent's title while
            // the requests are in flight.
            bindDetails()
        } catch (_: Exception) {
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops the background animation and drops its animator; the holder itself stays, and
        // onResume calls resume on it.
        animationHolder?.let { holder ->
            holder.cancelled = true
            (holder.animator as ValueAnimator?)?.cancel()
            holder.animator = null
            holder.running = false
        }
    }

    override fun onDestroy() {
        connectivityListener.unregisterConnectivityListener()
        pendingRequest?.cancel()
        pendingRequest = null
        // While not finishing, pending Glide loads into both images are cleared through the
        // application context; in every case the drawables are then removed.
        if (!isFinishing) {
            Glide.with(applicationContext).clear(poster)
            Glide.with(applicationContext).clear(background)
        }
        poster.setImageDrawable(null)
        background.setImageDrawable(null)
        for (item in shimmers) {
            (item as ShimmerFrameLayout).stopShimmer()
        }
        // Detaching the adapters releases their item views and the ItemActionHandler instances
        // that hold this activity.
        recommendedTitles.adapter = null
        people.adapter = null
        loading.dismiss()
        if (!isFinishing && !isDestroyed) {
            loading.dismiss()
            (supportFragmentManager.findFragmentByTag("Files") as? CustomDialogFragment)?.dismissAllowingStateLoss()
        }
        weakRef.clear()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Does nothing when no holder was set.
        animationHolder?.resume()
    }

    /**
     * Requires genericTitle to be non-null: the forced access below throws otherwise, and the
     * exception ends in the catch of onCreate.
     */
    private fun bindDetails() {
        val title = genericTitle
        yearText.text = title!!.year.toString()
        titleText.text = title.persian
        fadingSubtitle.setTexts(title.titles.toTypedArray())
        fadingSubtitle.isSelected = true
        // Each genre id is looked up in AppConfig.Predefinition.genre; an id with no entry becomes
        // an empty string, so the fading text keeps one slot per genre.
        fadingText.setTexts(title.genres.map { AppConfig.Predefinition.genre.getOrElse(it) { "" } }.toTypedArray())

        fadingText.isSelected = true
        // The background uses the large image: with img "/x/y" the URL is the server URL plus
        // "/images1200/x/y_bg.jpg"; PosterLoadListener gets 0 here and 1 for the poster load.
        Glide.with(background.context)
            .load(AppConfig.buildServerUrl() + "/images1200" + genericTitle?.img + "_bg.jpg")
            .listener(PosterLoadListener(this, 0))
            .into(background)
        // The poster uses the 300 size, so the same img "/x/y" gives the server URL plus
        // "/images300/x/y.jpg".
        val imageUrl = AppConfig.buildServerUrl() + "/images300" + genericTitle?.img + ".jpg"
        val posterRequest = Glide.with(background.context).load(imageUrl).listener(PosterLoadListener(this, 1))
        val imageUrl2 = AppConfig.buildServerUrl() + "/images300" + genericTitle?.img + ".jpg"
        // Four directional ranges, one per TransitionDirection, that GradientTransformation
        // receives together with the image URL.
        val gradients = listOf(
            DirectionalTransform(0.0f, 0.4f, TransitionDirection.TOP_TO_BOTTOM),
            DirectionalTransform(0.8f, 1.0f, TransitionDirection.BOTTOM_TO_TOP),
            DirectionalTransform(0.0f, 0.3f, TransitionDirection.LEFT_TO_RIGHT),
            DirectionalTransform(0.7f, 1.0f, TransitionDirection.RIGHT_TO_LEFT)
        )
        posterRequest.transform(GradientTransformation(imageUrl2, gradients)).into(poster)
        if (genericTitle?.description == null) {
            description.visibility = View.GONE
        }
        // The description block is shown only when the text is non-empty.
        if (!genericTitle?.description.isNullOrEmpty()) {
            description.text = genericTitle?.description
            descLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Stops the background animation the same way onPause does but never resumes it; the dialog
     * goes under the tag "Files", which onDestroy looks up to dismiss it.
     */
    fun showFilesDialog(str: String, listData: GroupInfo, onItemClick: OneArgAction) {
        val animationHolder = this.animationHolder
        if (animationHolder != null) {
            animationHolder.cancelled = true
            (animationHolder.animator as ValueAnimator?)?.cancel()
            animationHolder.animator = null
            animationHolder.running = false
        }
        val dialogFragment = CustomDialogFragment()
        // LayoutBuilder builds the dialog content from listData and onItemClick, and
        // ItemActionHandler mode 1 receives the other callback.
        CustomDialogFragment.setup(
            dialogFragment,
            str,
            null,
            R.layout.file_dialog,
            0.8f,
            DialogAction(dialogFragment, 4),
            { ItemActionHandler(this, 1).invoke(it) },
            { LayoutBuilder(this, listData, onItemClick, 1).invoke(it) }
        )
        dialogFragment.show(supportFragmentManager, "Files")
    }

    /**
     * A null listData shows nothing.
     */
    fun showFileDialog(str: String, listData: GroupInfo?, onItemClick: OneArgAction) {
        if (listData != null) showFilesDialog(str, listData, onItemClick)
    }

    fun showGroup(str: String, listData: GroupInfo, onItemClick: OneArgAction) {
        showFilesDialog(str, listData, onItemClick)
    }

    /**
     * Unlike onDestroy, this also hides each shimmer; bindItemDetail calls it first so the
     * placeholders go away before the real content appears.
     */
    fun stopShimmers() {
        for (item in shimmers) {
            (item as ShimmerFrameLayout).stopShimmer()
            item.hideShimmer()
        }
    }

    /**
     * Binds /data/itemdetail: people and recommended titles, creators, directors and networks,
     * keywords, ratings, runtime, listing badges, trailer and the server's messages.
     */
    fun bindItemDetail(detail: ItemDetail) {
        itemDetail = detail
        stopShimmers()
        // Builds the 300-size image URL for each person or recommended item, with the same pattern
        // as the poster URL.
        val imageUrl: (Any?) -> Any? = { img -> AppConfig.buildServerUrl() + "/images300" + img + ".jpg" }
        people.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // People and recommendations share ItemAdapter and differ only in the handler mode, 3 and
        // 2.
        people.adapter = ItemAdapter(detail.people, imageUrl, ItemActionHandler(this, 3))
        recommendedTitles.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        recommendedTitles.adapter = ItemAdapter(detail.recommended, imageUrl, ItemActionHandler(this, 2))
        // The block under the recommendations is hidden when that list is empty.
        bottomLayout.visibility = if (detail.recommended.isEmpty()) View.GONE else View.VISIBLE
        // Each row is added only when its list is non-empty; the first two rows pass action 4 to
        // ItemActionHandler, and the network row passes action 0.
        addPeopleRow("سازنده: ", detail.creator, 4)
        addPeopleRow("کارگردان: ", detail.director, 4)
        addPeopleRow("شبکه: ", detail.network, 0)
        // Chips, rows and badges are appended and never cleared, so a second call adds a second
        // set.
        for (category in detail.category) {
            val chip = TextView(this)
            chip.text = category.title1
            chip.setPadding(16, 4, 16, 4)
            chip.setOnClickListener(unnamed.ClickHandler(8, this, category))
            genreLayout.addView(chip)
        }
        for (rating in detail.rating) {
            val text = TextView(this)
            // type is 1-based: type 1 gives "IMDB" and type 4 "MyDramaList", while 0 or 5 fall
            // outside the array and give an empty name.
            val source = RATING_SOURCES.getOrElse(rating.type - 1) { "" }
            // With r1 "8.1" the text is "IMDB 8.1", or "IMDB 8.1 (120)" when r2 is "120".
            text.text = if (rating.r2.isEmpty()) "$source ${rating.r1}" else "$source ${rating.r1} (${rating.r2})"
            text.setPadding(16, 4, 16, 4)
            ratingLayout.addView(text)
        }
        // A runtime of 0 or less leaves RunTime with its layout text.
        if (detail.runtime > 0) {
            RunTime.text = "${detail.runtime} دقیقه"
        }
        for (listing in detail.listingRank) {
            // Uses the listing's image when it is set, otherwise its title3 text.
            com.priridex.app.AppUtils.addBadge(listingLayout, listing.img.ifEmpty { listing.title3 }, 2)
        }
        if (detail.trailer.isNotEmpty()) {
            // lsFlag is true only for a positive tServer, and tUrl is passed as lsiText.
            val trailer = MediaFile(urn = detail.trailer, social = true, lsFlag = detail.tServer > 0, lsiText = detail.tUrl)
            val button = TextView(this)
            button.text = "تریلر"
            button.isFocusable = true
            button.setPadding(24, 8, 24, 8)
            button.setOnClickListener { ItemActionHandler(this, 7).invoke(trailer) }
            actionsLayout.addView(button)
        }
        if (detail.message.isNotEmpty()) {
            // All server messages go into one info toast, one message per line.
            toaster.show(MessageType.INFO, detail.message.joinToString("\n"))
        }
        // The content stays hidden until every part above has been bound.
        contentLayout.visibility = View.VISIBLE
    }

    /**
     * action is the ItemActionHandler mode that each name's click runs with.
     */
    private fun addPeopleRow(label: String, list: List<TtiInfo>, action: Int) {
        if (list.isEmpty()) return
        val row = LinearLayout(this)
        row.orientation = LinearLayout.HORIZONTAL
        val labelView = TextView(this)
        labelView.text = label
        row.addView(labelView)
        for (item in list) {
            val name = TextView(this)
            name.text = item.title1
            name.isFocusable = true
            name.setPadding(8, 0, 8, 0)
            // Each click creates a new handler and passes it the clicked entry.
            name.setOnClickListener { ItemActionHandler(this, action).invoke(item) }
            row.addView(name)
        }
        castLayout.addView(row)
    }

    /**
     * Alpha, red tint and the tag "1" mark the liked state on the button.
     */
    private fun markFavorite() {
        heartButton.alpha = 0.8f
        heartButton.setColorFilter(getColor(R.color.red), PorterDuff.Mode.SRC_IN)
        heartButton.tag = "1"
    }

    private fun setupFavoriteButton() {
        toaster = MessageToaster(this)
        loading = LoadingDialog(this)
        // Likes live in a box from boxStore keyed by title id; an existing entry for this title
        // shows the button as liked.
        val likeBox = com.priridex.app.AppUtils.boxStore.boxFor(Like::class.java)
        val ownerId = genericTitle?.id
        // The id is forced non-null, so a missing title throws here, after toaster and loading
        // already exist.
        if (likeBox.get(ownerId!!) != null) {
            markFavorite()
        }
        // ClickHandler mode 7 receives the same box that the lookup above used.
        val clickHandler = unnamed.ClickHandler(7, this, likeBox)
        heartButton.setOnClickListener(clickHandler)
    }

    companion object {
        // Rating.type 1..4 names these sources, in the order the filter screen lists them.
        private val RATING_SOURCES = arrayOf("IMDB", "Metacritic", "Rotten Tomatoes", "MyDramaList")
    }
}
