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
import handlers.FilesDialogAction
import app.ui.handlers.LayoutBuilder
import app.ui.handlers.PosterLoadListener
import helpers.DetailCallback
import helpers.LoadingDialog
import app.data.TaggedHolder
import messages.MessageToaster
import app.checksum.GenericTitle
import app.checksum.GroupInfo
import app.checksum.ItemDetail
import app.tasks.Call2
import app.ui.DirectionalTransform
import app.ui.GradientTransformation
import app.ui.TransitionDirection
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
 * Detail screen for the title passed as the "GenericTitle" extra. It requests that title's data by
 * id, then binds the poster, background, description and like state.
 */
class ItemActivity : SecureBaseActivity(true) {

    private lateinit var rootView: ViewGroup
    private lateinit var people: RecyclerView
    private lateinit var background: ImageView
    private lateinit var poster: ImageView
    private lateinit var frameContainer: FrameLayout
    private lateinit var description: ReadMoreTextView
    private lateinit var contentLayout: LinearLayout
    private lateinit var recommendedTitles: RecyclerView
    private lateinit var descLayout: RelativeLayout
    private lateinit var logoImage: ImageView
    private lateinit var shimmers: ArrayList<Any?>
    private lateinit var loading: LoadingDialog
    private lateinit var dataLoader: MessageToaster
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
    private lateinit var castReceiver: TaggedHolder
    private lateinit var weakRef: WeakReference<ItemActivity>
    private var animationHolder: AnimationHolder? = null
    private var genericTitle: GenericTitle? = null
    private var itemDetail: ItemDetail? = null
    private var pendingRequest: Call2<ItemDetail>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_movie)
        weakRef = WeakReference(this)
        // The extra may be absent. setupFavoriteButton then throws on the id before any request is
        // sent, and the catch in onCreate ends setup with the screen unbound.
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
        // defaultFocusHighlightEnabled only exists from API 26. Older versions make the poster
        // holder unfocusable so it gets no focus highlight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            posterView.defaultFocusHighlightEnabled = false
        } else {
            posterView.isFocusable = false
        }
        shimmers = com.bumptech.glide.e_2.t(rootView)
        castReceiver = TaggedHolder(this).apply { register() }
        // Any exception stops the remaining steps of this block without notice. Steps already done
        // stay in place.
        try {
            setupFavoriteButton()
            val itemApi = HttpClientFactory.create(ItemApi::class.java)
            itemApi.getById(genericTitle?.id ?: 0L).enqueue(DispatchHandler(this, 18))
            val apiService = HttpClientFactory.create(ApiService::class.java)
            // This request is kept so onDestroy can cancel it. The request above is not kept.
            pendingRequest = apiService.getItemDetail(genericTitle?.id ?: 0L)
            pendingRequest?.enqueue(DetailCallback(this))
            bindDetails()
        } catch (_: Exception) {
        }
    }

    /**
     * Marks the holder cancelled and drops its animator. The same holder is passed back to
     * resume() in onResume.
     */
    override fun onPause() {
        super.onPause()
        animationHolder?.let { holder ->
            holder.cancelled = true
            (holder.animator as ValueAnimator?)?.cancel()
            holder.animator = null
            holder.running = false
        }
    }

    override fun onDestroy() {
        castReceiver.unregister()
        pendingRequest?.cancel()
        pendingRequest = null
        if (!isFinishing) {
            Glide.with(applicationContext).clear(poster)
            Glide.with(applicationContext).clear(background)
        }
        // Drawables are removed from both views whether or not Glide clears them first.
        poster.setImageDrawable(null)
        background.setImageDrawable(null)
        // Every element of shimmers is cast to ShimmerFrameLayout, so any other type throws here.
        for (item in shimmers) {
            (item as ShimmerFrameLayout).stopShimmer()
        }
        recommendedTitles.adapter = null
        people.adapter = null
        // loading is assigned early in setupFavoriteButton. If onCreate failed before that point,
        // this lateinit access throws.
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
        animationHolder?.resume()
    }

    /**
     * Requires genericTitle to be non-null; the !! throws otherwise.
     */
    private fun bindDetails() {
        val title = genericTitle
        yearText.text = title!!.year.toString()
        fadingText.setTexts(title.genres.toTypedArray())

        fadingText.isSelected = true
        // A listing of 0 means no listing image. Any other value indexes
        // AppConfig.preload().listingImages.
        if (title.listing != 0) {
            com.bumptech.glide.d_2.b(listingLayout, AppConfig.preload().listingImages[title.listing], 2)
        }
        // The URL joins base, "/images1200", imagePath and "_bg.jpg". With imagePath "/ab" it
        // becomes base/images1200/ab_bg.jpg.
        Glide.with(background.context)
            .load(AppConfig.imageBaseUrl() + "/images1200" + genericTitle?.imagePath + "_bg.jpg")
            .J(PosterLoadListener(this, 0))
            .into(background)
        val imageUrl = AppConfig.imageBaseUrl() + "/images300" + genericTitle?.imagePath + ".jpg"
        val posterRequest = Glide.with(background.context).load(imageUrl).J(PosterLoadListener(this, 1))
        val imageUrl2 = AppConfig.imageBaseUrl() + "/images300" + genericTitle?.imagePath + ".jpg"
        // One gradient per edge, each given as a start and end value within 0..1.
        val gradients = listOf(
            DirectionalTransform(0.0f, 0.4f, TransitionDirection.TOP_TO_BOTTOM),
            DirectionalTransform(0.8f, 1.0f, TransitionDirection.BOTTOM_TO_TOP),
            DirectionalTransform(0.0f, 0.3f, TransitionDirection.LEFT_TO_RIGHT),
            DirectionalTransform(0.7f, 1.0f, TransitionDirection.RIGHT_TO_LEFT)
        )
        // The poster loads the images300 file and passes its URL and the four gradients to
        // GradientTransformation.
        posterRequest.z(GradientTransformation(imageUrl2, gradients)).into(poster)
        if (genericTitle?.description == null) {
            description.visibility = View.GONE
        }
        if (description.text.length > 0) {
            description.text = genericTitle?.description
            descLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Stops the poster animation the same way onPause does. The dialog is shown under the tag
     * "Files", which onDestroy looks up to dismiss it.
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
        dialogFragment.setup(
            str,
            null,
            R.layout.file_dialog,
            0.0f,
            DialogAction(dialogFragment, 4),
            FilesDialogAction(this, 1),
            LayoutBuilder(this, listData, onItemClick, 1)
        )
        dialogFragment.show(supportFragmentManager, "Files")
    }

    private fun markFavorite() {
        heartButton.alpha = 0.8f
        heartButton.setColorFilter(getColor(R.color.red), PorterDuff.Mode.SRC_IN)
        // The tag "1" records the liked state on the view itself.
        heartButton.tag = "1"
    }

    private fun setupFavoriteButton() {
        dataLoader = MessageToaster(this)
        loading = LoadingDialog(this)
        // Likes are keyed by title id, so an existing entry for this id means the title is already
        // liked.
        val likeBox = com.bumptech.glide.d_2.a_3.boxFor(Like::class.java)
        val ownerId = genericTitle?.id
        if (likeBox.get(ownerId!!) != null) {
            markFavorite()
        }
        val clickHandler = Click(7, this, likeBox)
        heartButton.setOnClickListener(clickHandler)
    }
}
