package app.compat

import android.content.Context
import android.graphics.Typeface
import android.util.Xml
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView

import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.Serializable
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import java.util.logging.Logger

import kotlin.math.abs
import kotlin.math.max

import jobs.CoroutineBuilders
import jobs.FailureResult

import bitstream.BitReader
import results.ThrowableHolder
import nodes.NodeBounds
import nodes.NodeLink
import nodes.TreeNode
import app.ui.animation.VisibilityAnimationListener
import androidx.core.content.res.ResourcesCompat
import com.priridex.app.R
import conversion.DurationConversion
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit
import collections.ListUtils
import typography.FontFamilyType
import errors.InvalidOrdinalException
import checks.Preconditions
import scopes.CoroutineOwner
import kotlin.Function2 as BinaryAction
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * Abstract members are callbacks for subclasses. The companion holds stateless helpers exposed to
 * Java as statics.
 */
abstract class CompatUtils {

    abstract fun checkBounds(node: TreeNode, first: NodeBounds, second: NodeBounds): Boolean

    abstract fun areItemsEqual(node: TreeNode, first: Any?, second: Any?): Boolean

    abstract fun areedgesEqual(node: TreeNode, first: NodeLink, second: NodeLink): Boolean

    abstract fun onStateChanged(state: Int)

    abstract fun onTypefaceLoaded(typeface: Typeface, flag: Boolean)

    abstract fun onItemMoved(from: NodeLink, to: NodeLink)

    abstract fun onTaskStarted(link: NodeLink, thread: Thread)

