// Stand-in: Glide's private animated-drawable resource, built by app/data/TaggedHolder
// decodeAnimatedImage with (drawable, kind).
package app.imaging

import android.graphics.drawable.Drawable

class DrawableResource(@JvmField val drawable: Drawable, @JvmField val kind: Int)
