/*
 * Shows a paged list of titles loaded from an endpoint passed in the intent. onCreate picks a
 * layout and a layout manager by AppConfig.ready, gives the shared items list to MoreTitleAdapter,
 * and requests page 1 through loadPage. loadPage hands each response to RequestRunner together
 * with the handler it was given. Handlers and listeners built with this activity read and change
 * page, loading, hasMore, items and the exposed views, while setLoading ties the loading flag to
 * the dialog.
 */
package com.priridex.app.UI.Activities

import adapters.ItemDecoration2
import app.carousel.MoreTitleAdapter
import app.network.ApiService
import app.network.HttpClientFactory
import app.core.AppConfig
import app.core.SecureBaseActivity
import srt.MainThreadAction
import com.priridex.app.R
import functions.OneArgAction
import app.ui.handlers.ItemActionHandler
import app.ui.handlers.MoreTitleSpanSizeLookup
import app.ui.handlers.MoreTitleDataHandler
import app.checksum.GenericTitle
import android.view.View
import ui.LoadingDialog
import app.data.RequestRunner
import app.ui.click.ClickHandler
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class MoreTitleActivity : SecureBaseActivity(true) {
    /**
     * Set from the intent; a missing extra becomes the text "null" through toString.
     */
    private lateinit var endpoint: String
    private lateinit var title: String
    private lateinit var rootView: ViewGroup
    private lateinit var contentFrame: FrameLayout
    private lateinit var emptyLayout: LinearLayout
    private lateinit var retryButton: Button
    private lateinit var recyclerView: RecyclerView
    private lateinit var loadingDialog: LoadingDialog
    lateinit var adapter: MoreTitleAdapter
    /**
     * The same list object is given to the adapter, so changes to it show once the adapter is
     * notified.
     */
    val items: ArrayList<GenericTitle> = ArrayList()
    private var hasError: Boolean = false
    lateinit var Shimmer: View
    val Recyclerview: RecyclerView get() = recyclerView
    val Load_Error: LinearLayout get() = emptyLayout
    /**
     * The page number passed to loadPage; the first request uses 1.
     */
    var page: Int = 1
    /**
     * The setter gets another JVM name because a generated setLoading(Boolean) would clash with
     * the setLoading function below; assigning the property directly skips the dialog handling.
     */
    @set:JvmName("loadingField") var loading: Boolean = false
    /** Whether the server has another page (GetMore.hasMove of the last page). */
    var hasMore = false

    // One column per tile width, at least one
    private fun createGridLayoutManager(): GridLayoutManager {
        val displayMetrics: DisplayMetrics = resources.displayMetrics
        // A 1080-pixel-wide screen with a 300-pixel tile width gives 3 columns; a tile wider than
        // the screen gives 0, which is raised to 1.
        var spanSize: Int = displayMetrics.widthPixels / resources.getDimensionPixelSize(R.dimen.tile_min_width)
        if (spanSize < 1) {
            spanSize = 1
        }
        val gridLayoutManager = GridLayoutManager(this, spanSize)
        gridLayoutManager.spanSizeLookup = MoreTitleSpanSizeLookup(this, gridLayoutManager)
        return gridLayoutManager
    }

    /**
     * Acts only on a change: turning on shows the dialog unless the activity is finishing, and
     * turning off dismisses it.
     */
    fun setLoading(loading: Boolean) {
        if (this.loading != loading) {
            this.loading = loading
            if (loading) {
                if (!isFinishing) {
                    loadingDialog.show()
                }
            } else {
                loadingDialog.dismiss()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // AppConfig.ready also picks the grid over the plain list below.
        if (AppConfig.ready) {
            setContentView(R.layout.activity_movie_more)
        } else {
            setContentView(R.layout.activity_movie_more_old)
        }
        endpoint = intent.getStringExtra("endpoint").toString()
        title = intent.getStringExtra("title").toString()
        rootView = (window.decorView as ViewGroup).getChildAt(0) as ViewGroup
        recyclerView = rootView.findViewById(R.id.recyclerView)
        contentFrame = rootView.findViewById(R.id.content_Frame)
        emptyLayout = rootView.findViewById(R.id.EmptyLayout)
        retryButton = rootView.findViewById(R.id.Retry)
        Shimmer = rootView.findViewById(R.id.Shimmer)
        recyclerView.setHasFixedSize(true)
        recyclerView.setItemViewCacheSize(8)
        val linearLayoutManager2 = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        linearLayoutManager2.setInitialPrefetchItemCount(8)
        linearLayoutManager2.setInitialPrefetchItemCount(8)
        linearLayoutManager2.setItemPrefetchEnabled(true)
        recyclerView.setLayoutManager(linearLayoutManager2)
        // The scroll listener is given this activity.
        val onScrollListener = LoadMoreListener(this, 1)
        recyclerView.addOnScrollListener(onScrollListener)
        // Must be created before setLoading(true) below, which shows it.
        this.loadingDialog = LoadingDialog(this)
        val layoutManager1: LinearLayoutManager
        // GridLayoutManager extends LinearLayoutManager, so either choice fits this variable; the
        // manager set here replaces the one set above.
        if (AppConfig.ready) {
            layoutManager1 = createGridLayoutManager()
        } else {
            layoutManager1 = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        }
        recyclerView.setLayoutManager(layoutManager1)
        val titleText: String = title
        val moreTitleAdapter = MoreTitleAdapter(this, items, titleText, MainThreadAction(this, 3))
        this.adapter = moreTitleAdapter
        val horizontalDp: Float = 2.0f
        val density: Float = resources.displayMetrics.density
        // Spacing is given in dp and converted to pixels: at density 3.0, 2 dp becomes 6 px and 5
        // dp becomes 15 px, truncated by toInt.
        val horizontalSpacing: Int = (horizontalDp * density).toInt()
        val verticalDp: Float = 5.0f
        val verticalSpacing: Float = verticalDp * resources.displayMetrics.density
        recyclerView.addItemDecoration(ItemDecoration2(horizontalSpacing, verticalSpacing.toInt()))
        recyclerView.setAdapter(adapter)
        // loadPage calls setLoading(true) again, which does nothing because the flag is already
        // set.
        setLoading(true)
        loadPage(page, MoreTitleDataHandler(this, 0))
        retryButton.setOnClickListener(ClickHandler(this, 14))
    }

    fun loadPage(pageIndex: Int, onItemClick: OneArgAction) {
        // A finishing activity starts no request.
        if (isFinishing) {
            return
        }
        setLoading(true)
        val apiService = HttpClientFactory.create(ApiService::class.java)
        // The response goes to RequestRunner with the handler passed in; the first page on create
        // uses MoreTitleDataHandler mode 0.
        apiService.getMore(this.endpoint, pageIndex).enqueue(RequestRunner(this, onItemClick, 17, false))
    }

    override fun onPause() {
        // Dismisses the dialog without resetting the loading flag.
        loadingDialog.dismiss()
        super.onPause()
    }

    override fun onDestroy() {
        loadingDialog.dismiss()
        super.onDestroy()
    }

    companion object {
        /** The grid the list switches to in grid mode (MainThreadAction 3). */
        @JvmStatic
        fun createLayoutManager(activity: MoreTitleActivity): GridLayoutManager = activity.createGridLayoutManager()
    }
}
