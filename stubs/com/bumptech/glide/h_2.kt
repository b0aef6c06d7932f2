// Stand-in: Glide's GlideExperiments.Builder (its map is private there), as
// app/callback/DispatchHandler type 10 snapshots it: a = experiments by class.
package com.bumptech.glide

class h_2 {
    @JvmField val a: MutableMap<Class<*>, Any> = HashMap()
}
