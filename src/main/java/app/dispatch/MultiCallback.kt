/*
 * Routes callbacks from many libraries through one class whose `kind` picks which role it plays
 * and which type `target` is cast to. Each interface method casts `target` to the object that role
 * needs and forwards to it: a byte sink for varint and tag writing, menu presenters and cascading
 * popups for menu events, a video renderer for frame events, a `ContentInfo` for the accessors, or
 * an activity for Retrofit responses. `onResponse` and `onFailure` branch on `kind` (9 for auth,
 * 10 for subtitles, any other for the server-info check). Nothing is shared between instances, and
 * each instance holds only `kind` and `target`.
 */
package app.dispatch

import androidx.media3.exoplayer.upstream.Loader

import android.content.ClipData
import android.content.ComponentName
import android.content.Context
import android.os.SystemClock
import android.view.ContentInfo
import android.view.GestureDetector
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.Toolbar
import android.content.BroadcastReceiver as ProfileInstallReceiver

import app.network.HttpClientFactory
import app.network.ContentApi

import app.checksum.OAuth
import app.callback.subtitles
import app.callback.success
import app.callback.url
import app.checksum.ServerInfo
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import okio.ByteString as ByteBlock
import okio.BufferedSink as ByteSink

import clock.TimeSync

import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.internal.base.zac
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseNetworkException
import com.priridex.app.UI.Activities.AuthActivity
import com.priridex.app.UI.Activities.PlayerActivity
import com.priridex.app.services.Interfaces

import common.KindComparator
import common.KindRunnable

import app.core.AppConfig
import core.KindAction

import com.squareup.wire.FieldEncoding

import events.StatusListener

import androidx.core.view.GestureDetectorCompat

import holders.ValueHolder

import inject.DependencyPair

import jobs.JobRunner

import lists.ValueList

import androidx.media3.exoplayer.upstream.Loader.Loadable

import androidx.media3.common.MimeTypes
import androidx.media3.common.Format

import menu.CascadingPopup
import menu.MenuCallback
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import menu.ShowingMenu
import androidx.appcompat.view.menu.SubMenuBuilder

import metadata.MetadataBundle
import metadata.MetadataExtras
import metadata.MetadataSource

import subtitle.SubtitleItems as SubtitleEntry
import subtitle.SubTitleParent as SubtitleResponse

import platform.Sdk

import profile.ResultCallback

import providers.ValueProvider

import signals.SignalListener

import store.Store

import support.Options
import app.data.ResultCallback as ResponseHandler

import sync.SyncRequest


import dialogs.MessageType as ToastType

import androidx.media3.exoplayer.RendererCapabilities

import video.FrameListener
import video.VideoRenderer

import viewcompat.ContentInfoAccess

import androidx.appcompat.widget.MenuItemHoverListener
import widget.OverflowPresenter
import app.ui.widget.Holder
import widget.WidgetCallback

import java.io.IOException
import java.io.Serializable
import java.util.ConcurrentModificationException
import java.util.TreeMap
import java.util.concurrent.CopyOnWriteArrayList

