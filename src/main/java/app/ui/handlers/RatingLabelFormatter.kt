package app.ui.handlers

import com.priridex.app.Component.Widget.Filters.RatingFilterView

/**
 * Slider labels of a rating filter. Vote counts (kinds 0 and 5) are shortened to K and M, a
 * Metacritic score (3) is shown on its 0..100 scale, and ratings (1, 2, 4) keep one decimal.
 */
class RatingLabelFormatter(private val view: RatingFilterView, private val kind: Int) : (Float) -> String {
    override fun invoke(value: Float): String {
        return when (kind) {
            0, 5 -> compact(value)
            3 -> (value * 10).toInt().toString()
            else -> String.format(java.util.Locale.US, "%.1f", value)
        }
    }

    private fun compact(value: Float): String {
        val votes = value.toLong()
        return when {
            votes >= 1_000_000 -> trim(votes / 1_000_000.0) + "M"
            votes >= 1_000 -> trim(votes / 1_000.0) + "K"
            else -> votes.toString()
        }
    }

    // 1.0 is shown as "1", 1.25 as "1.3".
    private fun trim(value: Double): String {
        val text = String.format(java.util.Locale.US, "%.1f", value)
        return if (text.endsWith(".0")) text.dropLast(2) else text
    }
}
