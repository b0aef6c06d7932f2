/*
 * Hosts the app's main screen and picks one of two layouts by device type: a TV layout whose
 * bottom bar is built by hand from a menu resource, or a phone layout with a chip navigation bar.
 * Both paths give the search and close buttons, key listener, text watcher and type radio group
 * handlers that hold this activity. The search overlay is shown and hidden through animateBlur and
 * closeSearch, and runSearch uses the shared query, searchJob and searchCall fields to keep at
 * most one search running. onCreate must assign every lateinit view before any handler fires, and
 * a lifecycle observer keeps a periodic background worker enqueued each time the screen starts.
 */
package com.priridex.app.UI.Activities

import messages.MessageToaster
import retrofit2.Call
import androidx.lifecycle.ViewModelProvider as ModelProvider
import app.data.TaggedHolder
import app.network.ContentApi
import app.network.HttpClientFactory
import app.coroutine.context.ContextOperation
import app.ui.animation.ExpandableView
import tabs.ItemClickListener
import tabs.ItemKeyListener
import app.ui.DeviceType
import app.ui.DeviceTypeDetector
import dialogs.MessageType
import androidx.core.content.ContextCompat
import androidx.activity.result.contract.ActivityResultContracts
import app.actions.SuspendAction
import tabs.TabBar as ActionState
import app.ui.dialogs.DialogActionHandler
import app.core.NoOpAction
import app.core.FormatFunction
import app.core.NavigationState as CallbackList
import app.core.SecureBaseActivity
import srt.MainThreadAction
import app.cache.TaggedHolder as BottomBarController
import app.ui.handlers.HomeClickListener
import app.ui.handlers.HomeFragmentCallback
import app.ui.handlers.HomeKeyListener
import app.ui.handlers.HomeLoadJob
import app.ui.handlers.HomeNavListener
import app.ui.handlers.HomeRadioListener
import app.ui.handlers.BlurAnimatorListener
import app.ui.handlers.SearchTextWatcher
import app.ui.handlers.HomeViewModel
import eightbitlab.com.blurview.BlurView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.SearchResultAdapter
import app.checksum.ISearch
import ui.helpers.AnimationUpdater
import com.priridex.app.R
import com.priridex.app.Workers.Scheduler
import com.ismaeldivita.chipnavigation.ChipNavigationBar
import android.Manifest
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.RadioGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class HomeActivity() : SecureBaseActivity(true) {


    /**
     * Epoch milliseconds of the last back press that only showed the exit prompt; 0 means none
     * yet, so the first press can never exit.
     */
    var lastBackPress: Long = 0
    lateinit var searchBtn: ImageButton
    lateinit var menuBtn: ImageButton
    lateinit var editText: EditText
    lateinit var closeBtn: ImageButton
    lateinit var blurView: BlurView
    lateinit var overlayContainer: FrameLayout
    lateinit var topBlurView: BlurView
    lateinit var topBar: ConstraintLayout
    lateinit var typeSelector: HorizontalScrollView
    lateinit var radioGroup: RadioGroup
    lateinit var MainContainer: FrameLayout

    /**
     * Set in onCreate from the detected device type; when true, closeSearch also lets the top bar
     * and bottom search container take focus again.
     */
    var isTv = false
    lateinit var SearchRecyclerView: RecyclerView
    /**
     * Search text; runSearch treats the empty string as no search and clears the results instead
     * of loading.
     */
    var query = ""

    /**
     * Collects the ExpandableView entries added in onCreate (two on phones, one on TV) and is
     * handed to HomeViewModel's callbacks.
     */
    val callbackList = CallbackList(1)

    /**
     * Assigned inside a try in onCreate; if construction throws it stays uninitialized, which is
     * why each unregister is guarded by isInitialized.
     */
    lateinit var connectivityListener : TaggedHolder
    /**
     * Search jobs launch on the main thread, so work inside them must not block it.
     */
    val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)
    /**
     * Retrofit service proxy, built once per activity from the shared client factory.
     */
    val contentApi = HttpClientFactory.retrofit.create(ContentApi::class.java)
    /**
     * Held so runSearch can cancel a request still in flight before starting another.
     */
    var searchCall: Call<ISearch>? = null
    var searchJob: Job? = null

        /**
         * Registered at the end of onCreate; only onStart does any work.
         */
        inner class WorkManagerObserver : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {

        }

        override fun onResume(owner: LifecycleOwner) {

        }

        override fun onPause(owner: LifecycleOwner) {

        }

        override fun onDestroy(owner: LifecycleOwner) {

        }

        override fun onStart(owner: LifecycleOwner) {
            // 15 minutes is the shortest period WorkManager accepts for periodic work.
            val unit = TimeUnit.MINUTES
            // The sync worker every 15 minutes; KEEP leaves the request already enqueued as it is.
            val request = PeriodicWorkRequest.Builder(Scheduler::class.java, 15L, unit).build()
            // The unique name ties every start to one queued request, so returning to the screen
            // never adds a second worker.
            WorkManager.getInstance(this@HomeActivity)
                .enqueueUniquePeriodicWork("Scheduler", ExistingPeriodicWorkPolicy.KEEP, request)
        }

        override fun onStop(owner: LifecycleOwner) {
        }
    }

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity is started; the result is ignored, so a refusal changes nothing here.
     */
    val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { }
    val defaultTabId = 1
    var currentTab = defaultTabId


    /**
     * A visible blur view means the search overlay is open, so back closes it first. Otherwise
     * exiting needs two presses within 2000 ms: with the last press at 10000, a press at 11500
     * exits (12000 > 11500), while one at 12500 only shows the prompt again and becomes the new
     * reference.
     */
    override fun onBackPressed() {
        if (blurView.visibility == View.VISIBLE) {
            closeSearch()
            return
        }

        if (lastBackPress + 2000 > System.currentTimeMillis()) {
            super.onBackPressed()
            if (::connectivityListener.isInitialized) connectivityListener.unregisterConnectivityListener()
            finish()
        } else {
            // Shows the info toast asking for another press and starts the 2 second window.
            MessageToaster(this).show(MessageType.INFO, "برای خروج یکبار دیگر تلاش کنید")
            lastBackPress = System.currentTimeMillis()
        }
    }

    /**
     * Fades the search blur over 300 ms: showing runs alpha from 0 to 1, hiding from 1 to 0.
     * AnimationUpdater receives each frame, and BlurAnimatorListener is given the direction along
     * with the animator's events.
     */
    fun animateBlur(show: Boolean) {
        val startAlpha = if (show) 0f else 1f
        val endAlpha = if (show) 1f else 0f

        val animator = ValueAnimator.ofFloat(startAlpha, endAlpha)
        animator.duration = 300

        animator.addUpdateListener(AnimationUpdater(this, 3))

        animator.addListener(BlurAnimatorListener(show, this))

        // The view is made visible at alpha 0 before the animator starts, so it fades in instead
        // of flashing at full opacity; this method never hides it itself.
        if (show) {
            blurView.alpha = 0f
            blurView.visibility = View.VISIBLE
        }
        animator.start()
    }

    /**
     * Reverses the open search state: swaps the text field and close button back to the search and
     * menu buttons, clears the text, hides the keyboard, fades the blur out and hides the type
     * selector, then lets the containers take focus again.
     */
    fun closeSearch() {
        editText.visibility = View.GONE
        closeBtn.visibility = View.GONE

        searchBtn.visibility = View.VISIBLE
        menuBtn.visibility = View.VISIBLE

        // Clearing the text also fires the text watcher attached in onCreate.
        editText.text.clear()
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(editText.windowToken, 0)

        animateBlur(false)

        typeSelector.visibility = View.GONE

        MainContainer.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS)
        if (isTv) {
            MainContainer.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS)
            topBar.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS)
            findViewById<ConstraintLayout>(R.id.bottom_search_container).setDescendantFocusability(
                ViewGroup.FOCUS_BEFORE_DESCENDANTS
            )
        }

    }

    /**
     * Cancels the previous job and request first, so at most one search launched here is active.
     * Typing "ab" after "a" leaves only the job started for "ab"; erasing to empty removes the
     * adapter and starts nothing.
     */
    fun runSearch() {
        searchJob?.cancel(null)
        searchCall?.cancel()
        if (query == "") {
            SearchRecyclerView.adapter = null
            return
        }

        // The job is kept so the next call can cancel it.
        searchJob = scope.launch { HomeLoadJob(this@HomeActivity).load() }
    }

    /**
     * Order: restore saved state, register for connectivity, forward any notification payload,
     * request notification permission, build the layout for the detected device type, then add the
     * worker observer.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restore errors are swallowed so a bad saved bundle does not stop the screen from
        // opening.
        savedInstanceState?.let {
            try {
                onRestoreInstanceState(it)
            } catch (e: Exception) {
            }
        }
        try {
            connectivityListener = TaggedHolder(this)

            TaggedHolder.registerConnectivityListener(connectivityListener, ContextOperation(2))
        } catch (e: Exception) {
        }
        // A launch carrying a "payload" extra also opens NotifyHandler with the same payload on
        // top of this screen.
        val payload = intent.getStringExtra("payload")
        if (payload != null) {
            val notifyIntent = Intent(this, NotifyHandler::class.java)
            notifyIntent.putExtra("payload", payload)
            startActivity(notifyIntent)
        }

        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU) on; older
        // versions grant it at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }

        val deviceTypeDetector = DeviceTypeDetector(this)

        when (deviceTypeDetector.detectDeviceType()) {
            // Boxes, TVs, tablets and desktops all get the TV layout and its focus handling.
            DeviceType.ANDROID_BOX, DeviceType.ANDROID_TV, DeviceType.TABLET_OR_DESKTOP -> {
                isTv = true
                // Hides the status bar through insetsController on Android 11 and later, and with
                // the deprecated fullscreen flag before that.
                window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LOW_PROFILE or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    window.insetsController?.hide(WindowInsets.Type.statusBars())
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    window.insetsController?.hide(WindowInsets.Type.statusBars())
                } else {
                    @Suppress("DEPRECATION")
                    window.setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN
                    )
                }
                setContentView(R.layout.activity_home_tv)
                searchBtn = findViewById(R.id.search_button)
                menuBtn = findViewById(R.id.menu_button)
                editText = findViewById(R.id.search_edit_text)
                closeBtn = findViewById(R.id.close_button)
                blurView = findViewById(R.id.blur_view)
                topBar = findViewById(R.id.top_bar)
                typeSelector = findViewById(R.id.type_selector)
                radioGroup = findViewById(R.id.radio_group)
                MainContainer = findViewById(R.id.main_container)
                SearchRecyclerView = findViewById(R.id.search_results)
                overlayContainer = findViewById(R.id.overlay_container)
                val customBottomBar = findViewById<LinearLayout>(R.id.custom_bottom_bar)

                // Bar state starts with no actions; the wrapped actions are set on it below,
                // before any item is built.
                val barState = ActionState().apply {
                    this.activity = this@HomeActivity
                    this.container = customBottomBar
                    this.actions = arrayOf<SuspendAction>()
                }
                // BottomBarController is app.cache.TaggedHolder under an alias; it holds barState
                // as its object and is asked to style and select tabs.
                val barController = BottomBarController(barState, 20)
                val topBarCallback =
                    ExpandableView(topBar, HomeFragmentCallback(this, 7), HomeFragmentCallback(this, 8))
                callbackList.items.add(topBarCallback)

                ModelProvider(this).get(HomeViewModel::class.java).callbacks = callbackList

                val baseActions = arrayOf<SuspendAction>(
                    HomeFragmentCallback(this, 0),
                    HomeFragmentCallback(this, 1),
                    HomeFragmentCallback(this, 5),
                    HomeFragmentCallback(this, 6)
                )
                // Each base action is wrapped in MainThreadAction, keeping the order of
                // baseActions.
                val list = ArrayList<SuspendAction>(4)
                for (index in 0 until 4) {
                    val action = baseActions[index]
                    list.add(MainThreadAction(action, 2))
                }
                val actionsList = list.toTypedArray()
                val formatter = FormatFunction(7)

                // Builds one bar item per entry of the bottom bar menu
                val state = barController.`object` as ActionState
                state.actions = actionsList
                val host = state.activity as HomeActivity
                val popupInflater = MenuInflater(host)
                // The popup is used only to inflate the menu resource into a Menu; the anchor view
                // is never attached and the popup is never shown.
                val anchor = View(host)
                val popupMenu = PopupMenu(host, anchor)
                popupInflater.inflate(R.menu.bottom_bar_menu, popupMenu.menu)
                val menu: Menu = popupMenu.menu
                // Actions and menu items must match in number, so bottom_bar_menu needs exactly
                // four items; otherwise require throws IllegalArgumentException and onCreate
                // fails.
                require((state.actions as Array<*>).size == menu.size()) {
                    "Actions array size (" + (state.actions as Array<*>).size + ") must match menu items count (" + menu.size() + ")"
                }
                for (index in 0 until menu.size()) {
                    val item: MenuItem = menu.getItem(index)
                    val handler = DialogActionHandler(2, state, formatter)
                    val itemInflater = LayoutInflater.from(host)
                    val container = state.container as LinearLayout
                    // Inflated with attachToRoot false so the container's layout params are
                    // applied, then added explicitly at the end of the loop.
                    val itemView = itemInflater.inflate(R.layout.item_bottom_bar, container, false)
                    val iconView = itemView.findViewById<ImageView>(R.id.item_icon)
                    val titleView = itemView.findViewById<TextView>(R.id.item_title)
                    val icon: Drawable? = item.icon
                    if (icon != null) {
                        iconView.setImageDrawable(icon)
                    }
                    titleView.text = item.title
                    // Only the item whose index equals state.selectedIndex starts in the selected
                    // style.
                    barController.updateTabStyle(itemView, index == state.selectedIndex)
                    itemView.setOnClickListener(ItemClickListener(barController, index, handler))
                    // Focusable in touch mode as well, so D-pad navigation can land on each item;
                    // the key listener handles remote presses.
                    itemView.isFocusable = true
                    itemView.isFocusableInTouchMode = true
                    itemView.setOnKeyListener(ItemKeyListener(barController, index, handler))
                    container.addView(itemView)
                }
                // Selects the first tab only after every item has been added to the container.
                barController.selectTab(0)
                // The TV handlers get different kind numbers from the phone branch for the same
                // buttons.
                menuBtn.setOnClickListener(HomeClickListener(this, 3))
                searchBtn.setOnClickListener(HomeClickListener(this, 4))
                radioGroup.setOnCheckedChangeListener(HomeRadioListener(this, 1))
                closeBtn.setOnClickListener(HomeClickListener(this, 5))
                editText.setOnKeyListener(HomeKeyListener(this, 1))
                editText.addTextChangedListener(SearchTextWatcher(this, 0))
            }

            else -> {
                // Phone layout: adds the top bar blur and uses the chip navigation bar instead of
                // the hand-built bar.
                isTv = false
                setContentView(R.layout.activity_home)
                searchBtn = findViewById(R.id.search_button)
                menuBtn = findViewById(R.id.menu_button)
                editText = findViewById(R.id.search_edit_text)
                closeBtn = findViewById(R.id.close_button)
                blurView = findViewById(R.id.blur_view)
                topBlurView = findViewById(R.id.top_bar_blur)
                topBar = findViewById(R.id.top_bar)
                typeSelector = findViewById(R.id.type_selector)
                radioGroup = findViewById(R.id.radio_group)
                MainContainer = findViewById(R.id.main_container)
                SearchRecyclerView = findViewById(R.id.search_results)
                overlayContainer = findViewById(R.id.overlay_container)

                val bottomNavigationView = findViewById<ChipNavigationBar>(R.id.bottom_navigation)
                val bottomNavigationCallback =
                    ExpandableView(bottomNavigationView, HomeFragmentCallback(this, 2), HomeFragmentCallback(this, 3))
                callbackList.items.add(bottomNavigationCallback)
                // The phone top bar is registered with no-op actions, unlike the TV top bar.
                val topBarCallback =
                    ExpandableView(topBar, NoOpAction(2), NoOpAction(2))

                callbackList.items.add(topBarCallback)
                ModelProvider(this).get(HomeViewModel::class.java).callbacks = callbackList

                bottomNavigationView.setOnItemSelectedListener(HomeNavListener(this, 0))

                // Only a fresh start selects the home item; a recreated activity keeps the bar's
                // restored selection.
                if (savedInstanceState == null) {
                    bottomNavigationView.setItemSelected(R.id.homeFragment, true, true)
                }
                menuBtn.setOnClickListener(HomeClickListener(this, 0))
                searchBtn.setOnClickListener(HomeClickListener(this, 1))
                radioGroup.setOnCheckedChangeListener(HomeRadioListener(this, 0))
                closeBtn.setOnClickListener(HomeClickListener(this, 2))
                editText.setOnKeyListener(HomeKeyListener(this, 0))
                editText.addTextChangedListener(SearchTextWatcher(this, 1))

            }
        }
        // On being added the observer also receives onCreate, but only its onStart enqueues work.
        lifecycle.addObserver(WorkManagerObserver())
    }

    /**
     * Unregisters the connectivity listener before the base class tears down.
     */
    override fun onDestroy() {
        if (::connectivityListener.isInitialized) connectivityListener.unregisterConnectivityListener()
        super.onDestroy()
    }

    /** The type radio button checked in the search overlay (its index in radio_group). */
    var selectedTypeIndex = 0

    // The names HomeActivity's handlers use for the members above.
    val searchRecyclerView: RecyclerView @JvmName("searchRecyclerViewAlias") get() = SearchRecyclerView
    /**
     * JvmName is needed because this property and MainContainer would both compile to
     * getMainContainer; searchRecyclerView above avoids the same clash with SearchRecyclerView.
     */
    val mainContainer: FrameLayout @JvmName("mainContainerAlias") get() = MainContainer
    /** The settings panel's host inside the overlay. */
    val menuView: FrameLayout get() = findViewById(R.id.menuNavHostFragment)
    /**
     * These four forward to the search methods under other names.
     */
    fun reloadResults() = runSearch()
    fun search() = runSearch()
    fun setSearchVisible(show: Boolean) = animateBlur(show)
    fun showHome() = closeSearch()
    /** The phone top bar's blur (HomeFragmentCallback kinds 2 and 3). */
    val secondaryBlurView: BlurView? get() = topBlurView

    companion object {
        @JvmStatic
        fun showSearchResults(activity: HomeActivity, search: ISearch) {
            val adapter = SearchResultAdapter(search)
            activity.SearchRecyclerView.layoutManager = LinearLayoutManager(activity)
            activity.SearchRecyclerView.adapter = adapter
        }

        @JvmStatic
        fun showResults(activity: HomeActivity, search: ISearch) = showSearchResults(activity, search)

        @JvmStatic
        fun findFirstFocusable(view: View): TextView? = findFocusableTextView(view)

        /**
         * Depth-first, pre-order search: the view itself is checked first, then each child in
         * index order, and the first match is returned. EditText and Button extend TextView, so
         * they count too. For a group holding an unfocusable label and then a focusable EditText,
         * the label fails and the EditText is returned. Returns null when nothing in the tree is a
         * focusable TextView.
         */
        @JvmStatic
        fun findFocusableTextView(view: View) : TextView? {
            if (view is TextView) {
                if (view.isFocusable) {
                    return view
                }
            }


            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    val child = view.getChildAt(i)
                    val found = findFocusableTextView(child)
                    if (found != null) return found
                }
            }
            return null
        }
    }

}
