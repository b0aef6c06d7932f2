package app.ui.filter

/**
 * Note that Slider2 comes before Slider1 in the constructor.
 */
data class SliderConfig(
    val votes: Pair<Float, Float>,
    val ratings: Pair<Float, Float>,
    val firstDefaultValue: Float,
    val secondDefaultValue: Float
)

// How the rating filter reads them: votes is the second slider's range, ratings the first's, and the
// two values are the step sizes of the first and second slider.
val SliderConfig.secondSliderRange: Pair<Float, Float> get() = votes
val SliderConfig.firstSliderRange: Pair<Float, Float> get() = ratings
val SliderConfig.firstSteps: Float get() = firstDefaultValue
val SliderConfig.secondSteps: Float get() = secondDefaultValue
/** The second slider's full range; its upper end means "no upper limit" in a request. */
val SliderConfig.range: Pair<Float, Float> get() = votes
