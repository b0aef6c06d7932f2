/*
 * Routes many unrelated callbacks through one class: an integer type tag picks the role and an
 * untyped data field holds the object that role acts on. Each constructor sets the pair, and each
 * method casts data to the type it expects, so calling a method meant for another role throws
 * ClassCastException. The Retrofit callbacks branch on type: 17 drives login in an AuthActivity,
 * 18 fills an ItemActivity's play and download controls, and any other value treats data as a
 * SettingsFragment. The rest cover a write-lock pool, migration grouping, merging of media periods
 * and builder pass-throughs.
 */
package app.callback

import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.ContentInfo
import android.view.GestureDetector
import android.view.View
import androidx.media3.common.TrackGroup
import androidx.room.migration.Migration
import app.ui.auth.AuthResponseCallback
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.priridex.app.UI.Activities.AuthActivity
import com.priridex.app.UI.Activities.ItemActivity
import common.SettingsCallback
import app.core.AppConfig
import dialogs.CustomDialogFragment
import dialogs.MessageType
import app.fragments.SettingsFragment
import guard.AccessGuard
import app.ui.handlers.AuthButtonsBuilder
import unnamed.ClickHandler as ItemClickListener
import app.checksum.DynamicMessage
import app.checksum.OAuth
import app.checksum.TitleFiles
import messages.MessageToaster as ToastHelper
import java.util.ArrayDeque
import java.util.Collections
import java.util.LinkedHashMap
import java.util.TreeMap
import java.util.concurrent.CountDownLatch
import app.compat.CompatUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DispatchHandler : mediaperiod.PeriodCallback, Glide.RequestOptionsFactory,
    Callback<Any?>, OnCompleteListener<Any>, viewcompat.ContentInfoBuilder {
    // Selects which of the merged callbacks this instance acts as
    val type: Int
    /**
     * Holds the role's target; which concrete type it must be depends on type and on the
     * constructor used.
     */
    var data: Any? = null

    /**
     * Sets only the tag, so data stays null until assigned; flag is ignored.
     */
    constructor(type: Int, flag: Boolean) {
        this.type = type
    }

    /**
     * Generic form for roles whose target is passed in directly, such as an activity, fragment,
     * latch or merging period.
     */
    constructor(data: Any?, type: Int) {
        this.type = type
        this.data = data
    }

    constructor(builder: com.bumptech.glide.GlideExperimentsBuilder) {
        type = 10
        // This takes a snapshot of builder.experiments, so later changes to the builder are not seen.
        data = Collections.unmodifiableMap(HashMap(builder.experiments))
    }

    /**
     * Type 25 gets the map that addMigrations fills, type 29 an LruCache of size 500, and every
     * other tag an ArrayDeque, which is what obtainPooled and recycle expect.
     */
    constructor(type: Int) {
        this.type = type
        when (type) {
            25 -> data = LinkedHashMap<Any?, Any?>()
            29 -> data = com.bumptech.glide.util.LruCache<Any, Any>(500L)
            else -> data = ArrayDeque<Any?>()
        }
    }

    /**
     * Counts the latch down once per completion whether the task succeeded or failed, so waiters
     * are released after as many completions as the latch's initial count.
     */
    override fun onComplete(task: Task<Any>) {
        val countDownLatch = data as CountDownLatch
        countDownLatch.countDown()
    }

    /**
     * The loader argument is ignored; the merging period itself is reported upward as the source.
     */
    override fun onContinueLoadingRequested(loader: mediaperiod.ChildPeriod) {
        val setUserSession = data as mediaperiod.MergingPeriod
        (setUserSession.callback ).onContinueLoadingRequested(setUserSession)
    }

    /**
     * Type 18 fails silently; any tag other than 17 and 18 reaches the fragment branch.
     */
    override fun onFailure(call: Call<Any?>, e: Throwable) {
        when(type){
            17->{
                val activity = data as AuthActivity
                // Dismissing the loading dialog here keeps it from staying up after a network
                // error.
                activity.toast.show(MessageType.ERROR,"خطا در اتصال به سرور ..")
                activity.Loading.dismiss()
            }
            18->{}
            else ->{
                val fragment = data as SettingsFragment
                fragment.toast.show(MessageType.ERROR, "سرور موفق به پردازش اطلاعات نشد ..")
            }
        }
    }

    /**
     * Dispatches on the same tags as onFailure, reading data as AuthActivity, ItemActivity or
     * SettingsFragment.
     */
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {

        when(type){
            17->{
                val activity = data as AuthActivity
                // A non-2xx reply gets the same handling as a transport failure.
                if(!response.isSuccessful){
                    activity.toast.show(MessageType.ERROR,"سرور موفق به پردازش اطلاعات نشد ..")
                    activity.Loading.dismiss()
                }else{
                    val responseData = response.body() as OAuth?

                    if(!responseData?.active!!){

                        // The loading dialog is closed before the registration dialog opens, so
                        // the two never show together.
                        activity.Loading.dismiss()

                        val fragment = CustomDialogFragment()
                        // The primary view is bound through AuthButtonsBuilder in mode 2 once the
                        // dialog inflates it.
                        CustomDialogFragment.setup(fragment, "مراحل ورود از طریق تلگرام",
                            "برای ورود توسط تلگرام ابتدا باید دستگاه خود را به روبات تلگرام معرفی نمایید ، برای این منظور از دکمه\"ثبت\" استفاده کنید ، بعد از ثبت دستگاه در تلگرام میتوانید از دکمه دوم استفاده بفرمایید",
                            onPrimaryViewBound = { view -> AuthButtonsBuilder(activity, 2)(view) })
                        fragment.show(activity.supportFragmentManager, "FancyDialog")

                    }else{
                        // The user is stored before completeLogin so that completeLogin can read
                        // it.
                        activity.user = responseData
                        activity.completeLogin()
                    }
                }
            }
            18->{
                val activity = data as ItemActivity
                // Views are touched only while the referenced activity is alive; an unsuccessful
                // reply is dropped without feedback.
                val activityRef: Activity? = activity.WeakRef.get()
                if (activityRef != null && !activityRef.isFinishing && !activityRef.isDestroyed && response.isSuccessful){
                    val titleFilesResponse = response.body() as TitleFiles?
                    titleFilesResponse?.let {
                        if(it.hideRunTime){
                            activity.RunTime.visibility = View.GONE
                        }
                        // A response whose group is null throws here.
                        val group = it.group!!
                        val files = group.files
                        val groups = group.groups
                        // With no files and no subgroups the play layout is hidden and the
                        // download button is never considered.
                        if (!files.any() && !groups.any()) {
                            activity.LayoutPlay.visibility = View.GONE
                        } else {
                            CompatUtils.showWithAnimation(activity.LayoutPlay, activity, 8)
                            // The click handler gets the full response, not the download-filtered
                            // tree.
                            activity.LayoutPlay.setOnClickListener(ItemClickListener(9, activity, it))
                            val user = AppConfig.currentConfig
                            // Download is offered only to an active config with download access,
                            // and only if AccessGuard also allows it.
                            if (user != null && user.active && user.downloadAccess) {
                                val supportFragmentManager = activity.supportFragmentManager
                                if (AccessGuard.isAllowed(supportFragmentManager, activity)) {
                                    // Keep only downloadable files, dropping groups left empty, up to four levels deep
                                    val downloadableFiles = files.filter { file -> file.downloadable }
                                    // Each level keeps only downloadable files, and a level left
                                    // with no files and no groups becomes null and is dropped by
                                    // mapNotNull. For example, a child holding one
                                    // non-downloadable file and no groups is removed entirely.
                                    val downloadableGroups = groups.mapNotNull { child ->
                                        val childFiles = child.files.filter { file -> file.downloadable }
                                        val childGroups = child.groups.mapNotNull { grandChild ->
                                            val grandChildFiles = grandChild.files.filter { file -> file.downloadable }
                                            val grandChildGroups = grandChild.groups.mapNotNull { greatGrandChild ->
                                                val leafFiles = greatGrandChild.files.filter { file -> file.downloadable }
                                                // At the deepest level groups are not filtered by
                                                // downloadable: a leaf group is kept whole if it has
                                                // any file or subgroup.
                                                val leafGroups = greatGrandChild.groups.filter { leaf ->
                                                    leaf.files.isNotEmpty() || leaf.groups.isNotEmpty()
                                                }
                                                greatGrandChild.copy(groups = leafGroups, files = leafFiles)
                                                    .takeUnless { copy -> copy.files.isEmpty() && copy.groups.isEmpty() }
                                            }
                                            grandChild.copy(groups = grandChildGroups, files = grandChildFiles)
                                                .takeUnless { copy -> copy.files.isEmpty() && copy.groups.isEmpty() }
                                        }
                                        child.copy(groups = childGroups, files = childFiles)
                                            .takeUnless { copy -> copy.files.isEmpty() && copy.groups.isEmpty() }
                                    }
                                    // The root is pruned the same way, so filtered is null when
                                    // nothing downloadable remains.
                                    val filtered = group.copy(groups = downloadableGroups, files = downloadableFiles)
                                        .takeUnless { copy -> copy.files.isEmpty() && copy.groups.isEmpty() }
                                    // If nothing downloadable remains, btn_Get keeps whatever
                                    // visibility it already had.
                                    if (filtered != null && (filtered.files.isNotEmpty() || filtered.groups.isNotEmpty())) {
                                        activity.btn_Get.visibility = View.VISIBLE
                                        activity.btn_Get.setOnClickListener(ItemClickListener(10, activity, filtered))
                                    }
                                }
                            }
                        }
                    }
                }
            }
            else ->{
                // Any tag other than 17 and 18 lands here, so data must be a SettingsFragment.
                val fragment = data as SettingsFragment
                if(!response.isSuccessful){
                    fragment.toast.show(MessageType.ERROR, "سرور موفق به پردازش اطلاعات نشد ..")
                }else{
                    // A null body falls through to the run block below and shows the generic
                    // error.
                    val responseData = response.body() as DynamicMessage?
                    responseData?.let {
                        // On failure the server's own message is shown instead of the fixed text.
                        if(!it.success){
                            fragment.toast.show(MessageType.ERROR, it.message)
                        }else{
                            // The activity is created by hand and set up with a toast,
                            // non-standalone mode and the current config before authenticate runs.
                            val activity = AuthActivity()
                            // Fails if the fragment's context was never set
                            fragment.context
                            activity.toast = ToastHelper(activity)
                            activity.standalone = false

                            activity.user = AppConfig.currentConfig
                            // Both callbacks target the fragment, so authentication results come
                            // back to the settings screen.
                            activity.authenticate(AuthResponseCallback(fragment), SettingsCallback(fragment, 5))
                        }
                    }?:run {
                        fragment.toast.show(MessageType.ERROR, "سرور موفق به پردازش اطلاعات نشد ..")
                    }
                }
            }
        }
    }

    /**
     * Type 27 wraps a GestureDetector built with no handler.
     */
    constructor(context: Context, listener: GestureDetector.SimpleOnGestureListener) {
        type = 27
        data = GestureDetector(context, listener, null)
    }

    /**
     * Type 24 only holds the context.
     */
    constructor(context:Context){
        type = 24
        data = context
    }

    /**
     * Type 26 wraps a ContentInfo.Builder, which the three setters below forward to.
     */
    constructor(data:ClipData,flag:Int){
        type = 26
        this.data = ContentInfo.Builder(data, flag)
    }

    override fun setExtras(extras: Bundle?){
        (data as ContentInfo.Builder).setExtras(extras)
    }

    override fun setLinkUri(linkUri: Uri?){
        (data as ContentInfo.Builder).setLinkUri(linkUri)
    }

    override fun setFlags(flags:Int){
        (data as ContentInfo.Builder).setFlags(flags)
    }

    /**
     * Returns the stored RequestOptions, or fresh defaults when data is null; any other non-null
     * data throws here.
     */
    override fun build(): RequestOptions {
        val options = data as RequestOptions?
        return options ?: RequestOptions()
    }

    /**
     * Reports false when no flag object is stored, otherwise the flag's own active value.
     */
    fun isActive():Boolean{
        val peekNetwork = data as flags.ActiveFlag?
        return if(peekNetwork!=null){
            peekNetwork.active
        }else{
            false
        }
    }

    fun addMigrations(vararg migrations: Migration) {
        for (migration in migrations) {
            // Migrations are grouped by startVersion, and each group is sorted by endVersion in a TreeMap. A second
            // migration with the same startVersion and endVersion replaces the first. For example, (1,2) and (1,3)
            // give map[1] = {2, 3}.
            var migrationsByTarget = data as LinkedHashMap<Int, TreeMap<Int, Migration>>
            // The inner map is created on first use of a startVersion and registered before the
            // migration is added to it.
            var targetMigrations = migrationsByTarget[migration.startVersion]
            if (targetMigrations == null) {
                targetMigrations = TreeMap()
                migrationsByTarget[migration.startVersion] = targetMigrations
            }
            if (targetMigrations.containsKey(migration.endVersion)) {
                targetMigrations[migration.endVersion].toString()
                migration.toString()
            }
            // Assigning by endVersion overwrites any earlier migration with the same start and end
            // versions.
            targetMigrations[migration.endVersion] = migration
        }
    }

    /**
     * Reuses a pooled lock when one is available and otherwise makes a new one.
     */
    fun obtainPooled(): diskcache.WriteLock {
        // The deque is locked while polling because obtainPooled and recycle can run on different
        // threads.
        val pooled = synchronized(data as ArrayDeque<diskcache.WriteLock?>) {
            (data as ArrayDeque<diskcache.WriteLock?>).poll()
        }
        return pooled ?: diskcache.WriteLock()
    }

    /**
     * Caps the pool: recycle drops a lock once ten are already held.
     */
    private val MAX_POOL_SIZE = 10

    fun recycle(request: diskcache.WriteLock?) {
        synchronized(data as ArrayDeque<diskcache.WriteLock?>) {
            // Checking the size and offering under one lock keeps the pool from going past ten.
            if ((data as ArrayDeque<diskcache.WriteLock?>).size < MAX_POOL_SIZE) {
                (data as ArrayDeque<diskcache.WriteLock?>).offer(request)
            }
        }
    }

    /**
     * The counter in childrenPendingPreparation is decremented on every call. Merging runs each time it is at or below
     * zero, not only the first time it reaches zero.
     */
    fun finishLoading(){
        // This role's data must be the MergingPeriod whose children report here.
        val setUserSession = data as mediaperiod.MergingPeriod
        setUserSession.childrenPendingPreparation-=1
        if (setUserSession.childrenPendingPreparation <= 0){
            // The first pass only sums the track group counts to size the array.
            var b:Int = 0

            for( child in setUserSession.periods){
                child.assertPrepared()
                val c: Int = child.trackGroups.length
                b += c
            }

            // For example, children with 2 and 3 track groups give an array of 5, filled with
            // indices 0 and 1 from the first child and 2 to 4 from the second.
            val combined = arrayOfNulls<TrackGroup>(b)
            // The counter is reset so it serves as the write index during the second pass.
            b = 0
            for( child in setUserSession.periods){
                child.assertPrepared()
                val c: Int = child.trackGroups.length
                for( d in 0..<c){
                    child.assertPrepared()

                    combined[b] = child.trackGroups.get(d)
                    b += 1
                }
            }
            // The merged groups are stored before onPrepared so the callback sees them.
            setUserSession.trackGroups = mediaperiod.TrackGroups(combined)
            setUserSession.callback.onPrepared(setUserSession)
        }
    }

}
