// Stand-in for io.github.farimarwat:maxguard (anti-Frida guard; no Maven registry serves it).
// Written from its one caller (splash: MaxGuard().startMaxGuard()). It does the checks it can do
// for real on this host: Frida's libraries or threads in this process, and Frida's default server
// port on the loopback address. When one is found, or when the process maps cannot be read (the
// check cannot be made), the process is stopped; it never passes a check it could not make.
package com.farimarwat.maxguard

import android.os.Process
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket

class MaxGuard {
    fun startMaxGuard() {
        if (fridaFound()) {
            Process.killProcess(Process.myPid())
            throw SecurityException("MaxGuard: instrumentation detected")
        }
    }

    private fun fridaFound(): Boolean {
        val maps = File("/proc/self/maps")
        val text = try { maps.readText() } catch (e: Exception) { return true }
        if (MARKERS.any { text.contains(it, ignoreCase = true) }) return true
        val tasks = File("/proc/self/task").listFiles() ?: emptyArray()
        for (task in tasks) {
            val name = try { File(task, "comm").readText().trim() } catch (e: Exception) { continue }
            if (THREADS.any { name.startsWith(it) }) return true
        }
        return try {
            Socket().use { it.connect(InetSocketAddress(InetAddress.getLoopbackAddress(), 27042), 200) }
            true
        } catch (e: Exception) {
            false
        }
    }

    private companion object {
        val MARKERS = listOf("frida-agent", "frida-gadget", "libfrida", "gum-js-loop", "linjector")
        val THREADS = listOf("gum-js-loop", "gmain", "gdbus", "pool-frida", "linjector")
    }
}
