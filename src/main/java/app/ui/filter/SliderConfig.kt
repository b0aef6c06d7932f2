package app.ui.filter

/**
 * Note that Slider2 comes before Slider1 in the constructor.
 */
data class SliderConfig(
    val Slider2: Pair<Float, Float>,
    val Slider1: Pair<Float, Float>,
    val Slide1Steeps: Float,
    val Slide2Steeps: Float
)
