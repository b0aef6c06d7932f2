/*
 * Shows the signed-in user's watched titles as a paged list, or a login panel when there is no
 * current config. loadFirstPage chooses between the two and starts the request. loadPage fetches
 * one page of getWatched and passes the GetMore body to a callback; PageResultCallback adds its
 * items to [items], which the adapter renders. Any failure swaps the list for the retry panel.
 */
package app.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.actions.OneArgAction
import app.carousel.ItemListAdapter
import app.checksum.GenericTitle
import app.checksum.GetMore
import app.core.AppConfig
import app.network.HttpClientFactory
import app.network.UserListApi
import app.ui.ScrollEndListener
import com.priridex.app.R
import com.priridex.app.UI.Activities.AuthActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import srt.MainThreadAction

/**
 * Fourth tab: the titles this user watched, paged like ListFragment. Without a current config the
 * login panel is shown instead.
 */
class ItemListFragment : Fragment() {

    lateinit var adapter: ItemListAdapter
    private lateinit var view: View
    lateinit var loadError: LinearLayout
    lateinit var shimmer: FrameLayout
    lateinit var recyclerView: RecyclerView
    /**
     * Set before each getWatched request and cleared in both onResponse and onFailure, so it is
     * true only while a request is in flight.
     */
    var loading = false
    /** True once a page has arrived and the server reported more pages after it. */
    var loadedOnce = false
    /**
     * Page numbers start at 1; the retry button resets this before loadFirstPage, which requests
     * whatever page this holds.
     */
    var page = 1
    /**
     * The same list the adapter renders; appends and clears must be followed by a notify call, as
     * the retry button and PageResultCallback do.
     */
    val items = ArrayList<GenericTitle>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        view = inflater.inflate(R.layout.fragment_list, container, false)

        recyclerView = view.findViewById(R.id.recyclerView)
        shimmer = view.findViewById(R.id.shimmerFrame)
        loadError = view.findViewById(R.id.loadError)
        val layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager
        recyclerView.addOnScrollListener(ScrollEndListener(layoutManager, MainThreadAction(this, 6)))

        adapter = ItemListAdapter(requireContext(), items)
        recyclerView.adapter = adapter

        // Clearing and notifying before page = 1 drops the rows already shown, so the refetched
        // first page is not added after them.
        view.findViewById<Button>(R.id.retryButton).setOnClickListener {
            items.clear()
            adapter.notifyDataSetChanged()
            page = 1
            loadFirstPage()
        }
        loadFirstPage()
        return view
    }

    fun loadFirstPage() {
        // With no config no request is made and loading stays false; the login button opens
        // AuthActivity.
        if (AppConfig.currentConfig == null) {
            shimmer.visibility = View.GONE
            view.findViewById<LinearLayout>(R.id.logiParent).visibility = View.VISIBLE
            view.findViewById<Button>(R.id.btnLogin).setOnClickListener {
                startActivity(Intent(requireContext(), AuthActivity::class.java))
            }
            return
        }
        shimmer.visibility = View.VISIBLE
        loadError.visibility = View.GONE
        // Mode 0 makes PageResultCallback call notifyDataSetChanged, hide the shimmer and error
        // panel, and show recyclerView again, which onFailure may have hidden.
        loadPage(page, PageResultCallback(this, 0))
    }

    fun loadPage(page: Int, callback: OneArgAction) {
        loading = true
        HttpClientFactory.retrofit.create(UserListApi::class.java)
            .getWatched(page)
            .enqueue(object : Callback<GetMore> {
                override fun onResponse(call: Call<GetMore>, response: Response<GetMore>) {
                    loading = false
                    val body = response.body()
                    // A non-2xx code or an empty body goes through onFailure with "HTTP" and the
                    // code, so loadedOnce and the callback are skipped and the retry panel shows.
                    if (!response.isSuccessful || body == null) {
                        onFailure(call, RuntimeException("HTTP " + response.code()))
                        return
                    }
                    loadedOnce = body.hasMove
                    // The GetMore arrives as Any?; PageResultCallback casts it back before reading
                    // items.
                    callback(body)
                }

                override fun onFailure(call: Call<GetMore>, t: Throwable) {
                    loading = false
                    // The reply can arrive after the fragment has left its activity; then no view
                    // is changed.
                    if (!isAdded) return
                    shimmer.visibility = View.GONE
                    // The list is hidden even when earlier pages were shown; only a later mode 0
                    // callback shows it again.
                    recyclerView.visibility = View.GONE
                    loadError.visibility = View.VISIBLE
                }
            })
    }
}