    companion object {
        // Saving and loading share this file name and the tag and attribute names below. Changing
        // any of them leaves existing records unread.
        private const val APPLICATION_LOCALES_RECORD_FILE =
            "androidx.appcompat.app.AppCompatDelegate.application_locales_record_file"
        private const val LOCALE_TAG = "locales"
        private const val KEY_LOCALES = "application_locales"

        @JvmStatic
        fun padLeadingZero(s: String): String {
            // Pads only to two characters: "7" gives "07", "" gives "0", and "123" is unchanged.
            return if (s.length < 2) "0$s" else s
        }

        @JvmStatic
        fun toDuration(i: Int, unit: DurationUnit): Long {
            // Units ordered at or below SECONDS skip the range check. An Int of seconds is at most
            // about 2.1e18 ns, which still fits a Long after the left shift.
            return if (unit <= DurationUnit.SECONDS) {
                DurationConversion.convertUnit(i.toLong(), unit, DurationUnit.NANOSECONDS) shl 1
            } else {
                toDurationLong(i.toLong(), unit)
            }
        }

        @JvmStatic
        fun toDurationLong(l: Long, unit: DurationUnit): Long {
            val ms = DurationConversion.convertUnit(4611686018426999999L, DurationUnit.NANOSECONDS, unit)
            // Values within the bound are stored in nanoseconds with the low bit left 0. For
            // example, 3 ms becomes 3_000_000 ns and then 6_000_000.
            if (-ms <= l && l <= ms) {
                val ls = DurationConversion.convertUnit(l, unit, DurationUnit.NANOSECONDS)
                return ls shl 1
            } else {
                val consts = DurationUnit.MILLISECONDS
                val base = consts.toTimeUnit().convert(l, unit.toTimeUnit())
                // Out-of-range values take this path, and clamping keeps encodeDuration within
                // Long: twice the bound plus 1 equals Long.MAX_VALUE.
                val overflow = ListUtils.coerceIn(base, -4611686018427387903L, 4611686018427387903L)
                return encodeDuration(overflow)
            }
        }

        // Maps the font family to a system typeface or to a bundled font resource id,
        // falling back to the default typeface when the font cannot be loaded.
        @JvmStatic
        fun toTypeface(fontFamily: FontFamilyType, context: Context): Typeface {
            // Mapping is by ordinal, so reordering FontFamilyType changes which font each entry
            // gets. Ordinals past 27 throw.
            return when (fontFamily.ordinal) {
                0 -> Typeface.DEFAULT
                1 -> Typeface.MONOSPACE
                2 -> Typeface.SANS_SERIF
                3 -> Typeface.SERIF
                4 -> ResourcesCompat.getFont(context, R.font.subtitle_yekan_200) ?: Typeface.DEFAULT
                5 -> ResourcesCompat.getFont(context, R.font.subtitle_font_5) ?: Typeface.DEFAULT
                6 -> ResourcesCompat.getFont(context, R.font.subtitle_font_6) ?: Typeface.DEFAULT
                7 -> ResourcesCompat.getFont(context, R.font.subtitle_font_7) ?: Typeface.DEFAULT
                8 -> ResourcesCompat.getFont(context, R.font.subtitle_font_8) ?: Typeface.DEFAULT
                9 -> ResourcesCompat.getFont(context, R.font.subtitle_font_9) ?: Typeface.DEFAULT
                10 -> ResourcesCompat.getFont(context, R.font.subtitle_font_10) ?: Typeface.DEFAULT
                11 -> ResourcesCompat.getFont(context, R.font.subtitle_font_11) ?: Typeface.DEFAULT
                12 -> ResourcesCompat.getFont(context, R.font.subtitle_font_12) ?: Typeface.DEFAULT
                13 -> ResourcesCompat.getFont(context, R.font.subtitle_font_13) ?: Typeface.DEFAULT
                14 -> ResourcesCompat.getFont(context, R.font.subtitle_font_14) ?: Typeface.DEFAULT
                15 -> ResourcesCompat.getFont(context, R.font.subtitle_font_15) ?: Typeface.DEFAULT
                16 -> ResourcesCompat.getFont(context, R.font.subtitle_font_16) ?: Typeface.DEFAULT
                17 -> ResourcesCompat.getFont(context, R.font.subtitle_font_17) ?: Typeface.DEFAULT
                18 -> ResourcesCompat.getFont(context, R.font.subtitle_font_18) ?: Typeface.DEFAULT
                19 -> ResourcesCompat.getFont(context, R.font.subtitle_font_19) ?: Typeface.DEFAULT
                20 -> ResourcesCompat.getFont(context, R.font.subtitle_font_20) ?: Typeface.DEFAULT
                21 -> ResourcesCompat.getFont(context, R.font.subtitle_font_21) ?: Typeface.DEFAULT
                22 -> ResourcesCompat.getFont(context, R.font.subtitle_font_22) ?: Typeface.DEFAULT
                23 -> ResourcesCompat.getFont(context, R.font.subtitle_font_23) ?: Typeface.DEFAULT
                24 -> ResourcesCompat.getFont(context, R.font.subtitle_font_24) ?: Typeface.DEFAULT
                25 -> ResourcesCompat.getFont(context, R.font.subtitle_font_25) ?: Typeface.DEFAULT
                26 -> ResourcesCompat.getFont(context, R.font.subtitle_font_26) ?: Typeface.DEFAULT
                27 -> ResourcesCompat.getFont(context, R.font.subtitle_font_27) ?: Typeface.DEFAULT
                else -> throw InvalidOrdinalException(0)
            }
        }

        @JvmStatic
        fun findResourceId(tag: String): Int {
            return try {
                val clazz = Class.forName("com.google.android.gms.cast.framework.media.internal.ResourceProvider")
                val method = clazz.getMethod("findResourceByName", String::class.java)
                // A null result or a caught reflection failure gives 0. A non-Int result throws
                // ClassCastException.
                val id = method.invoke(null, tag) as Int?
                id ?: 0
            } catch (e: ClassNotFoundException) {
                0
            } catch (e: NoSuchMethodException) {
                0
            } catch (e: IllegalAccessException) {
                0
            } catch (e: InvocationTargetException) {
                0
            }
        }

        @JvmStatic
        fun showWithAnimation(view: View, activityContext: Context, durationMs: Int) {
            // Visibility is set first so the view is shown while the animation runs.
            view.visibility = View.VISIBLE
            // Animation resource id
            val anim = AnimationUtils.loadAnimation(activityContext, com.priridex.app.R.anim.item_show) // 0x7f010030 in the release build; Debian aapt keeps type 01 for attr
            anim.setAnimationListener(VisibilityAnimationListener(view, false))
            view.startAnimation(anim)
        }

        @JvmStatic
        fun getVisibilityCode(view: View): Int {
            // A visible but fully transparent view reports 4, the same as INVISIBLE.
            return if (view.alpha == 0.0f && view.visibility == View.VISIBLE) {
                4
            } else {
                when (view.visibility) {
                    View.VISIBLE -> 2
                    View.INVISIBLE -> 4
                    View.GONE -> 3
                    else -> throw IllegalArgumentException("Unknown visibility " + view.visibility)
                }
            }
        }

        @JvmStatic
        fun bytesToHex(bytes: ByteArray): String {
            val stringBuilder = StringBuilder(bytes.size * 2)
            for (i in bytes.indices) {
                // Negative bytes print as their unsigned value, so -1 gives "ff". Each byte always
                // yields two lowercase digits.
                stringBuilder.append(String.format("%02x", bytes[i]))
            }
            return stringBuilder.toString()
        }

        @JvmStatic
        fun checkedAdd(a: Int, b: Int): Int {
            // The Long sum cannot overflow, so narrowing and comparing detects Int overflow. For
            // example, Int.MAX_VALUE + 1 throws.
            val result: Long = a.toLong() + b.toLong()
            val casted: Int = result.toInt()
            if (casted.toLong() != result) {
                throw ArithmeticException("overflow: checkedAdd($a, $b)")
            }
            return casted
        }

        @JvmStatic
        fun clamp(value: Int, min: Int, max: Int): Int {
            // With min above max, values below min return min and all others return max.
            if (value < min) {
                return min
            } else if (value > max) {
                return max
            }
            return value
        }

        @JvmStatic
        fun toLongArray(array: Serializable?): LongArray? {
            if (array is IntArray) {
                return array.map { it.toLong() }.toLongArray()
            } else if (array is LongArray) {
                // A LongArray comes back as the same instance, while an IntArray is widened into a
                // new one. Other types and null give null.
                return array
            }
            return null
        }

        @JvmStatic
        fun runSuspendBlock(
            coroutineSuspended: CoroutineOwner,
            completion: CoroutineOwner,
            block: BinaryAction<Any?, Any?, Any?>
        ): Any? {
            var result: Any?
            try {
                result = block.invoke(completion, coroutineSuspended)
            } catch (thrown: Throwable) {
                result = FailureResult(false, thrown)
            }
            // COROUTINE_SUSPENDED is compared by identity. When the block suspends, the marker
            // goes back to the caller unchanged.
            if (result !== COROUTINE_SUSPENDED) {
                val afterResume = coroutineSuspended.afterResume(result)
                // An UNDECIDED reply from afterResume also ends in returning
                // COROUTINE_SUSPENDED.
                if (afterResume !== CoroutineBuilders.UNDECIDED) {
                    if (afterResume is FailureResult) {
                        throw afterResume.throwable
                    }
                    return CoroutineBuilders.unwrapResult(afterResume)
                }
            }
            return COROUTINE_SUSPENDED
        }

        @JvmStatic
        fun createFailure(exception: Throwable): ThrowableHolder {
            return ThrowableHolder(exception)
        }

        @JvmStatic
        fun throwOnFailure(obj: Any?) {
            // Any other value, including null, returns normally.
            if (obj is ThrowableHolder) {
                throw obj.exception
            }
        }

        // Shifts the value left and sets the lowest bit as the unit marker.
        @JvmStatic
        fun encodeDuration(l: Long): Long {
            // The input must lie within ±4611686018427387903, as toDurationLong ensures, or the
            // shift overflows.
            return (l shl 1) + 1
        }

        @JvmStatic
        fun fadeInImage(view: ImageView, durationMs: Long) {
            // The animation starts on its own, with no visibility change or end action attached.
            view.animate()
                .alpha(1f)
                .setDuration(durationMs)
        }

        @JvmStatic
        fun fadeOutImage(view: ImageView) {
            view.animate()
                .alpha(0f)
                .setDuration(300L)
        }

        @JvmStatic
        fun formatDuration(positionMs: Long): String {
            val hours = TimeUnit.MILLISECONDS.toHours(positionMs)
            // Minutes and seconds are remainders after whole hours and minutes. 3_725_000 ms gives
            // "01:02:05", and 65_000 ms drops the hours field to give "01:05".
            val minutes = TimeUnit.MILLISECONDS.toMinutes(positionMs) - TimeUnit.HOURS.toMinutes(hours)
            val seconds = TimeUnit.MILLISECONDS.toSeconds(positionMs) - TimeUnit.MINUTES.toSeconds(minutes) - TimeUnit.HOURS.toSeconds(hours)
            return if (hours > 0) {
                String.format("%02d:%02d:%02d", hours, minutes, seconds)
            } else {
                String.format("%02d:%02d", minutes, seconds)
            }
        }

        @JvmStatic
        fun formatSignedDuration(offsetMs: Long): String {
            // Zero counts as positive, giving "+00:00".
            return if (offsetMs >= 0) "+${formatDuration(offsetMs)}"
            else "-${formatDuration(abs(offsetMs))}"
        }

        @JvmStatic
        fun lenientFormat(template: String, vararg args: Any?): String {
            // The arguments are replaced by their string forms in place.
            @Suppress("UNCHECKED_CAST")
            val formatArgs = args as Array<Any?>
            var i = 0
            while (i < formatArgs.size) {
                val arg = formatArgs[i]
                // Only Exception from toString is caught, so Errors still propagate. A caught
                // failure is logged and shown as <class@hash threw type>.
                formatArgs[i] = if (arg == null) "null" else try {
                    arg.toString()
                } catch (t: Exception) {
                    // Default toString() behavior - see Object.toString()
                    val objectToString = arg.javaClass.name + '@' + Integer.toHexString(
                        System.identityHashCode(arg)
                    )
                    Logger.getLogger("com.google.common.base.Strings")
                        .log(Level.WARNING, "Exception during lenientFormat for $objectToString", t)
                    "<$objectToString threw ${t.javaClass.name}>"
                }
                ++i
            }

            // The capacity guesses 16 characters per argument.
            val builder = StringBuilder(template.length + 16 * formatArgs.size)

            // Substitute any occurrences of "%s" in the template with the corresponding arg.
            var templateStart = 0
            i = 0
            while (i < formatArgs.size) {
                // Surplus placeholders stay as literal "%s": "a %s %s" with the single argument 1
                // gives "a 1 %s".
                val placeholderStart = template.indexOf("%s", templateStart)
                if (placeholderStart == -1) {
                    break
                }
                builder.append(template, templateStart, placeholderStart)
                builder.append(formatArgs[i++])
                templateStart = placeholderStart + 2
            }
            builder.append(template, templateStart, template.length)

            // if we run out of placeholders, append the extra args in square braces
            if (i < formatArgs.size) {
                builder.append(" [")
                builder.append(formatArgs[i++])
                while (i < formatArgs.size) {
                    builder.append(", ")
                    builder.append(formatArgs[i++])
                }
                builder.append(']')
            }

            return builder.toString()
        }

        @JvmStatic
        fun saveLocales(context: Context, localesInfo: String) {
            val localeInfoFile = APPLICATION_LOCALES_RECORD_FILE
            val fos: FileOutputStream
            // An empty list deletes the record instead of writing an empty attribute, so
            // loadLocales returns "" in both cases.
            if (localesInfo.isEmpty()) {
                context.deleteFile(localeInfoFile)
                return
            }
            try {
                // If the file cannot be opened, nothing is saved and no error reaches the caller.
                fos = context.openFileOutput(localeInfoFile, Context.MODE_PRIVATE)
            } catch (e: FileNotFoundException) {
                return
            }
            // Writes a single element, <locales application_locales="..."/>, which is the shape
            // loadLocales reads back.
            val xmlSerializer = Xml.newSerializer()
            try {
                xmlSerializer.setOutput(fos, null)
                xmlSerializer.startDocument("UTF-8", true)
                xmlSerializer.startTag(null, LOCALE_TAG)
                xmlSerializer.attribute(null, KEY_LOCALES, localesInfo)
                xmlSerializer.endTag(null, LOCALE_TAG)
                xmlSerializer.endDocument()
            } catch (e: Exception) {
            } finally {
                try {
                    fos.close()
                } catch (e: IOException) {
                }
            }
        }

        @JvmStatic
        fun readEscapedInt(reader: BitReader, firstBits: Int, secondBits: Int, thirdBits: Int): Int {
            // Widths above 31 would make the shifts below overflow Int.
            Preconditions.check(max(max(firstBits, secondBits), thirdBits) <= 31)
            val firstEscape = (1 shl firstBits) - 1
            val secondEscape = (1 shl secondBits) - 1
            // The sum is discarded; this call only throws ArithmeticException when the largest
            // decodable value could overflow Int.
            checkedAdd(checkedAdd(firstEscape, secondEscape), 1 shl thirdBits)
            // Returns -1 whenever fewer bits remain than the next field needs, so callers must
            // treat -1 as a short read.
            if (reader.bitsRemaining() < firstBits) {
                return -1
            }
            val base = reader.readBits(firstBits)
            if (base < firstEscape) {
                return base
            }
            if (reader.bitsRemaining() < secondBits) {
                return -1
            }
            val extra1 = reader.readBits(secondBits)
            val value1 = base + extra1
            if (extra1 < secondEscape) {
                return value1
            }
            if (reader.bitsRemaining() < thirdBits) {
                return -1
            }
            val extra2 = reader.readBits(thirdBits)
            return value1 + extra2
        }

        @JvmStatic
        fun loadLocales(context: Context): String {
            var localesInfo = ""
            val locales: FileInputStream
            try {
                locales = context.openFileInput(APPLICATION_LOCALES_RECORD_FILE)
            } catch (e: FileNotFoundException) {
                return localesInfo
            }
            try {
                val parser = Xml.newPullParser()
                parser.setInput(locales, "UTF-8")
                val outerDepth = parser.depth
                while (true) {
                    val type = parser.next()
                    if (type == XmlPullParser.END_DOCUMENT
                        || type == XmlPullParser.END_TAG && parser.depth <= outerDepth
                    ) {
                        break
                    }
                    // Skips everything but the start of a locales element. Only the first such
                    // element's attribute is read.
                    if (type == XmlPullParser.END_TAG || type == XmlPullParser.TEXT || parser.name != LOCALE_TAG) {
                        continue
                    }
                    localesInfo = parser.getAttributeValue(null, KEY_LOCALES)
                    break
                }
            } catch (ignored: XmlPullParserException) {
            } catch (ignored: IOException) {
            } finally {
                try {
                    locales.close()
                } catch (e: IOException) {
                }
            }
            // An unreadable, malformed or empty record deletes the file, so the next load returns
            // "" at once.
            if (localesInfo.isEmpty()) {
                context.deleteFile(APPLICATION_LOCALES_RECORD_FILE)
            }
            return localesInfo
        }

        @JvmStatic
        fun skipFrameHeader(reader: BitReader) {
            reader.skipBits(3)
            reader.skipBits(8)
            // Both flags are read before either optional field, so the 5-bit and 6-bit fields come
            // after the two flag bits, in that order.
            val hasExplicitSizes = reader.readBit() // 1 bit
            val hasUtf8Address = reader.readBit() // 1 bit
            if (hasExplicitSizes) {
                reader.skipBits(5)
            }
            if (hasUtf8Address) {
                reader.skipBits(6)
            }
        }

        @JvmStatic
        fun skipCodedBlock(reader: BitReader) {
            val codingMode = reader.readBits(2)
            // Mode 0 has a fixed 6-bit body and no header count. Mode 3 reads the count but skips
            // nothing further.
            if (codingMode == 0) {
                reader.skipBits(6)
                return
            }
            // A short read gives -1 here, so the count drops to 0 and nothing more is read;
            // otherwise the count is at least 1.
            val numberOfHeaders = readEscapedInt(reader, 5, 8, 16) + 1
            when (codingMode) {
                1 -> {
                    // In mode 1 each header is a fixed 7 bits.
                    reader.skipBits(7 * numberOfHeaders)
                }
                2 -> {
                    val escaped = reader.readBit()
                    // The escaped flag picks the multiplier, the width read after a 3, and the
                    // offset width. Unescaped, a raw 36 becomes an offset of 180.
                    val v1 = if (escaped) 1 else 5
                    val v2 = if (escaped) 7 else 5
                    val v3 = if (escaped) 8 else 6

                    var i = 0
                    // i counts slots rather than entries, so a two-slot entry on the last slot
                    // ends the loop with i past numberOfHeaders.
                    while (i < numberOfHeaders) {
                        val zeroBlock = reader.readBit()

                        // A zero block skips 7 bits and yields offset 0, so it never reads the
                        // two-slot flag.
                        val headerOffset = if (zeroBlock) {
                            reader.skipBits(7)
                            0
                        } else {
                            if (reader.readBits(2) == 3) {
                                val header_offset_bits = reader.readBits(v2)
                                if (header_offset_bits * v1 != 0) reader.skipOne()
                            }
                            val headerOffset = reader.readBits(v3) * v1
                            // Offsets 0 and 180 are treated alike here and in the two-slot check
                            // below.
                            if (headerOffset != 0 && headerOffset != 180) reader.skipOne()
                            reader.skipOne()

                            headerOffset
                        }

                        // A set flag after a non-trivial offset makes the entry take two slots.
                        if (headerOffset != 0 && headerOffset != 180 && reader.readBit()) {
                            i++
                        }
                        i++
                    }
                }
            }
        }
    }
}
