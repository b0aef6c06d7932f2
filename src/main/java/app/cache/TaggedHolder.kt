/*
 * Holds one value of any type with an integer code and implements unrelated interfaces over it: a
 * download file cache, a view-model factory, a Gson EnumSet constructor, a one-event subtitle, an
 * audio-attributes builder, an init-request callback, a date wrapper, a tab bar and session
 * tracking. Secondary constructors pair each value with its code, and only toString reads the code
 * field. The other methods cast the held value to the type they need, so a holder built around
 * another type fails at that cast. Cache files are named by buildCacheFileName and placed inside
 * the folder from ensureCacheDir.
 */
package app.cache

import android.app.ActivityManager
import android.content.Context
import android.graphics.Color
import android.media.AudioAttributes
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.work.impl.WorkDatabase

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Collections
import java.util.EnumSet

import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.behavior.SwipeDismissBehavior

import com.priridex.app.R
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.emoji2.viewsintegration.EmojiEditTextHelper
import androidx.media3.common.text.Cue
import androidx.media3.common.util.Assertions
import androidx.media3.extractor.text.Subtitle
import com.google.gson.internal.ObjectConstructor
import hosts.AuthHost
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.priridex.app.UI.Activities.HomeActivity
import com.priridex.app.services.Interfaces

import com.google.gson.JsonIOException as p_2

import measurement.ConsentValues
import measurement.ConsentValue
import measurement.NetworkReceiver
import measurement.EventLog
import measurement.MeasurementService
import measurement.SessionManager

import app.network.HttpClientFactory
import app.network.ContentApi

import app.database.schema.SyncCallback

import model.InitResponse

import app.core.AppConfig

import tabs.TabBar

