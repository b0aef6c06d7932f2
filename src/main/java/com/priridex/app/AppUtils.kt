package com.priridex.app

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.core.AppConfig
import com.google.android.flexbox.FlexboxLayout
import com.bumptech.glide.Glide
import com.priridex.app.Classess.Database.MyObjectBox
import io.objectbox.BoxStore
import java.io.File
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Locale

/**
 * App utilities: the ObjectBox store, the bootstrap record key, small view builders and
 * formatters.
 */
object AppUtils {
    /** The app's ObjectBox store, built once by [initBoxStore] in oskol.onCreate before AppConfig is touched. */
    @JvmStatic
    lateinit var boxStore: BoxStore

    private val random = SecureRandom()

    @JvmStatic
    fun initBoxStore(context: Context) {
        if (!::boxStore.isInitialized) {
            boxStore = MyObjectBox.builder()
                .baseDirectory(File(context.filesDir, "objectbox"))
                .build()
        }
    }

    /**
     * Bootstrap record key: each server record is XOR-masked with a key made from its name, the
     * SHA-256 of the name's UTF-8 bytes (repeated over the data). Returns (key, masked data).
     */
    @JvmStatic
    fun recordKey(name: String, data: ByteArray): Pair<ByteArray, ByteArray> {
        val key = MessageDigest.getInstance("SHA-256").digest(name.toByteArray(Charsets.UTF_8))
        return Pair(key, data)
    }

    /** n random characters that are valid in a DNS label (a-z, 0-9). */
    @JvmStatic
    fun randomLabel(n: Int): String {
        val chars = "abcdefghijklmnopqrstuvwxyz0123456789"
        val sb = StringBuilder(n)
        repeat(n) { sb.append(chars[random.nextInt(chars.length)]) }
        return sb.toString()
    }

    /** Every byte XOR the single-byte key. */
    @JvmStatic
    fun xor(data: ByteArray, key: Int): ByteArray = ByteArray(data.size) { (data[it].toInt() xor key).toByte() }

    /** Compact vote count: 950 -> "950", 1234 -> "1.2K", 2500000 -> "2.5M". */
    @JvmStatic
    fun formatVotes(votes: Int): String {
        val value = votes.toDouble()
        return when {
            votes >= 1_000_000 -> trim(String.format(Locale.US, "%.1f", value / 1_000_000)) + "M"
            votes >= 1_000 -> trim(String.format(Locale.US, "%.1f", value / 1_000)) + "K"
            else -> votes.toString()
        }
    }

    private fun trim(s: String) = if (s.endsWith(".0")) s.dropLast(2) else s

    /**
     * Adds a tag TextView to [parent]: [text] in [color], margins (left, top, right, bottom, px),
     * laid out with [gravity]. Returns the new view.
     */
    @JvmStatic
    fun addTag(parent: LinearLayout, text: String, color: Int, margins: IntArray, gravity: Int): View {
        val view = TextView(parent.context)
        view.text = text
        view.setTextColor(color)
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        params.setMargins(margins[0], margins[1], margins[2], margins[3])
        params.gravity = gravity
        view.layoutParams = params
        parent.addView(view)
        return view
    }

    /**
     * Adds a listing badge to [parent] at [index] (or last): a colour swatch when [image] is a
     * colour, else the image at that URL (a path is taken under the image server).
     */
    @JvmStatic
    fun addBadge(parent: LinearLayout, image: String, index: Int): View {
        val context = parent.context
        val size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, context.resources.displayMetrics).toInt()
        val color = try { Color.parseColor(image) } catch (e: Exception) { null }
        val view: View = if (color != null) {
            View(context).apply { setBackgroundColor(color) }
        } else {
            ImageView(context).also { iv ->
                iv.adjustViewBounds = true
                val url = if (image.startsWith("http")) image else AppConfig.buildServerUrl() + "/" + image.trimStart('/')
                Glide.with(context).load(url).into(iv)
            }
        }
        view.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, size).apply {
            if (color != null) width = size
        }
        parent.addView(view, index.coerceIn(0, parent.childCount))
        return view
    }

    /**
     * Adds a filter chip to [parent]: [text] in [color] at [size] sp, with margins and paddings
     * (left, top, right, bottom, px). Returns the chip.
     */
    @JvmStatic
    fun addChip(parent: FlexboxLayout, text: String, color: Int, margins: IntArray, paddings: IntArray, size: Float): View {
        val chip = TextView(parent.context)
        chip.text = text
        chip.setTextColor(color)
        chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
        chip.setPadding(paddings[0], paddings[1], paddings[2], paddings[3])
        val params = FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT)
        params.setMargins(margins[0], margins[1], margins[2], margins[3])
        chip.layoutParams = params
        parent.addView(chip)
        return chip
    }
}

/** The store of [AppUtils], under the top-level name some callers import. */
val boxStore: BoxStore
    get() = AppUtils.boxStore
