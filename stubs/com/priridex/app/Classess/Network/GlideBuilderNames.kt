// Stand-in member names: the release build's R8 names of GlideBuilder's fields and of Registry.replace, as MyGlideModule
// sets them: f = bitmap pool, d = memory cache, g = source executor, m = default request options factory;
// registry.m(factory) = replace(GlideUrl, InputStream, factory). Each hands on to the real setter.
package com.priridex.app.Classess.Network

import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.engine.cache.MemoryCache
import com.bumptech.glide.load.engine.executor.GlideExecutor
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoaderFactory
import java.io.InputStream

private fun GlideBuilder.field(name: String): Any? =
    GlideBuilder::class.java.getDeclaredField(name).apply { isAccessible = true }.get(this)

var GlideBuilder.f: BitmapPool?
    get() = field("bitmapPool") as BitmapPool?
    set(value) { setBitmapPool(value) }

var GlideBuilder.d: MemoryCache?
    get() = field("memoryCache") as MemoryCache?
    set(value) { setMemoryCache(value) }

var GlideBuilder.g: GlideExecutor?
    get() = field("sourceExecutor") as GlideExecutor?
    set(value) { setSourceExecutor(value) }

var GlideBuilder.m: Glide.RequestOptionsFactory
    get() = field("defaultRequestOptionsFactory") as Glide.RequestOptionsFactory
    set(value) { setDefaultRequestOptions(value) }

fun Registry.m(factory: ModelLoaderFactory<GlideUrl, InputStream>): Registry =
    replace(GlideUrl::class.java, InputStream::class.java, factory)