open class TaggedHolder(
  val `object`: Any?,
  val code: Int
) : measurement.EventCallback, measurement.NetworkCallback, Subtitle, ViewModelProvider.Factory, ObjectConstructor<Any>, AuthHost,
  Callback<InitResponse> {
  constructor(value: EditText) : this(EmojiEditTextHelper(value), 1)
  constructor(initializers: Array<out viewmodel.ViewModelInitializer>) : this(initializers, 10)
  constructor(workDatabase: WorkDatabase) : this(workDatabase, 12)
  /**
   * Derives the value from the code: 13 gives an EventHolder whose argument depends on whether the
   * API level is at least 28, 15 a new PersianDate, 26 an empty AudioAttributes.Builder, and any
   * other code null. So TaggedHolder(26) backs setUsage and buildAudioAttributes, and
   * TaggedHolder(15) backs setDate and formatDate.
   */
  constructor(code: Int) : this(
      when (code) {
        13 -> if (Build.VERSION.SDK_INT >= 28)
          measurement.EventHolder(24)
        else
          measurement.EventHolder(25)
        15 -> persiandate.PersianDate()
        26 -> AudioAttributes.Builder()
        else -> null
      },
      code,
  )

  constructor(activity: AppCompatActivity) : this(activity, 21)

  companion object {
    // For temp files '.temp' goes before the extension. Runs of non-word characters are dropped,
    // so key 'a/b-c?d=1' becomes 'abcd1'. A name longer than 242 minus the extension length is
    // replaced by its MD5 hex digest. With the 13-character prefix, the full name stays within 255
    // characters.
    @JvmStatic
    fun buildCacheFileName(cacheKey: String, extension: FileExtension, isTemp: Boolean): String {
      var ext = extension.extension
      if (isTemp) ext = ".temp$ext"

      // Replace ONLY special characters with empty string
      var name = cacheKey.replace("\\W+".toRegex(), "")

      // Keep the whole file name within 242 characters
      val maxCacheKeyLength = 242 - ext.length
      if (name.length > maxCacheKeyLength) {
        val messageDigest: MessageDigest
        try {
          messageDigest = MessageDigest.getInstance("MD5")
        } catch (e: NoSuchAlgorithmException) {
          // this device doesn't support MD5. Truncate the name to the max length.
          name = name.substring(0, maxCacheKeyLength)
          return "lottie_cache_$name$ext"
        }

        val digest: ByteArray = messageDigest.digest(name.toByteArray())
        val sb = StringBuilder()
        for (digestPart in digest) {
          // The 16-byte digest yields 32 hex characters; %02x prints a Byte unsigned, so -1
          // becomes 'ff' and each byte gives exactly two characters.
          sb.append(String.format("%02x", digestPart))
        }
        name = sb.toString()
      }
      return "lottie_cache_$name$ext"
    }

    @JvmStatic
    fun fromString(s: String?): TaggedHolder {
      val value: ConsentValue = when {
        // isEmpty is true for null, so the !! only runs on a non-empty string; two or more
        // characters, as in 'ab', give UNINITIALIZED just like an empty string.
        TextUtils.isEmpty(s) || s!!.length > 1 -> ConsentValue.UNINITIALIZED
        else -> ConsentValues.e(s!![0])
      }
      return TaggedHolder(value, 2)
    }
  }

  /**
   * Only code 9 gets custom text: for each index below vector.e, element e(ix) is handed the
   * builder through k, with ', ' after all but the last, inside brackets. Other codes use the
   * default Object text.
   */
  override fun toString(): String {
    return when (code) {
      9 -> {
        buildString {
          append('[')
          val vector = `object` as flatbuffers.TableVector
          for (ix in 0 until vector.e) {
            vector.e(ix).k(this)
            if (ix != vector.e - 1) {
              append(", ")
            }
          }
          append("]")
        }
      }

      else -> super.toString()
    }
  }

  /**
   * Always throws, so callers must use the CreationExtras overload below.
   */
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    throw UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method.")
  }

  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
    var viewModel: ViewModel? = null
    for (initializer in `object` as Array<viewmodel.ViewModelInitializer>) {
      if (initializer.clazz == modelClass) {
        viewModel = initializer.initializer.invoke(extras) as ViewModel
      }
    }
    if (viewModel == null) {
      throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
    }
    return viewModel as T
  }

  /**
   * Tries final names in the order JSON, ZIP, GZIP and returns the first that exists, so a JSON
   * file shadows a ZIP one for the same key; files still under writeToCache's temp name are not
   * matched.
   */
  fun findCachedFile(cacheKey: String): File? {
    val cacheDir = ensureCacheDir()

    // Check if a cache file exists
    val cachedFileJson = File(cacheDir, buildCacheFileName(cacheKey, FileExtension.JSON, false))
    if (cachedFileJson.exists()) {
      return cachedFileJson
    }

    val cachedFileZip = File(cacheDir, buildCacheFileName(cacheKey, FileExtension.ZIP, false))
    if (cachedFileZip.exists()) {
      return cachedFileZip
    }
    val cachedFileGzip = File(cacheDir, buildCacheFileName(cacheKey, FileExtension.GZIP, false))
    if (cachedFileGzip.exists()) {
      return cachedFileGzip
    }
    return null
  }

  fun ensureCacheDir(): File {
    val parent = (`object` as Context)
    // Requires a Context. A plain file occupying this path is deleted first so mkdirs can create
    // the directory there.
    val cache = File(parent.cacheDir, "lottie_network_cache")
    if (cache.isFile) cache.delete()
    if (!cache.exists()) cache.mkdirs()
    return cache
  }

  @Throws(IOException::class)
  fun writeToCache(cacheKey: String, inputStream: InputStream, extension: FileExtension): File {
    // Always writes under the temp name. The nested finally blocks close the output and then the
    // input even if copying throws, so the input stream is consumed and closed here.
    val file = File(ensureCacheDir(), buildCacheFileName(cacheKey, extension, true))
    try {
      val output: OutputStream = FileOutputStream(file)
      try {
        val buffer = ByteArray(1024)
        var read: Int
        // Only the bytes actually read are written: a 2500-byte stream goes out as 1024, 1024 and
        // 452.
        while (inputStream.read(buffer).also { read = it } != -1) {
          output.write(buffer, 0, read)
        }
        output.flush()
      } finally {
        output.close()
      }
    } finally {
      inputStream.close()
    }
    return file
  }

  override fun getEventTimeCount(): Int {
    return 1
  }

  override val fragmentManager: FragmentManager get() {
    val activity = (`object` as AppCompatActivity)
    return activity.supportFragmentManager
  }

  override fun getEventTime(index: Int): Long {
    Assertions.checkArgument(index == 0)
    return 0L
  }

  override fun getCues(startTime: Long): List<Cue> {
    return if (startTime >= 0) {
      ((`object` as List<Cue>))
    } else {
      Collections.emptyList<Cue>()
    }
  }

  /**
   * Before time 0 the next event is index 0; from 0 on none remains, reported as -1.
   */
  override fun getNextEventTimeIndex(other: Long): Int {
    var result = 0
    if (other < 0) {
      result = 0
    } else {
      result = -1
    }
    return result;
  }

  override fun b(name: String?, status: Int, error: IOException?, body: ByteArray?, headers: Map<*, *>?) {
    (`object` as NetworkReceiver).J(name, status, error, body, headers)
  }

  fun setUsage(usage: Int): TaggedHolder {
    // Usage 16 is passed on as 12
    val mappedUsage = if (usage == 16) 12 else usage
    (`object` as AudioAttributes.Builder).setUsage(mappedUsage)
    return this
  }

  fun applyUsage(usage: Int): TaggedHolder {
    return setUsage(usage)
  }

  fun buildAudioAttributes(): AudioAttributes {
    return (`object` as AudioAttributes.Builder).build()
  }

  @Suppress("UNCHECKED_CAST")
  override fun onFailure(call: Call<InitResponse>, e: Throwable) {
    AppConfig.initResponse = null
    (`object` as () -> Unit).invoke()
  }

  /**
   * AppConfig.initResponse is set before the held callback runs on both paths, so the callback can
   * read the outcome; a non-2xx status clears it and returns before the statistics sync. A
   * successful response with an empty body is stored as null and skips postInit.
   */
  @Suppress("UNCHECKED_CAST")
  override fun onResponse(call: Call<InitResponse>, response: Response<InitResponse>) {
    val callback = `object` as () -> Unit
    if (!response.isSuccessful) {
      AppConfig.initResponse = null
      callback.invoke()
      return
    }
    val result = response.body()
    AppConfig.initResponse = result
    if (result != null) {
      if (result.active) {
        Interfaces.postInit(result.payload, result.primaryCode, result.secondaryCode, 14)
      }
    }

    callback.invoke()

    HttpClientFactory.retrofit.create(ContentApi::class.java).syncStatistics()
        .enqueue(SyncCallback(12))
  }

  /**
   * The held Type must be parameterized with a concrete class as its first argument, as in
   * EnumSet<Color>; a raw type or a type variable, as in EnumSet<E>, throws JsonIOException. The
   * returned set is empty.
   */
  @Suppress("UNCHECKED_CAST")
  override fun construct(): Any {
    val type = `object` as Type
    if (type !is ParameterizedType) { throw p_2("Invalid EnumSet type: $type") }

    val elementType = type.actualTypeArguments[0]
    if (elementType !is Class<*>) { throw p_2("Invalid EnumSet type: $type") }

    return EnumSet.noneOf(elementType as Class<Nothing>)
  }

  fun pageAt(page: Int): flatbuffers.Table {
    val vector = `object` as flatbuffers.TableVector
    // Pages at or past vector.e return the shared flatbuffers.Table.e instead of throwing.
    if (page >= vector.e) {
      return flatbuffers.Table.e;
    }

    // Each page moves vector.c further from vector.b: page 2 with c = 4 and b = 100 starts at 108.
    val offset = page * vector.c + vector.b
    val buffer = vector.d as flatbuffers.FlatBuffer
    return flatbuffers.Table(
        buffer,
        flatbuffers.Offsets.a(buffer, offset, vector.c),
        1
    );
  }

  fun setDate(year: Int, month: Int, day: Int) {
    // Errors are only printed; every field is checked before any is set, so a bad date leaves the
    // old one whole.
    try {
      val instance = `object` as persiandate.PersianDate
      if (year < 1) {
        throw IllegalArgumentException("PersianDate Error: ##=> Year must be greater than 0")
      }
      if (month !in 1..12) {
        throw IllegalArgumentException("PersianDate Error: ##=> Month must be between 1 and 12")
      }
      if (day !in 1..31) {
        throw IllegalArgumentException("PersianDate Error: ##=> Day must be between 1 and 31")
      }
      instance.b = year
      instance.a(true)

      val obj = `object` as persiandate.PersianDate
      obj.c = month
      obj.a(true)
      (`object` as persiandate.PersianDate).h(day)
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  /**
   * Joins four values from the held date with two spaces: the entry of l at PersianDate.b(date),
   * field d, f() and field b, which setDate fills with the year.
   */
  fun formatDate(): String {
    return (`object` as persiandate.PersianDate).l[persiandate.PersianDate.b(`object` as persiandate.PersianDate)] + "  " + (`object` as persiandate.PersianDate).d + "  " + (`object` as persiandate.PersianDate).f() + "  " + (`object` as persiandate.PersianDate).b
  }

  /**
   * A non-empty code is rejected; otherwise the extras go to the held EventLog's C1 as an '_err'
   * event with origin 'auto' and the current wall-clock time.
   */
  override fun zza(code: String?, name: String?, extras: Bundle?) {
    if (!TextUtils.isEmpty(code)) {
      throw IllegalStateException("Unexpected call on client side")
    }
    (`object` as EventLog).C1(
        "auto",
        "_err",
        extras,
        true,
        true,
        System.currentTimeMillis()
    )
  }

  fun selectTab(position: Int) {
    // Out-of-range positions change nothing. Otherwise the old tab is unstyled before the new one
    // is styled, then selectedIndex moves and the action at that position runs if the list is long
    // enough; reselecting the current tab restyles it and runs its action again.
    if (position >= 0 && position < ((`object` as TabBar).container as LinearLayout).childCount) {
      // Deselect the previously selected tab
      val previousTab = ((`object` as TabBar).container as LinearLayout).getChildAt((`object` as TabBar).selectedIndex)
      updateTabStyle(previousTab, false)

      // Select the newly clicked tab
      val newTab = ((`object` as TabBar).container as LinearLayout).getChildAt(position)
      updateTabStyle(newTab, true)
      (`object` as TabBar).selectedIndex = position

      // Execute related lambda if defined
      (`object` as TabBar).actions.getOrNull(position)?.invoke()
    }
  }

  fun updateTabStyle(tab: View, isSelected: Boolean) {
    val icon = tab.findViewById<ImageView>(R.id.tabIcon)
    val textView = tab.findViewById<TextView>(R.id.tabTitle)

    // mutate() gives this tab's background its own state, so the primary tint does not spread to
    // other views sharing that drawable resource.
    if (isSelected) {
      // Tab selected: apply the primary color tint to the background
      tab.background?.mutate()?.apply {
        setTint(ContextCompat.getColor((`object` as TabBar).activity as HomeActivity, R.color.primary)) // Set to primary color
      }

    } else {
      // Tab unselected: remove the primary color tint from the background
      tab.background?.apply {
        setTint(Color.TRANSPARENT) // Remove the tint (transparent)
      }

    }
  }

  fun checkForeground() {
    (`object` as SessionManager).j1()
    // The cast statement above smart-casts `object` to SessionManager for the rest of the method,
    // and the calls below rely on it.
    val h0 = `object`.h1()
    if (h0.o1(System.currentTimeMillis())) {
      `object`.h1().w.a(true)
      val runningAppProcessInfo = ActivityManager.RunningAppProcessInfo()
      ActivityManager.getMyMemoryState(runningAppProcessInfo)
      if (runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
        `object`.zzj().x.a("Detected application was in foreground")
        startSession(System.currentTimeMillis())
      }
    }
  }

  fun startSession(timeMillis: Long) {
    (`object` as SessionManager).j1()
    if (!(`object`.b as MeasurementService).e()) {
      return
    }
    `object`.h1().A.f(timeMillis)
    val elapsedRealtime: Long = SystemClock.elapsedRealtime()
    `object`.zzj().x.b("Session started, time", elapsedRealtime)
    // The session id is the start time in whole seconds, so 5250 ms gives 5. It is written under
    // '_sid', stored in B and sent with the '_s' event.
    val sessionId = timeMillis / 1000
    `object`.k1().q1(timeMillis, sessionId, "auto", "_sid")
    `object`.h1().B.f(sessionId)
    `object`.h1().w.a(false)
    val bundle2 = Bundle()
    bundle2.putLong("_sid", sessionId)
    `object`.k1().B1("auto", "_s", bundle2, timeMillis)
    val string: String? = `object`.h1().G.i()
    if (!TextUtils.isEmpty(string)) {
      val bundle3 = Bundle()
      bundle3.putString("_ffr", string)
      `object`.k1().B1("auto", "_ssr", bundle3, timeMillis)
    }
  }

  fun onActivityResumed(timeMillis: Long, flag: Boolean) {
    (`object` as SessionManager).j1()
    `object`.q1()
    // When o1 accepts the time, w is set to true, so the check below starts a session, which sets
    // w back to false unless startSession returns early; A is updated either way.
    if (`object`.h1().o1(timeMillis)) {
      `object`.h1().w.a(true)
      (`object`.b as MeasurementService).j().s1()
    }
    `object`.h1().A.f(timeMillis)
    if (`object`.h1().w.b()) {
      startSession(timeMillis)
    }
  }
}
