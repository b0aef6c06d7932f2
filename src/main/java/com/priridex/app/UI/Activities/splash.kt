/*
 * Entry screen that decides whether app init starts, and later turns a base64 server reply into
 * queued actions. onCreate runs root checks except on box and TV devices, wires the exit and
 * submit buttons, starts an IPv6 reachability probe, and launches SplashInitCoroutine off the main
 * thread only when the checks pass. handleServerData decodes, unwraps and XOR-unmasks Greeting
 * records. An empty result runs fallbackQueue. Otherwise the chosen records become DispatchAction
 * entries in serverTaskQueue, followed by SplashTask(8), and that queue runs.
 */
package com.priridex.app.UI.Activities

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import android.widget.Toast
import base.BaseActivity
import codec.ListUtils
import com.priridex.app.AppUtils
import com.farimarwat.maxguard.MaxGuard
import com.priridex.app.R
import com.scottyab.rootbeer.RootBeerNative
import common.GreetingComparator
import common.MessageToaster
import app.core.AppConfig
import app.core.DispatchAction
import app.core.FormatFunction
import device.DeviceType
import app.ui.DeviceTypeDetector
import handlers.SplashClickListener
import app.ui.handlers.SplashInitCoroutine
import app.ui.handlers.SplashTask
import app.ui.handlers.TaskRunnable
import json.JsonCodec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.network.Ipv6ReachabilityTask
import app.checksum.Greeting
import app.checksum.ItemList
import scheduling.TaskScheduler
import security.RootAppList
import java.util.Arrays
import java.util.Base64
import java.util.Locale
import kotlin.jvm.internal.Ref

class splash : BaseActivity() {
    /**
     * Runs when handleServerData ends up with no decoded records.
     */
    val fallbackQueue: TaskScheduler = TaskScheduler()
    /**
     * Cleared and refilled on each handleServerData call that yields records; its items are cast
     * to ArrayList, so TaskScheduler.items must be one.
     */
    val serverTaskQueue: TaskScheduler = TaskScheduler()
    /**
     * Stays empty when the launching intent has no "payload" extra.
     */
    var payload = ""
    lateinit var VersionName: TextView
    lateinit var VersionRevision: TextView

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val device = DeviceTypeDetector(this).detectDeviceType()
        // TV devices skip the root checks; elsewhere a rooted device does not start the init coroutine
        val rooted = isRootCheckRequired(device) && !hardwareAndRootChecksPass(device)
        payload = intent.getStringExtra("payload")?.toString() ?: ""

        setContentView(R.layout.activity_splash)

        val exitButton = findViewById<TextView>(R.id.exitbutton)
        val submitButton = findViewById<TextView>(R.id.submitbtn)
        exitButton.setOnClickListener(SplashClickListener(this, 0))
        submitButton.setOnClickListener(SplashClickListener(this, 1))

        VersionName = findViewById(R.id.versionname)
        VersionRevision = findViewById(R.id.versionrevision)
        VersionName.text = "V:1.9.8"
        VersionRevision.setText("UnRestricted")

        val callback = FormatFunction(12)
        // A comma-separated system property replaces the built-in list entirely; entries are not
        // trimmed, so "a, b" keeps a leading space on the second address.
        val dnsServers = System.getProperty("priridex.ipv6.hosts")?.split(",") ?: listOf(
            "2001:4860:4860::8888",
            "2001:4860:4860::8844",
            "2606:4700:4700::1111",
            "2606:4700:4700::1001",
            "2606:4700:4700::1113",
            "2606:4700:4700::1003"
        )
        Ipv6ReachabilityTask(dnsServers, callback).execute()