// `kind` selects which callback role this instance plays for `target`.
class MultiCallback :
    StatusListener,
    Callback<Any?>,
    ValueProvider,
    ResultCallback,
    SignalListener,
    ContentInfoAccess,
    Loader.Callback<Loadable>,
    MenuItemHoverListener,
    FrameListener,
    MenuPresenter.Callback,
    WidgetCallback,
    MenuCallback {
    /**
     * Set once by the constructors and read by `onResponse`, `onFailure` and `toString` to choose
     * a branch.
     */
    val kind: Int
    /**
     * Every method casts this with `as`, so a kind paired with the wrong target type only fails
     * with ClassCastException when that method is called, not at construction.
     */
    val target: Any

    /**
     * Stores the pair unchecked; the secondary constructors below fix the kind for a known target
     * type.
     */
    constructor(target: Any, kind: Int) {
        this.kind = kind
        this.target = target
    }

    companion object {
        /**
         * Builds a default target for the kind-only constructor: 15 gives a ValueHolder starting
         * at 0, 21 a CopyOnWriteArrayList, and every other kind a ValueList(16).
         */
        private fun createTarget(kind: Int): Any {
            return when (kind) {
                15 -> ValueHolder(0)
                21 -> CopyOnWriteArrayList<Any>()
                else -> ValueList(16)
            }
        }
    }

    constructor(kind: Int) : this(createTarget(kind), kind)

    /**
     * Kinds 29, 19 and 20 are bound to a byte sink, a ContentInfo and a GestureDetectorCompat
     * wrapping the given listener.
     */
    constructor(sink: ByteSink) : this(sink, 29)
    constructor(info: ContentInfo) : this(info, 19)
    constructor(context: Context, listener: GestureDetector.SimpleOnGestureListener) :
        this(GestureDetectorCompat(context, listener), 20)

    // Varint: 7 bits per byte, the high bit marks that more bytes follow.
    fun writeVarint32(value: Int) {
        var v = value
        while (true) {
            val sink = target as ByteSink
            // `-128` masks every bit above the low seven, so this is true only when the rest fits
            // in one byte.
            if ((v and -128) == 0) {
                sink.writeByte(v)
                return
            } else {
                // Example: 300 writes 172 (44 with the continuation bit), shifts to 2, then writes
                // 2 and stops.
                sink.writeByte((v and 127) or 128)
                // Unsigned shift, so negative values still reach zero; -1 takes five bytes.
                v = v ushr 7
            }
        }
    }

    /**
     * Same loop as `writeVarint32` over 64 bits; -1L needs ten bytes.
     */
    fun writeVarint64(value: Long) {
        var v = value
        while (true) {
            val sink = target as ByteSink
            if ((v and -128L) == 0L) {
                sink.writeByte(v.toInt())
                return
            } else {
                sink.writeByte(((v and 127).toInt()) or 128)
                v = v ushr 7
            }
        }
    }

    /**
     * The key packs the field number above three bits of wire type; field 1 with length-delimited
     * encoding (value 2) gives (1 shl 3) or 2 = 10.
     */
    fun writeTag(fieldNumber: Int, fieldEncoding: FieldEncoding) {
        writeVarint32((fieldNumber shl 3) or fieldEncoding.value)
    }

    /**
     * Writes the raw bytes with no length prefix; a caller wanting a length-delimited field writes
     * the tag and size first.
     */
    fun writeByteString(value: ByteBlock) {
        (target as ByteSink).write(value)
    }

    /** The name the Wire adapters call (encode writes the unknown fields with it). */
    fun writeBytes(value: ByteBlock) = writeByteString(value)

    /**
     * Closing a submenu also closes its whole menu chain from the root, then the presenter's own
     * callback, if one is set, sees the original close.
     */
    override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) {
        if (menu is SubMenuBuilder) {
            menu.parentMenu.rootMenu().close(false)
        }
        val callback = (target as OverflowPresenter).callback
        if (callback != null) callback.onCloseMenu(menu, allMenusAreClosing)
    }

    override fun onLoadError(
        loadable: Loadable,
        elapsedMs: Long,
        durationMs: Long,
        error: IOException,
        errorCount: Int
    ): Loader.LoadErrorAction {
        (target as SyncRequest).listener.onFailed(error)
        // Failure is reported once to the request's listener, and DONT_RETRY stops the Loader from
        // trying this load again.
        return Loader.DONT_RETRY
    }

    /**
     * These accessors read straight through to the wrapped ContentInfo (kind 19).
     */
    override fun getClip(): ClipData {
        return (target as ContentInfo).clip
    }

    /**
     * Forwards the code as the broadcast receiver's result code.
     */
    override fun onResult(code: Int, data: Serializable?) {
        if (code == 6 || code == 7 || code == 8) {
            val error = data as Throwable?
        }
        (target as ProfileInstallReceiver).setResultCode(code)
    }

    override fun getFlags(): Int {
        return (target as ContentInfo).flags
    }

    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        val toolbar = target as Toolbar
        toolbar.javaClass
        return false
    }

    /**
     * Schedules a delayed action for the menu under the pointer, so a submenu change happens only
     * when hovering lasts.
     */
    override fun onItemHoverEnter(menu: MenuBuilder, item: MenuItem) {
        val popup = target as CascadingPopup
        // A null token clears every pending hover message, so only the newest hover can fire.
        popup.hoverHandler.removeCallbacksAndMessages(null)
        val showing = popup.showingMenus
        // Linear search for the hovered menu among the shown menus; index ends as -1 when it is
        // not found.
        var index = 0
        val size = showing.size
        while (true) {
            if (index >= size) {
                index = -1
                break
            }
            if (menu === (showing[index] as ShowingMenu).menu) {
                break
            }
            index++
        }
        // A hover over a menu that is not being shown schedules nothing.
        if (index == -1) return
        val nextIndex = index + 1
        // The menu shown after the hovered one, or null when the hovered menu is the last; it goes
        // to the runnable with the item and menu.
        val next = if (nextIndex < showing.size) showing[nextIndex] as ShowingMenu else null
        val runnable = KindRunnable(this, next, item, menu, 6)
        val time = SystemClock.uptimeMillis() + 200
        // The menu is the token, so `onItemHoverExit` can cancel exactly this post by removing
        // messages for that menu.
        popup.hoverHandler.postAtTime(runnable, menu, time)
    }


    /**
     * Reports image decode support: a missing or non-image MIME type gives unsupported type (0), a
     * listed image type gives handled (4), and any other image, or a listed one on too low an SDK,
     * gives unsupported subtype (1).
     */
    fun getMimeTypeSupport(format: Format): Int {
        val mimeType = format.mimeType
        if (mimeType == null || !MimeTypes.isImage(mimeType)) {
            return RendererCapabilities.create(0, 0, 0, 0)
        }
        val sdkLevel = Sdk.level
        val type = format.mimeType
        val sdk = Sdk.level

        // AVIF needs SDK 34 and HEIC/HEIF SDK 26; a failed SDK check drops out of the `when` to
        // the subtype result, so image/avif on SDK 33 returns 1.
        when (type) {
            "image/avif" -> if (sdk >= 34) return RendererCapabilities.create(4, 0, 0, 0)
            "image/heic" -> if (sdk >= 26) return RendererCapabilities.create(4, 0, 0, 0)
            "image/heif" -> if (sdk >= 26) return RendererCapabilities.create(4, 0, 0, 0)
            "image/jpeg" -> return RendererCapabilities.create(4, 0, 0, 0)
            "image/webp" -> return RendererCapabilities.create(4, 0, 0, 0)
            "image/bmp" -> return RendererCapabilities.create(4, 0, 0, 0)
            "image/png" -> return RendererCapabilities.create(4, 0, 0, 0)
        }
        return RendererCapabilities.create(1, 0, 0, 0)
    }

    /**
     * One Retrofit callback serves three requests, told apart by `kind`.
     */
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        when (kind) {
            9 -> {
                val successful = response.isSuccessful
                val activity = target as AuthActivity
                // An unsuccessful HTTP status shows the error toast and hides loading without
                // touching `authData`.
                if (!successful) {
                    activity.toast.show(ToastType.ERROR, "سرور موفق به پردازش اطلاعات نشد ..")
                    activity.Loading.hide()
                }
                else {
                    // The body replaces any earlier auth data even when it is null.
                    activity.authData = response.body() as OAuth?
                    activity.Loading.hide()
                    // proceed() runs only when the server body reports success; an empty body is an
                    // error. The loading view is hidden either way.
                    if (activity.authData?.success == true) activity.proceed()
                    else if (activity.authData == null) activity.toast.show(ToastType.ERROR, "سرور موفق به پردازش اطلاعات نشد ..")
                }
            }

            // Kind 10 handles the external-subtitle list for the player; a failed status, null
            // body or empty list leaves the player untouched.
            10 -> {
                if (response.isSuccessful) {
                    val body = response.body() as SubtitleResponse?
                    if (body != null) {
                        val subtitles = body.subtitles
                        if (subtitles.size > 0) {
                            val activity = target as PlayerActivity
                            val tracks = activity.subtitleTracks
                            if (tracks != null) {
                                tracks.subtitleData = subtitles

                                // An automatic download is tried only when the media has no
                                // embedded tracks.
                                if (tracks.embeddedCount() == 0 && tracks.subtitleData.isNotEmpty()) {
                                    val firstPerKey = Holder.groupByLanguage(tracks.subtitleData)
                                        .mapValues { it.value.first() }
                                    // Only the first entry for language keys 8 and 254 is kept,
                                    // and the TreeMap ordered by KindComparator(6) decides which
                                    // of the two is taken.
                                    val preferred = firstPerKey.filter { it.key == 8 || it.key == 254 }
                                    val sorted = TreeMap<Int, SubtitleEntry>(KindComparator(6))
                                    sorted.putAll(preferred)
                                    val entry = sorted.entries.firstOrNull()
                                    if (entry != null) {
                                        val value = entry.value
                                        if (value != null) {
                                            val action = KindAction(2, tracks, value)
                                            // Fetches the chosen subtitle's URL; the result goes
                                            // to a ResponseHandler of kind 11 together with a
                                            // KindAction(2) bound to the tracks.
                                            val subtitleApi = HttpClientFactory.retrofit.create(ContentApi::class.java)
                                            subtitleApi.getSubtitles(value.url)
                                                .enqueue(ResponseHandler(tracks, action, 11, false))
                                        }
                                    }
                                }
                                // Re-reads the field checked non-null above; the label counts
                                // external plus embedded tracks, so 3 downloaded and 2 embedded
                                // show "5".
                                val current = activity.subtitleTracks!!
                                val embedded = current.embeddedCount()
                                val count = current.subtitleData.size + embedded
                                activity.external_subtitle_text.text = count.toString()
                                activity.external_subtitle.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }

            else -> {
                // Version check against the server; nothing runs on a failed status or null body.
                if (response.isSuccessful) {
                    val info = response.body() as ServerInfo?
                    if (info != null) {
                        val currentVersion = AppConfig.version
                        val version = info.version
                        // The target is the continuation to run, and it runs on every successful
                        // non-null body.
                        val action = target as () -> Any?

                        if (version != 0L && currentVersion == version) {
                            action()
                        }
                        else {
                            // A version of 0 or any mismatch asks for an update first, and an
                            // exception thrown by the update is swallowed so the continuation
                            // still runs; equal versions skip the update.
                            try {
                                Interfaces.update(info, true)
                            } catch (e: Exception) {}
                            action()
                        }

                    }
                }
            }
        }
    }


    /**
     * The renderer is notified, and the flag set, only while it has a surface.
     */
    override fun onFirstFrameRendered() {
        val renderer = target as VideoRenderer
        val surface = renderer.surface
        if (surface != null) {
            renderer.events.onRenderedFirstFrame(surface)
            renderer.firstFrameReported = true
        }
    }

    override fun onStatus(code: Int) {}
    /**
     * Counts one dropped frame, and only while a surface is attached.
     */
    override fun onFrameDropped() {
        val renderer = target as VideoRenderer
        if (renderer.surface != null) {
            renderer.updateDroppedFrames(0, 1)
        }
    }

    /**
     * Cancels only the pending hover post tokened with this menu.
     */
    override fun onItemHoverExit(menu: MenuBuilder, item: MenuItem) {
        (target as CascadingPopup).hoverHandler.removeCallbacksAndMessages(menu)
    }

    /**
     * Builds a new JobRunner from the pair on each call, so nothing is cached between calls.
     */
    override fun get(): Any {
        val pair = target as DependencyPair
        return JobRunner(pair.first as Store, pair.second as Options)
    }

    override fun onLoadCompleted(loadable: Loadable, elapsedMs: Long, durationMs: Long) {
        val request = target as SyncRequest
        // The flag is read under the TimeSync lock; a completed load is turned into a failure when
        // time sync is not yet initialized.
        val initialized = synchronized(TimeSync.lock) { TimeSync.initialized }
        if (!initialized) {
            request.listener.onFailed(IOException(ConcurrentModificationException()))
            return
        }
        request.complete()
    }

    /**
     * The presenter's own root menu is never reported as a submenu opening; other submenus go to
     * the callback, and the result is false when there is none.
     */
    override fun onOpenSubMenu(menu: MenuBuilder): Boolean {
        val presenter = target as OverflowPresenter
        if (menu === presenter.menu) {
            return false
        }
        (menu as SubMenuBuilder).item.javaClass
        val callback = presenter.callback
        return (callback != null) && callback.onOpenSubMenu(menu)
    }

    override fun getWrapped(): ContentInfo {
        return target as ContentInfo
    }

    override fun onSignal(code: Int) {}
    override fun getSource(): Int {
        return (target as ContentInfo).source
    }

    override fun onLoadCanceled(loadable: Loadable, elapsedMs: Long, durationMs: Long, released: Boolean) {}

    /**
     * Kind 9 shows a connection-error toast and hides loading, kind 10 ignores the failure, and
     * every other kind only prints the message.
     */
    override fun onFailure(call: Call<Any?>, e: Throwable) {
        when (kind) {
            9 -> {
                val activity = target as AuthActivity
                activity.toast.show(ToastType.ERROR, "خطا در اتصال به سرور ..")
                activity.Loading.hide()
            }
            10 -> {}
            else -> {
                e.message
                println("Request failed with exception: ${e.message}")
            }
        }
    }

    /**
     * Each call makes a bundle from the source's current map with new, empty extras.
     */
    fun buildMetadata(): MetadataBundle {
        val values = (target as MetadataSource).toMap()
        val extras = MetadataExtras()
        val bundle = MetadataBundle(values)
        bundle.extras = extras
        return bundle
    }

    /**
     * Kind 2 treats the target as a ComponentName, kind 19 as a ContentInfo, and every other kind
     * uses the default Object form.
     */
    override fun toString(): String {

        return when (kind) {
            2 -> "ProviderMetadata{ componentName=" + (target as ComponentName).flattenToShortString() + " }"
            19 -> "ContentInfoCompat{" + target as ContentInfo + "}"
            else -> super.toString()
        }
    }

}
