// Stand-in: Glide's GlideExperiments.Builder (its map is private there), as app/callback/DispatchHandler type 10
// snapshots it: experiments = the experiments by class.
package com.bumptech.glide

class GlideExperimentsBuilder {
    @JvmField val experiments: MutableMap<Class<*>, Any> = HashMap()
}
