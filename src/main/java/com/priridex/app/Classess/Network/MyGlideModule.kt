/*
 * Configures Glide when it initialises. registerComponents sends every GlideUrl load through an
 * OkHttp client that connects directly, with no proxy. applyOptions sizes the bitmap pool and
 * memory cache from Glide's own calculator and puts the disk cache in internal storage. It also
 * installs a ten-thread source executor and sets default request options that favour 16-bit
 * decoding.
 */
package com.priridex.app.Classess.Network

import com.bumptech.glide.load.engine.cache.MemorySizeCalculator
import android.content.Context
import android.text.TextUtils
import app.callback.DispatchHandler
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.model.GlideUrl
import executor.NamedThreadFactory
import executor.SourceExecutor
import com.bumptech.glide.load.engine.executor.GlideExecutor
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.bumptech.glide.load.resource.gif.GifOptions
import com.bumptech.glide.load.engine.DiskCacheStrategy
import okhttp3.OkHttpClient
import java.io.InputStream
import java.net.Proxy
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

public class MyGlideModule : AppGlideModule() {
    override fun registerComponents(
        context: Context, glide: Glide,
        registry: Registry
    ) {
        // Proxy.NO_PROXY makes OkHttp ignore the system proxy selector, so image requests always
        // open direct connections.
        val builder = OkHttpClient.Builder()
        val PROXY = Proxy.NO_PROXY
        builder.proxy(PROXY)
        val okHttpClient = builder.build()
        // replace removes Glide's default GlideUrl-to-InputStream loaders, so every network image
        // fetch uses this client.
        registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(okHttpClient))
    }
    public override fun applyOptions(context: Context, builder: GlideBuilder) {
        // The calculator derives default sizes from device memory and screen size; both numbers
        // are read once and reused below.
        val ss = MemorySizeCalculator.Builder(context)
        var disp = ss.build()
        var bitmapPinc: Int = disp.bitmapPoolSize
        var memcache: Int = disp.memoryCacheSize
        builder.setBitmapPool(LruBitmapPool(bitmapPinc.toLong()))
        builder.setMemoryCache(LruResourceCache(memcache.toLong()))
        builder.setDiskCache(InternalCacheDiskCacheFactory(context))
        // Each builder setter overwrites the one before, so the final sizes are 1.2 times the
        // defaults; a 10,000,000-byte default becomes (10,000,000 * 1.2).toLong() = 12,000,000.
        builder.setBitmapPool(LruBitmapPool((bitmapPinc * 1.2).toLong()))
        builder.setMemoryCache(LruResourceCache((memcache * 1.2).toLong()))
        val availableProcessors = Runtime.getRuntime().availableProcessors()
        Executors.newFixedThreadPool(availableProcessors)
        val _name = "source"
        val build = GlideExecutor.UncaughtThrowableStrategy.DEFAULT
        // Cache the thread count once, capped at four
        if (SourceExecutor.threadCount == 0) {
            // With 8 processors this stores 4, and with 2 it stores 2.
            SourceExecutor.threadCount = Math.min(4, Runtime.getRuntime().availableProcessors())
        }
        if (TextUtils.isEmpty(_name)) {
            throw java.lang.IllegalArgumentException(("Name must be non-null and non-empty, but given: " + _name))
        }
        // Ten core and ten maximum threads give a fixed pool of ten, whatever the processor count.
        // Because PriorityBlockingQueue is unbounded, no thread beyond the tenth is ever created.
        // Without a comparator, queued tasks are ordered by their own compareTo, so they must be
        // Comparable.
        val threadPool: ExecutorService =
            ThreadPoolExecutor(10, 10,
                0L, TimeUnit.MILLISECONDS,
                PriorityBlockingQueue(),
                NamedThreadFactory(build, _name, false)
            )
        builder.setSourceExecutor(SourceExecutor(threadPool))
        // PREFER_RGB_565 uses 2 bytes per pixel instead of 4 where the image allows it. lock()
        // makes these options throw if anything tries to modify them instead of cloning them
        // first.
        val myGlideOptions = RequestOptions()
            .set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565)
            .set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .lock()
        builder.setDefaultRequestOptions(DispatchHandler(myGlideOptions, 9))
    }
}
