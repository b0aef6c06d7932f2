package com.priridex.app.Classess.Network

import sizing.ScreenSize
import android.content.Context
import android.text.TextUtils
import app.callback.DispatchHandler
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.module.AppGlideModule
import network.fetch.OkHttpLoaderFactory
import memcache.MemoryCacheFactory
import bitmap.BitmapPoolFactory
import bitmap.DeviceSizeInfo
import executor.NamedThreadFactory
import executor.SourceExecutor
import executor.UncaughtThrowableStrategy
import decode.DecodeFormat
import request.RequestOptions
import downsample.Downsampler
import gif.GifOptions
import diskcache.DiskCacheStrategy
import okhttp3.OkHttpClient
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
        val builder = OkHttpClient.Builder()
        // NO_PROXY makes image requests connect directly, ignoring any proxy configured on the
        // device.
        val PROXY = Proxy.NO_PROXY
        builder.proxy(PROXY)
        val okHttpClient = builder.build()
        registry.m(OkHttpLoaderFactory(okHttpClient))
    }
    public override fun applyOptions(context: Context, builder: GlideBuilder) {
        val ss = DeviceSizeInfo(context)
        var disp = ScreenSize(ss)
        var bitmapPinc: Int = disp.bitmapPoolSize
        var memcache: Int = disp.memoryCacheSize
        builder.f = BitmapPoolFactory(bitmapPinc)
        builder.d = MemoryCacheFactory(memcache)
        builder.setDiskCache(InternalCacheDiskCacheFactory(context))
        // Pool and memory cache get 1.2 times the sizes derived from the screen; toInt()
        // truncates, so 1,000,001 becomes 1,200,001.
        builder.f = BitmapPoolFactory((bitmapPinc * 1.2).toInt())
        builder.d = MemoryCacheFactory((memcache * 1.2).toInt())
        val availableProcessors = Runtime.getRuntime().availableProcessors()
        Executors.newFixedThreadPool(availableProcessors)
        val _name = "source"
        val build = UncaughtThrowableStrategy()
        // Cache the thread count once, capped at four
        if (SourceExecutor.threadCount == 0) {
            SourceExecutor.threadCount = Math.min(4, Runtime.getRuntime().availableProcessors())
        }
        if (TextUtils.isEmpty(_name)) {
            throw java.lang.IllegalArgumentException(("Name must be non-null and non-empty, but given: " + _name))
        }
        // Fixed at ten threads, so the keep-alive of 0 never applies. The priority queue is
        // unbounded: tasks beyond the ten running ones wait instead of being rejected, and they
        // must be Comparable for the queue to order them.
        val threadPool: ExecutorService =
            ThreadPoolExecutor(10, 10,
                0L, TimeUnit.MILLISECONDS,
                PriorityBlockingQueue(),
                NamedThreadFactory(build, _name, false)
            )
        builder.g = SourceExecutor(threadPool)
        // RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888, which halves bitmap memory where
        // the decoder can honor the preference.
        val myGlideOptions = RequestOptions()
            .set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565)
            .set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .lock()
        builder.m = DispatchHandler(myGlideOptions, 9)
    }
}
