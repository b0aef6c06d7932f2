// Thin stand-in under the name the release build gave to Glide's OkHttpUrlLoader.Factory (okhttp3-integration 4.16.0).
package network.fetch

typealias OkHttpLoaderFactory = com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader.Factory
