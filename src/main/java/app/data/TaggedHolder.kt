/*
 * A single class fills many unrelated roles, and the integer kind set by each constructor selects
 * the role. The constructors fill the untyped primary and secondary fields. Each callback, loader,
 * listener or helper method then casts those fields to the types its role needs, so calling a
 * method on a holder built for another role fails with a ClassCastException. The roles include
 * Retrofit callbacks for auth and list screens, emoji span collection, a key-ordered registry, a
 * Room dependency query, window-insets padding for a sheet, gradient color arrays and a
 * connectivity receiver. The companion builds holders for connectivity listening and for
 * JSON-escaped string options.
 */
package app.data

import messages.MessageToaster
import app.callback.DispatchHandler
import androidx.emoji2.text.EmojiProcessCallback
import androidx.emoji2.text.EmojiRasterizer
import androidx.emoji2.text.EmojiGlyphSpan
import androidx.emoji2.text.ProcessedSpannable
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkDatabase_Impl
import okio.ByteString as ByteChunk
import okio.Options as ChunkOptions
import okio.Buffer as DataBuffer
import app.checksum.GetMore
import app.checksum.OAuth
import app.collections.ItemCollection
import app.collections.ListUtils
import app.constraints.VectorRow
import app.coroutine.context.ContextOperation
import app.core.SecureBaseActivity
import androidx.room.RoomSQLiteQuery
import com.bumptech.glide.load.resource.DefaultOnHeaderDecodedListener as HeaderDecodedListener
import app.emoji.EmojiSpanFactory
import app.fragments.ListFragment
import androidx.core.graphics.Insets as InsetValues
import com.bumptech.glide.load.resource.bitmap.Downsampler.DecodeCallbacks as BitmapDecodeCallback
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream as BufferedStream
import app.imaging.DrawableResource
import app.insets.InsetsListener
import app.insets.WindowInsetsHolder
import app.json.JsonEscapes
import app.layout.InitialPadding
import app.layout.ViewHelper
import app.loading.ResourceLoader
import app.manifest.FilterableManifest
import app.network.ConnectivityReceiver
import com.bumptech.glide.load.Options as DecodeOptions
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool as BitmapStore
import app.registry.RegistryEntry
import app.sheet.InsetsConfig
import app.source.SourceInput
import com.bumptech.glide.util.ExceptionPassthroughInputStream as ErrorCapturingStream
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.textwatch.EmojiWatcher
import app.textwatch.WatchingEditableFactory
import app.video.FrameInfo
import app.video.FrameListener
import app.video.FrameSource
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.bumptech.glide.manager.k_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import app.sheet.SheetInsetsBehavior as BottomSheetBehavior
import com.priridex.app.UI.Activities.AuthActivity
import java.io.IOException
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import dialogs.MessageType
import app.utils.Action
import app.utils.OneArgAction

/**
 * Multi-purpose holder: [kind] selects the role, [primary] and [secondary] carry its state.
 */
class TaggedHolder : Callback<Any?>, InsetsListener, EmojiProcessCallback<Any?>, FrameListener, ResourceLoader, BitmapDecodeCallback {
    /**
     * Set once by every constructor; onResponse, onFailure and toString switch on it to choose
     * their behaviour.
     */
    @JvmField
    val kind: Int
    /**
     * Both payload fields are untyped, and they must hold whatever types the methods of the chosen
     * role cast them to; clear() nulls both.
     */
    @JvmField
    var secondary: Any? = null
    @JvmField
    var primary: Any? = null

    /**
     * Generic constructor that stores the payloads as given, with no kind-specific setup.
     */
    constructor(kind: Int, secondary: Any?, primary: Any?) {
        this.kind = kind
        this.secondary = secondary
        this.primary = primary
    }

    constructor(secondary: Any?, kind: Int) {
        this.kind = kind
        this.secondary = secondary
    }

