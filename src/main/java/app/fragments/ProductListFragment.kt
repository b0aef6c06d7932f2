/*
 * Hosts a paged feed of HomeEntity sections in a RecyclerView backed by CarouselAdapter and filled
 * from ApiService.getHome. onCreateView binds the views and attaches the scroll, pull-to-refresh
 * and retry listeners. It then calls loadFirstPage, which shows the shimmer and requests the
 * current page, and PageLoadedCallback appends the sections and reveals the list. The navigation
 * state comes from an activity-scoped view model and supplies the expandable views that
 * ToggleAnimation resizes.
 */
package app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.actions.OneArgAction
import app.carousel.CarouselAdapter
import app.checksum.HomeEntity
import app.core.NavigationState
import app.data.RequestRunner
import app.network.ApiService
import app.network.HttpClientFactory
import app.ui.ScrollToggleListener
import app.ui.click.ClickHandler
import app.ui.handlers.HomeViewModel
import androidx.lifecycle.ViewModelProvider
import com.priridex.app.R

class ProductListFragment : Fragment() {

    lateinit var navigation: NavigationState
    lateinit var adapter: CarouselAdapter
    private lateinit var view: View
    lateinit var retryButton: Button
    lateinit var shimmer: LinearLayout
    lateinit var recyclerView: RecyclerView
    lateinit var loadError: LinearLayout
    lateinit var swipeRefresh: SwipeRefreshLayout

    var page = 1
    var loading = false
    val items = ArrayList<HomeEntity>()

    fun requestPage(page: Int, callback: OneArgAction) {
        // Set before the request is queued. RequestRunner receives the fragment and the callback
        // to run with the result.
        loading = true

        return HttpClientFactory.retrofit.create(ApiService::class.java)
            .getHome(page)
            .enqueue(
                RequestRunner(
                    this,
                    callback,
                    18,
                    false
                )
            )
    }

    fun loadFirstPage() {
        // The shimmer shows while the error panel and list stay hidden, until PageLoadedCallback
        // in mode 0 reverses this.
        shimmer.visibility = View.VISIBLE
        loadError.visibility = View.GONE
        recyclerView.visibility = View.GONE

        return requestPage(
            page,
            PageLoadedCallback(this, 0)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        onCreate(savedInstanceState)
        view = inflater.inflate(
            R.layout.product_list,
            container,
            false
        )
        // Scoped to the activity, so the same HomeViewModel instance is returned to every caller
        // using that activity. If it holds no navigation, a new NavigationState(1) is used
        // instead, and this code does not store it back.
        navigation = ViewModelProvider(requireActivity())
            .get(HomeViewModel::class.java)
            .getNavigation() ?: NavigationState(1)

        swipeRefresh = view.findViewById(R.id.swipe_refresh)
        loadError = view.findViewById(R.id.loadError)
        retryButton = view.findViewById(R.id.retryButton)
        shimmer = view.findViewById(R.id.shimmer)
        recyclerView = view.findViewById(R.id.recyclerView)

        // The adapter shares the items list, so sections appended by the callbacks appear once the
        // adapter is notified.
        adapter = CarouselAdapter(
            items,
            RecyclerView.RecycledViewPool()
        )
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = adapter

        val layoutManager = LinearLayoutManager(context)
        layoutManager.initialPrefetchItemCount = 3
        layoutManager.initialPrefetchItemCount = 3
        layoutManager.isItemPrefetchEnabled = true
        recyclerView.layoutManager = layoutManager

        recyclerView.setItemViewCacheSize(3)
        recyclerView.addOnScrollListener(
            LoadMoreScrollListener(
                this,
                2
            )
        )

        val requireContext = requireContext()
        // Mode 0 collapses and mode 1 expands the navigation's expandable views, and
        // ScrollToggleListener is given both actions.
        val collapse = ToggleAnimation(this, 0)
        val expand = ToggleAnimation(this, 1)
        recyclerView.addOnScrollListener(
            ScrollToggleListener(
                requireContext,
                collapse,
                expand
            )
        )
        swipeRefresh.setOnRefreshListener(
            PullToRefreshListener(
                this,
                11
            )
        )

        retryButton.setOnClickListener(ClickHandler(this, 21))

        // Called last, because it reads shimmer, loadError and recyclerView, which are lateinit
        // and must already be bound.
        loadFirstPage()
        return view
    }
}
