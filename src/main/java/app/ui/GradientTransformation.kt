/*
 * Glide transformation that copies the source bitmap and fades its alpha along one or more edges
 * described by stops. Each stop's direction chooses a horizontal or vertical pass, whose DST_IN
 * paint multiplies the existing pixels by a gradient's alpha, from the stop's color to opaque
 * black. In low-power mode the copy is made into an RGB_565 pool bitmap with no gradients. The
 * disk cache key includes the low-power flag, but equals and hashCode compare only url and stops.
 */
package app.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.priridex.app.oskol
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

class GradientTransformation(val url: String, val stops: List<DirectionalTransform>) : BitmapTransformation() {
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Putting the flag in the key keeps low-power and full-quality results apart in Glide's
        // disk cache.
        val lowPowerMode = oskol.lowPowerMode
        messageDigest.update(("mgt${lowPowerMode}${url}${stops.map { "${it.startRatio}_${it.endRatio}_${it.direction}_${it.color}" }}")
            .toByteArray(Charsets.UTF_8))
    }
    private fun createHorizontalGradient(
        canvas: Canvas,
        width: Int,
        height: Int,
        startFade: Float,
        endFade: Float,
        direction: TransitionDirection,
        color: Int
    ) {
        val paint = Paint()
        // DST_IN keeps the bitmap's colors and scales their alpha by the gradient's alpha, so
        // opaque black keeps pixels fully and the stop color's alpha sets how much survives.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)

        // Ratios are fractions of the width: width 1000, ratios 0 and 0.3 give a band from x=0 to
        // x=300; pixels outside the band are untouched.
        val startX = width * startFade
        val endX = width * endFade

        val (startColor, endColor) = when (direction) {
            TransitionDirection.LEFT_TO_RIGHT -> {
                // Left to right starts at the stop color's alpha and reaches full opacity at endX.
                intArrayOf(color, Color.BLACK)
            }
            TransitionDirection.RIGHT_TO_LEFT -> {
                intArrayOf(Color.BLACK, color)
            }
            else -> return // Not a horizontal gradient
        }

        paint.shader = LinearGradient(
            startX, 0f,
            endX, 0f,
            intArrayOf(startColor, endColor),
            floatArrayOf(0.0f, 1.0f),
            Shader.TileMode.CLAMP
        )

        // Only the band is drawn, so CLAMP never extends the fade beyond it.
        canvas.drawRect(startX, 0f, endX, height.toFloat(), paint)
    }
    private fun createVerticalGradient(
        canvas: Canvas,
        width: Int,
        height: Int,
        startFade: Float,
        endFade: Float,
        direction: TransitionDirection,
        color: Int
    ) {
        val paint = Paint()
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)

        // Same scaling on the height, e.g. height 800 with ratios 0.7 and 1.0 gives a band from
        // y=560 to y=800.
        val startY = height * startFade
        val endY = height * endFade

        val (startColor, endColor) = when (direction) {
            TransitionDirection.TOP_TO_BOTTOM -> {
                // Top to bottom is the reverse of left to right: opaque at startY, fading toward
                // the stop color's alpha at endY.
                intArrayOf(Color.BLACK, color)
            }
            TransitionDirection.BOTTOM_TO_TOP -> {
                intArrayOf(color, Color.BLACK)
            }
            else -> return // Not a vertical gradient
        }

        paint.shader = LinearGradient(
            0f, startY,
            0f, endY,
            intArrayOf(startColor, endColor),
            floatArrayOf(0.0f, 1.0f),
            Shader.TileMode.CLAMP
        )

        canvas.drawRect(0f, startY, width.toFloat(), endY, paint)
    }
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        if (oskol.lowPowerMode) {
            // RGB_565 has no alpha channel, so this branch skips the fades entirely.
            val result = pool.get(outWidth, outHeight, Bitmap.Config.RGB_565)
            val canvas = Canvas(result)
            canvas.drawBitmap(toTransform, 0f, 0f, null)
            return result
        }
        // ARGB_8888 is needed so DST_IN can store partial alpha.
        val result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        // Drawn at the origin without scaling, so a source larger or smaller than the output is
        // cropped or leaves empty area.
        canvas.drawBitmap(toTransform, 0f, 0f, null)
        // Stops apply in list order and multiply together where their bands overlap; directions
        // not listed here draw nothing.
        for (change in stops) {
            when (change.direction) {
                TransitionDirection.LEFT_TO_RIGHT, TransitionDirection.RIGHT_TO_LEFT -> {
                    createHorizontalGradient(
                        canvas,
                        outWidth,
                        outHeight,
                        change.startRatio,
                        change.endRatio,
                        change.direction,
                        change.color
                    )
                }
                TransitionDirection.TOP_TO_BOTTOM, TransitionDirection.BOTTOM_TO_TOP -> {
                    createVerticalGradient(
                        canvas,
                        outWidth,
                        outHeight,
                        change.startRatio,
                        change.endRatio,
                        change.direction,
                        change.color
                    )
                }
            }
        }
        return result
    }

    /**
     * The low-power flag is left out, so two instances differing only in that mode compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val that = other as GradientTransformation
        if (url != that.url) return false
        if (stops != that.stops) return false
        return true
    }

    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + stops.hashCode()
        return result
    }
}
