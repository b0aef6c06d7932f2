/*
 * Shows a signed-in user's list in a RecyclerView, paged from UserListApi. onCreateView binds the
 * views and adapter, then calls loadFirstPage. That either shows the login panel when no config
 * exists or requests the current page, and the response reaches ListLoadedCallback, which adds to
 * items and refreshes the adapter. The retry and login buttons go through ListClickListener, and
 * setLoading keeps the loading flag and its dialog in step.
 */
package app.fragments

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
import app.checksum.GenericTitle
import app.core.AppConfig
import ui.LoadingDialog
import app.data.TaggedHolder
import app.network.HttpClientFactory
import app.network.UserListApi
import app.ui.ScrollEndListener
import app.carousel.ItemListAdapter
import com.priridex.app.R
import srt.MainThreadAction

class ListFragment : Fragment() {

    lateinit var adapter: ItemListAdapter
    private lateinit var view: View
    lateinit var loadError: LinearLayout
    lateinit var loadingDialog: LoadingDialog
    lateinit var retryButton: Button
    lateinit var shimmer: FrameLayout
    lateinit var recyclerView: RecyclerView
    /**
     * The JVM setter is renamed so it does not clash with setLoading below. Assigning the field
     * directly leaves the dialog as it is.
     */
    @set:JvmName("loadingField") var loading = false
    /**
     * Current page number, which the retry handler resets to 1.
     */
    var page = 1
    var hasMore = false
    /**
     * Backing list shared with the adapter. Callbacks add to it and then notify the adapter.
     */
    val items = ArrayList<GenericTitle>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        onCreate(savedInstanceState)

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_list, container, false)

        recyclerView = view.findViewById(R.id.recyclerView)
        shimmer = view.findViewById(R.id.shimmerFrame)
        loadError = view.findViewById(R.id.loadError)
        retryButton = view.findViewById(R.id.retryButton)
        recyclerView.setHasFixedSize(true)
        recyclerView.setItemViewCacheSize(8)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.initialPrefetchItemCount = 8
        layoutManager.initialPrefetchItemCount = 8
        layoutManager.isItemPrefetchEnabled = true

        recyclerView.layoutManager = layoutManager
        val onScrollEnd = MainThreadAction(this, 5)
        recyclerView.addOnScrollListener(
            ScrollEndListener(
                layoutManager,
                onScrollEnd
            )
        )
        loadingDialog = LoadingDialog(requireContext())

        adapter = ItemListAdapter(requireContext(), items)
        recyclerView.adapter = adapter

        // Runs only after every view, the dialog and the adapter are bound, because loadFirstPage
        // and its callback read those lateinit fields.
        loadFirstPage()

        retryButton.setOnClickListener(
            ListClickListener(this, 0)
        )
        return view
    }

    /** Back from AuthActivity signed in: the login panel gives way to the user's list. */
    override fun onResume() {
        super.onResume()
        val panel = view.findViewById<LinearLayout>(R.id.logiParent)
        if (panel.visibility == View.VISIBLE && AppConfig.currentConfig != null) {
            panel.visibility = View.GONE
            loadFirstPage()
        }
    }

    fun setLoading(value: Boolean) {
        // The dialog is shown or dismissed only on a change. Repeated calls with the same value do
        // nothing, as when loadFirstPage and then requestPage both pass true.
        if (loading != value) {
            loading = value
            if (loading) loadingDialog.show() else loadingDialog.dismiss()
        }
    }

    fun requestPage(page: Int, callback: OneArgAction) {
        setLoading(true)

        // The TaggedHolder is handed to Retrofit as the callback for the GetMore response and
        // carries the callback to run with it. The cast throws if it is not a retrofit2.Callback.
        return HttpClientFactory.retrofit
            .create(UserListApi::class.java)
            .getMore(page)
            .enqueue(
                TaggedHolder(
                    this,
                    callback,
                    19,
                    false
                ) as retrofit2.Callback<app.checksum.GetMore>
            )
    }

    fun loadFirstPage() {
        // Without a config no request is made: the shimmer is hidden, and the login panel is shown
        // with a button that opens sign-in.
        if (AppConfig.currentConfig == null) {
            shimmer.visibility = View.GONE
            view.findViewById<LinearLayout>(R.id.logiParent).visibility = View.VISIBLE
            view.findViewById<Button>(R.id.btnLogin).setOnClickListener(
                ListClickListener(this, 1)
            )
            return
        }
        setLoading(true)

        return requestPage(
            page,
            ListLoadedCallback(this, 0)
        )
    }

}