    /**
     * Same as the first constructor with the argument order changed; escapeAll builds its kind 10
     * holder through it.
     */
    constructor(primary: Any?, secondary: Any?, kind: Int, flag: Boolean) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Kind 21 keeps the activity in primary; secondary stays null until
     * registerConnectivityListener stores a receiver there.
     */
    constructor(activity: SecureBaseActivity) {
        this.kind = 21
        this.primary = activity
    }

    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Kind 26 gets immutable empty lists, so adding to them throws; every other kind gets the
     * mutable list and map that getOrCreateList and findAssignableValues cast to.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            26 -> {
                this.primary = Collections.emptyList<Any?>()
                this.secondary = Collections.emptyList<Any?>()
            }
            else -> {
                this.primary = ArrayList<Any?>()
                this.secondary = HashMap<Any?, Any?>()
            }
        }
    }

    /**
     * Kind 0 pairs the WorkManager database with an adapter over it; getWorkSpecIdsByPrerequisite
     * reads primary as that database.
     */
    constructor(database: WorkDatabase_Impl) {
        this.kind = 0
        this.primary = database
        this.secondary = DependencyAdapter(database, 0)
    }

    /**
     * Kind 14 starts with an empty HashMap in primary and keeps the given manager in secondary.
     */
    constructor(manager: k_2) {
        this.kind = 14
        this.primary = HashMap<Any?, Any?>()
        this.secondary = manager
    }

    /**
     * Returns the spannable built by b, or null if b never reached the span-adding step.
     */
    override fun a(): ProcessedSpannable? {
        return this.primary as ProcessedSpannable?
    }

    /**
     * When the 4 bit of rasterizer.c is set, it returns true without adding a span; otherwise it
     * adds a glyph span. It returns true on every path that completes.
     */
    override fun b(sequence: CharSequence, start: Int, end: Int, rasterizer: EmojiRasterizer): Boolean {
        if ((rasterizer.c and 4) > 0) {
            return true
        }
        // Built lazily on the first span, so later calls add to the same object; a Spannable input
        // is wrapped directly, and any other CharSequence is first copied into a SpannableString.
        if ((this.primary as ProcessedSpannable?) == null) {
            this.primary = ProcessedSpannable(if (sequence is Spannable) sequence else SpannableString(sequence))
        }
        // fails when no span factory is set
        this.secondary as EmojiSpanFactory
        // The glyph span covers the range start to end of the text handed to the first call.
        val span = EmojiGlyphSpan(rasterizer)
        (this.primary as ProcessedSpannable).setSpan(span, start, end, 33)
        return true
    }

    /**
     * Synchronized on this holder so that the key list and the map stay consistent; it returns the
     * live list, and callers add entries to it directly.
     */
    @Synchronized
    fun getOrCreateList(key: String): MutableList<Any?> {
        // The key list keeps the order in which keys were first seen, and a duplicate key is not
        // added again; contains is a linear scan.
        if (!(this.primary as ArrayList<Any?>).contains(key)) {
            (this.primary as ArrayList<Any?>).add(key)
        }
        var values = (this.secondary as HashMap<Any?, MutableList<Any?>>)[key]
        if (values == null) {
            values = arrayListOf<Any?>()
            (this.secondary as HashMap<Any?, MutableList<Any?>>)[key] = values
        }

        return values
    }

    /**
     * Delegates loading to the loader held in primary, which must return a FilterableManifest. A
     * null or empty key list returns that result unchanged; otherwise it returns the copy made
     * with those keys.
     */
    @Throws(IOException::class)
    override fun loadResource(input: Uri, length: SourceInput): Any? {
        val resourceDescriptor = (this.primary as ResourceLoader).loadResource(input, length) as FilterableManifest
        val keys = this.secondary as List<Any?>?
        if (keys.isNullOrEmpty()) return resourceDescriptor
        return resourceDescriptor.copy(keys) as FilterableManifest
    }

    /**
     * Detaches this holder from the source before forwarding the frame, so after the first frame
     * the source no longer points here; a null primary drops the frame.
     */
    override fun onFrame(time: Long, index: Int, info: FrameInfo) {
        (this.secondary as FrameSource).listener = null
        (this.primary as FrameListener?)?.onFrame(time, index, info)
    }

    override fun forwardTick(currentTime: Long) {
        (this.primary as FrameListener?)?.forwardTick(currentTime)
    }

    /**
     * Returns the work_spec_id of every dependency row whose prerequisite_id equals the argument.
     * No matching row gives an empty list.
     */
    fun getWorkSpecIdsByPrerequisite(prerequisiteId: String?): ArrayList<String?> {
        val sql = "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?"
        val workSpecIds: ArrayList<String?>
        val statement = RoomSQLiteQuery.acquire(sql, 1)
        // The query takes exactly one argument. A null prerequisite binds SQL NULL, and since =
        // never matches NULL, it returns no rows.
        if (prerequisiteId == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, prerequisiteId)
        }
        val db: WorkDatabase = this.primary as WorkDatabase_Impl
        // Room's guard against running this blocking query inside a suspending transaction.
        db.assertNotSuspendingTransaction()
        val cursor = db.query(statement, null)
        try {
            // Sized to the row count up front; a null column value is kept as a null entry, not
            // skipped.
            workSpecIds = ArrayList(cursor.count)
            while (cursor.moveToNext()) {
                workSpecIds.add(if (cursor.isNull(0)) null else cursor.getString(0))
            }
        } finally {
            cursor.close()
            statement.release()
        }
        return workSpecIds

    }

    /**
     * Applies system-bar and gesture insets to the sheet view's padding and margins and copies
     * values into the sheet behavior. Each boolean on the behavior gates one adjustment. The
     * initial padding held in secondary is the base, so repeated calls do not pile insets onto
     * insets.
     */
    override fun onApplyWindowInsets(orientation: View, applyInsets: WindowInsetsHolder): WindowInsetsHolder {
        val insetsF = applyInsets
        val defaultMargins = this.secondary as InitialPadding
        val calculatePadding = defaultMargins.start
        val card = this.primary as InsetsConfig

        // type masks: system bars (7) and mandatory system gestures (32)
        val insetsV = insetsF.impl.getInsets(7)
        val gestureInsets = insetsF.impl.getInsets(32)

        val bottomSheetBehavior = card.behavior as BottomSheetBehavior<*>
        // The system-bar top inset is always stored on the behavior before any of the flags is
        // checked.
        bottomSheetBehavior.w = insetsV.top

        val isRtl = ViewHelper.isLayoutRtl(orientation)
        var paddingBottom = orientation.paddingBottom
        var paddingLeft = orientation.paddingLeft
        var paddingRight = orientation.paddingRight
        // When o is set, the bottom padding becomes v plus the initial bottom padding; otherwise
        // the view's current bottom padding is kept.
        if (bottomSheetBehavior.o) {
            bottomSheetBehavior.v = insetsF.bottomInset()
            paddingBottom = bottomSheetBehavior.v + defaultMargins.bottom
        }
        // In RTL the sides swap. Example: start 8, end 16, bar insets left 0 and right 24: LTR
        // gives left 8+0=8 and right 16+24=40; RTL gives left 16+0=16 and right 8+24=32, each only
        // when p or q is set.
        val minLeftPadding = when (isRtl) {
            true -> defaultMargins.end
            false -> calculatePadding
        }
        val minRightPadding = when (isRtl) {
            true -> calculatePadding
            false -> defaultMargins.end
        }
        if (bottomSheetBehavior.p) {
            paddingLeft = minLeftPadding + insetsV.left
        }
        if (bottomSheetBehavior.q) {
            paddingRight = minRightPadding + insetsV.right
        }
        val initialMargin = orientation.layoutParams as ViewGroup.MarginLayoutParams

        // Each of s, t and u lets one margin follow the bar inset. A margin is written only when
        // it differs, and a write raises a change flag.
        val margin1 = bottomSheetBehavior.s
        var paddingLeft2 = 0
        var paddingRight2 = 0
        if (margin1 && initialMargin.leftMargin != insetsV.left) {
            initialMargin.leftMargin = insetsV.left
            paddingRight2 = 1
        }

        if (bottomSheetBehavior.t && initialMargin.rightMargin != insetsV.right) {
            initialMargin.rightMargin = insetsV.right
            paddingRight2 = 1
        }

        if (bottomSheetBehavior.u && initialMargin.topMargin != insetsV.top) {
            initialMargin.topMargin = insetsV.top
            paddingLeft2 = 1
        }
        // The two change flags are merged, so any changed margin sets paddingLeft2.
        if (paddingLeft2 == 0) {
            paddingLeft2 = paddingRight2
        }

        // Reassigning layoutParams only when a margin changed avoids requesting a layout when
        // nothing moved.
        if (paddingLeft2 != 0) {
            orientation.layoutParams = initialMargin
        }

        // Top padding is kept as is; only left, right and bottom come from the inset logic.
        orientation.setPadding(
            /* left = */ paddingLeft,
            /* top = */   orientation.paddingTop,
            /* right = */ paddingRight,
            /* bottom = */paddingBottom,
        )

        if (card.handleGestureInsets) {
            bottomSheetBehavior.m = gestureInsets.bottom
        }

        // The behavior is refreshed only when a value it depends on may have changed above.
        if (bottomSheetBehavior.o || card.handleGestureInsets) {
            bottomSheetBehavior.I()
        }
        // The insets are returned unchanged, so they are not consumed for child views.
        return insetsF
    }

    /**
     * Kinds 16 and 17 report to an AuthActivity, and every other kind reports to a ListFragment.
     * Each branch hides the activity's loading dialog only while animating is set.
     */
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        when (kind) {
            17 -> {
                val activity = primary as AuthActivity
                if (activity.animating) {
                    activity.Loading.dismiss()
                }

                if (!response.isSuccessful) {
                    MessageToaster.show(
                        activity.toast,
                        MessageType.ERROR,
                        "سرور موفق به پردازش اطلاعات نشد .."
                    )
                } else {
                    // On success the body is stored even when it is null, but the action runs only
                    // with a non-null body.
                    val body = response.body() as OAuth?
                    activity.authResponse = body
                    if (body != null) {
                        (secondary as OneArgAction).invoke(body)
                    }
                }
            }
            // Kind 16: the setBirth reply (DatePickerClickListener 0). The session the server
            // returns (now with a birth date) replaces the activity's, then the action runs.
            16 -> {
                val activity = primary as AuthActivity
                if (activity.animating) {
                    activity.Loading.dismiss()
                }
                val body = response.body() as OAuth?
                if (!response.isSuccessful || body == null || !body.status) {
                    MessageToaster.show(activity.toast, MessageType.ERROR, "سرور موفق به پردازش اطلاعات نشد ..")
                } else {
                    activity.authResponse = body
                    (secondary as () -> Any?).invoke()
                }
            }
            else -> {
                // List screens: a failed HTTP status hides the shimmer and the list, shows the
                // error view and clears the loading state.
                val fragment = primary as ListFragment

                if (!response.isSuccessful) {
                    fragment.shimmer.visibility = View.GONE

                    fragment.loadError.visibility = View.VISIBLE

                    fragment.recyclerView.visibility = View.GONE

                    fragment.setLoading(false)
                } else {
                    val body = response.body() as GetMore?
                    if (body != null) {
                        fragment.setLoading(false)
                        fragment.hasMore = body.hasMove
                        (secondary as OneArgAction).invoke(body)
                    } else {
                        // A successful reply with no body only logs; the loading state and the
                        // views are left unchanged.
                        println("Empty response body")
                    }
                }
            }
        }
    }

    /**
     * Collects distinct value classes from the registry entries whose key class is a supertype of
     * key and whose value class is a subtype of value. Example: key ArrayList and value
     * CharSequence match an entry of List to String, and String is added once.
     */
    @Synchronized
    fun findAssignableValues(key: Class<*>, value: Class<*>): ArrayList<Any?> {
        val cacheableKeys = ArrayList<Any?>();
        // Keys are visited in first-registration order, so earlier keys' matches come first; a key
        // with no entry list is skipped.
        for (key_t in (this.primary as ArrayList<String>)) {
            val supportedKeys = (this.secondary as HashMap<String, MutableList<RegistryEntry>>)[key_t] ?: continue
            for (pair in supportedKeys) {
                if (pair.keyClass.isAssignableFrom(key)
                    && value.isAssignableFrom(pair.valueClass) && !cacheableKeys.contains(pair.valueClass)
                ) {
                    cacheableKeys.add(pair.valueClass)
                }
            }
        }
        return cacheableKeys
    }

    /**
     * Locks on the buffered stream so that fixing its mark limit cannot interleave with other code
     * synchronizing on the same stream.
     */
    override fun onObtainBounds() {
        val list = this.primary as BufferedStream
        synchronized(list) {
            list.fixMarkLimit()
        }
    }

    /**
     * Does nothing unless a receiver is stored. Nulling secondary afterwards makes a repeated call
     * a no-op instead of unregistering twice.
     */
    fun unregisterConnectivityListener() {
        val receiver = this.secondary as ConnectivityReceiver?
        if (receiver != null) {
            (this.primary as SecureBaseActivity).unregisterReceiver(receiver)
            this.secondary = null
        }
    }

    /** ItemActivity: registers the connectivity receiver with the default actions. */
    fun register() = registerConnectivityListener(this)

    fun unregister() = unregisterConnectivityListener()

    /**
     * Drops both payload references; kind is final and stays as it was.
     */
    fun clear() {
        this.primary = null
        this.secondary = null
    }

    /**
     * Kind 5 lists the first nine row values, kind 11 joins the two strings with a comma, and kind
     * 22 prints both inset bounds. A null payload prints as null.
     */
    override fun toString(): String {
        when (kind) {
            5 -> {
                val row = this.primary as VectorRow?
                var text = "[ "
                if (row != null) {
                    // Reads exactly nine values, so the row must hold at least nine.
                    for (i in 0 until 9) {
                        text = text + (this.primary as VectorRow).values[i] + " "
                    }
                }
                return text + "] " + (this.primary as VectorRow?)
            }
            11 -> return (this.primary as String?) + ", " + (this.secondary as String?)
            22 -> return "Bounds{lower=" + (this.primary as InsetValues?) + " upper=" + (this.secondary as InsetValues?) + "}"
            else -> return super.toString()
        }
    }

    /**
     * Network or conversion failure: auth kinds show a connection-error toast, and list kinds only
     * clear the loading state without changing any view.
     */
    override fun onFailure(call: Call<Any?>, thrown: Throwable) {
        when (kind) {
            16, 17 -> {
                val activity = (primary as AuthActivity)
                if (activity.animating) {
                    activity.Loading.dismiss()
                }
                MessageToaster.show(
                    activity.toast,
                    MessageType.ERROR,
                    "خطا در اتصال به سرور .."
                )
            }
            else ->{
                val fragment = primary as ListFragment
                fragment.setLoading(false)
            }
        }
    }

    /**
     * After a decode, an exception recorded by the wrapping stream wins: the decoded bitmap goes
     * back to the pool and the stored exception is thrown. With no exception, nothing happens.
     */
    @Throws(IOException::class)
    override fun onDecodeComplete(target: BitmapStore, value: Bitmap) {
        val error = (this.secondary as ErrorCapturingStream).exception
        if (error != null) {
            if (value != null) {
                target.put(value)
            }
            throw error
        }
    }

    /**
     * Kind 12 gradient built from parallel lists; each color must be an Int and each offset a
     * Float, and offsets must have at least as many items as colors.
     */
    constructor(colors: ArrayList<*>, offsets: ArrayList<*>) {
        this.kind = 12
        val size = colors.size
        this.primary = IntArray(size)
        this.secondary = FloatArray(size)
        for (i in 0 until size) {
            (this.primary as IntArray)[i] = colors[i] as Int
            (this.secondary as FloatArray)[i] = offsets[i] as Float
        }
    }

    /**
     * Two-stop gradient: the start at offset 0 and the end at offset 1.
     */
    constructor(startColor: Int, endColor: Int) {
        this.kind = 12
        this.primary = intArrayOf(startColor, endColor)
        this.secondary = floatArrayOf(0.0f, 1.0f)
    }

    /**
     * Three-stop gradient with the center color at offset 0.5.
     */
    constructor(startColor: Int, centerColor: Int, endColor: Int) {
        this.kind = 12
        this.primary = intArrayOf(startColor, centerColor, endColor)
        this.secondary = floatArrayOf(0.0f, 0.5f, 1.0f)
    }

    /**
     * Kind 1 attaches an emoji watcher to the field and installs one editable factory shared by
     * every field.
     */
    constructor(editText: EditText) {
        this.kind = 1
        this.primary = editText
        val watcher = EmojiWatcher(editText)
        this.secondary = watcher
        editText.addTextChangedListener(watcher)
        // Double-checked creation under the factory's lock, so concurrent constructors build only
        // one factory.
        if (WatchingEditableFactory.instance == null) {
            synchronized(WatchingEditableFactory.lock) {
                if (WatchingEditableFactory.instance == null) {
                    val factory = WatchingEditableFactory()
                    // If the class lookup throws, the failure is ignored and the factory is still
                    // published, with watcherClass left unset.
                    try {
                        WatchingEditableFactory.watcherClass = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher", false,
                            WatchingEditableFactory::class.java.classLoader
                        )
                    } catch (ignored: Throwable) {
                    }
                    WatchingEditableFactory.instance = factory
                }
            }
        }
        editText.setEditableFactory(WatchingEditableFactory.instance)
    }

    /**
     * Kind 6 keeps a copy of the collection made by ListUtils together with the given index array.
     */
    constructor(group: ItemCollection, indices: IntArray) {
        this.kind = 6
        this.primary = ListUtils.copyOf(group)
        this.secondary = indices
    }

    companion object {
        /**
         * Decodes the source through ImageDecoder with a header listener built from the target
         * size and options. Only an animated result is accepted; any other drawable makes it throw
         * IOException.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun decodeAnimatedImage(
            source: ImageDecoder.Source,
            width: Int,
            height: Int,
            decodeFormat: DecodeOptions
        ): DrawableResource {
            val drawable: Drawable = ImageDecoder.decodeDrawable(
                source,
                HeaderDecodedListener(width, height, decodeFormat)
            )
            if (drawable is AnimatedImageDrawable) {
                return DrawableResource(drawable, 2)
            } else {
                throw IOException(
                    "Received unexpected drawable type for animated image, failing: $drawable"
                )
            }
        }

        /**
         * Creates a receiver for the holder's activity and registers it for connectivity changes.
         * Any Exception from creating or registering the receiver is ignored.
         */
        @JvmStatic
        fun registerConnectivityListener(
            holder: TaggedHolder,
            onConnected: Action = ContextOperation(3)
        ) {

            val onDisconnected = ContextOperation(4)

            try {
                // The receiver is stored in secondary before registration, which lets
                // unregisterConnectivityListener find it later.
                holder.secondary = ConnectivityReceiver(holder, onConnected, onDisconnected)
                val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
                (holder.primary as SecureBaseActivity).registerReceiver(holder.secondary as ConnectivityReceiver, intentFilter)
            } catch (ignored: Exception) {
            }
        }

        /**
         * Builds a kind 10 holder that pairs a copy of the input strings with okio Options made
         * from their escaped forms. Each form is the escaped string followed by a closing quote,
         * without the opening quote.
         */
        @JvmStatic
        fun escapeAll(vararg strings: String): TaggedHolder {
            try {
                val escapedStrings = arrayOfNulls<ByteChunk>(strings.size)
                val processor = DataBuffer()
                for (index in strings.indices) {
                    val string = strings[index]
                    // Characters below 128 are looked up in the replacement table, and a null
                    // entry means the character is copied as is.
                    val char = JsonEscapes.replacementChars

                    processor.writeByte('"'.code);

                    val limit = string.length - 1

                    var last = 0
                    for (pos in 0..limit) {

                        val c = string[pos]
                        // Of the characters at or above 128, only U+2028 and U+2029 are replaced;
                        // all others continue and are copied later in bulk.
                        val replacement = (if (c.code < 128) {
                            char[c.code]
                        } else {
                            if (c.code == 8232) {
                                "\\u2028"
                            } else {
                                if (c.code != 8233) continue
                                "\\u2029"
                            }
                        }) ?: continue

                        // Any unescaped run before the current character is written as one slice,
                        // then the replacement is written and last moves past it.
                        if (last < pos) {
                            processor.writeUtf8(string, last, pos)
                        }

                        processor.writeUtf8(replacement)
                        last = pos + 1
                    }

                    if (last < string.length) {
                        processor.writeUtf8(string, last, string.length)
                    }

                    processor.writeByte('"'.code);

                    // drop the leading quote
                    processor.readByte()

                    // Reading the whole buffer empties it, so the shared buffer starts empty for
                    // the next string. Example: when no character of ab is replaced, the stored
                    // form is ab followed by a quote.
                    escapedStrings[index] = processor.readByteString(processor.size)
                }

                // okio reports buffer problems as IOException, which is rethrown here as
                // AssertionError.
                return TaggedHolder(strings.clone(), ChunkOptions.of(*escapedStrings.requireNoNulls()), 10, false)
            } catch (e: IOException) {
                throw AssertionError(e)
            }
        }
    }

}