        // Mode 0 is MODE_PRIVATE; a missing key reads as false.
        AppConfig.ready = getSharedPreferences("prefs", 0).getBoolean("ListViewType", false)
        val initResult = Ref.ObjectRef<Any?>()
        if (!rooted) {
            // Runs on the IO dispatcher with a fresh IntRef whose element starts at 0.
            CoroutineScope(Dispatchers.IO).launch { SplashInitCoroutine.run(this@splash, Ref.IntRef()) }
        }
    }

    /**
     * Build.HARDWARE picks one of two paths. If the lowercased name contains any listed substring,
     * a shorter set of checks runs, plus the RootBeer native step. Otherwise MaxGuard is started
     * and a longer set runs. Matching is by substring, so any name containing "mt" takes the first
     * path. Returns true when no check reports root.
     */
    private fun hardwareAndRootChecksPass(device: DeviceType): Boolean {
        if (Build.HARDWARE.lowercase(Locale.ROOT).contains("aml") ||
            Build.HARDWARE.lowercase(Locale.ROOT).contains("rk") ||
            Build.HARDWARE.lowercase(Locale.ROOT).contains("all") ||
            Build.HARDWARE.lowercase(Locale.ROOT).contains("his") ||
            Build.HARDWARE.lowercase(Locale.ROOT).contains("big") ||
            Build.HARDWARE.lowercase(Locale.ROOT).contains("sun") ||
            Build.HARDWARE.lowercase(Locale.ROOT).contains("rtd") ||
            Build.HARDWARE.lowercase(Locale.ROOT).contains("fos") ||
            Build.HARDWARE.lowercase(Locale.ROOT).contains("mt")
        ) {
            // The instance checks need a context; the others are called on the MessageToaster
            // class itself.
            val checker = MessageToaster(applicationContext, false)
            if (MessageToaster.hasBinary("magisk") ||
                checker.hasRootManagement() ||
                checker.hasSuBinaryFile() ||
                MessageToaster.hasRootProps() ||
                MessageToaster.hasSuFiles() ||
                MessageToaster.hasRootCloak() ||
                MessageToaster.hasSuFiles() ||
                checker.hasRootPackages(ArrayList(Arrays.asList(*RootAppList.PACKAGES)))
            ) {
                return false
            }
            // If the RootBeer native library did not load, the device passes. If it did load,
            // passing depends on setLogDebugMessages not throwing UnsatisfiedLinkError.
            if (!RootBeerNative().wasNativeLibraryLoaded()) {
                return true
            }
            // A missing native library counts as a failed check
            try {
                RootBeerNative().setLogDebugMessages(true)
                return true
            } catch (e: UnsatisfiedLinkError) {
                return false
            }
        } else {
            // Started only on the non-matching hardware path, before its checks.
            MaxGuard().startMaxGuard()
            val checker = MessageToaster(applicationContext, false)

            // Any single true check fails the device; the || chain stops at the first true check,
            // so later checks do not run.
            if (MessageToaster.hasBinary("magisk") ||
                checker.hasRootManagement() ||
                checker.hasSuBinaryFile() ||
                Build.TAGS != null && Build.TAGS.contains("test-keys") ||
                checker.hasRootManagement() ||
                checker.hasSuBinaryFile() ||
                MessageToaster.hasBinary("su") ||
                MessageToaster.hasBinary("busybox") ||
                MessageToaster.hasDangerousProps() ||
                MessageToaster.hasRootProps() ||
                Build.TAGS != null && Build.TAGS.contains("test-keys") ||
                MessageToaster.hasSuFiles() ||
                MessageToaster.hasRootCloak() ||
                MessageToaster.hasBinary("magisk") ||
                MessageToaster.hasRootProps() ||
                checker.hasRootManagement() ||
                checker.hasSuBinaryFile() ||
                MessageToaster.hasBinary("su") ||
                MessageToaster.hasDangerousProps() ||
                MessageToaster.hasRootProps() ||
                Build.TAGS != null && Build.TAGS.contains("test-keys") ||
                MessageToaster.hasSuFiles() ||
                MessageToaster.hasRootCloak() ||
                MessageToaster.hasBinary("magisk") ||
                MessageToaster.hasDangerousProps()
            ) {
                return false
            }
        }
        return true
    }

    /**
     * With delayed false SplashTask(13) runs at once; with delayed true it is posted to the main
     * looper 10 ms later.
     */
    fun launchAfterDelay(delayed: Boolean) {
        val task = SplashTask(this, 13)
        if (!delayed) {
            task.invoke()
        } else {
            Handler(Looper.getMainLooper()).postDelayed(TaskRunnable(0, this, task), 10L)
        }
    }

    companion object {
        /**
         * Only ANDROID_BOX and ANDROID_TV are exempt; every other DeviceType is checked.
         */
        private fun isRootCheckRequired(device: DeviceType): Boolean {
            if (device == DeviceType.ANDROID_BOX || device == DeviceType.ANDROID_TV) {
                return false
            }
            return true
        }

        @JvmStatic
        fun openLink(context: splash, link: String) {
            try {
                // A failure to start the VIEW intent, such as no app able to handle the link,
                // shows a long toast instead of propagating.
                context.startActivity(Intent("android.intent.action.VIEW", Uri.parse(link)))
            } catch (e: Exception) {
                Toast.makeText(
                    context,
                    "No application available to open the link",
                    Toast.LENGTH_LONG
                ).show()
            }
        }

        @JvmStatic
        fun handleServerData(context: splash, serverData: String) {
            // Reset at the start of every call, before decoding, so even a failed decode leaves it
            // at 0.
            AppConfig.configHash = 0L
            val decryptedItems: Array<Greeting> = try {
                // java.util.Base64 is available from API 26; older devices use android.util.Base64
                // with flags 0. trim removes only surrounding whitespace.
                val decodedBytes: ByteArray = if (Build.VERSION.SDK_INT >= 26) {
                    Base64.getDecoder().decode(serverData.trim())
                } else {
                    android.util.Base64.decode(serverData.trim(), 0)
                }

                // Order is base64, then ListUtils.unwrap, then ItemList.ADAPTER, then per record a
                // key/data pair from AppUtils.recordKey, the XOR mask, and Greeting.ADAPTER.
                val unwrapped = ListUtils.unwrap(decodedBytes)

                val itemList = ItemList.ADAPTER.decode(unwrapped)
                JsonCodec().encode(itemList)

                // Each ItemList entry carries pModel and a list of ints, narrowed with toByte to
                // their low 8 bits (300 becomes 44); AppUtils.recordKey derives the key and data
                // pair from them.
                itemList.items.map { innerArray ->
                    val record = AppUtils.recordKey(innerArray.pModel.utf8(), innerArray.items.map { it.toByte() }.toByteArray())
                    val keyBytes = record.first
                    val dataBytes = record.second
                    // Each record is XOR-masked with its own repeating key
                    val decryptedData = dataBytes.mapIndexed { index, byte ->
                        (byte.toInt() xor keyBytes[index % keyBytes.size].toInt()).toByte()
                    }.toByteArray()
                    val item: Greeting = Greeting.ADAPTER.decode(decryptedData)
                    item
                }.toTypedArray()
            } catch (e: Exception) {
                e.message
                emptyArray<Greeting>()
            }
            if (decryptedItems.isEmpty()) {
                context.fallbackQueue.execute()
                return
            }
            (context.serverTaskQueue.items as ArrayList<Any?>).clear()

            // With secureEnabled, every record is kept and a copy is sorted by
            // GreetingComparator(11). Otherwise only records whose flag is true are kept, in
            // server order.
            val beltItems: Array<Greeting> = if (AppConfig.secureEnabled) {
                if (decryptedItems.isNotEmpty()) {
                    val sortedArray = decryptedItems.copyOf()
                    if (sortedArray.size > 1) Arrays.sort(sortedArray, GreetingComparator(11))
                    sortedArray
                } else decryptedItems
            } else {
                // If no record has flag set, the queue holds only SplashTask(8).
                decryptedItems.filter { it.flag }.toTypedArray()
            }
            beltItems.forEach { greetingItem ->
                (context.serverTaskQueue.items as ArrayList<Any?>).add(DispatchAction(5, greetingItem, context))
            }
            (context.serverTaskQueue.items as ArrayList<Any?>).add(SplashTask(context, 8))
            context.serverTaskQueue.execute()
        }
    }
}
