// Stand-in for the app's content server: what it keeps in memory from the app's calls (accounts
// registered by the stand-in bot or Google sign-in, likes and watch reports per account).
package server

import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap

class Accounts(private val defaults: Catalogue.AccountDefaults) {

    class Account(val id: Int, val carry: String) {
        var name = ""
        var family = ""
        var plan = 0
        var getter = false
        var watcher = false
        var birth = 0L
        var contentType = 0
        val devices: MutableSet<String> = ConcurrentHashMap.newKeySet()
    }

    /** A like (id = title id) or a watch report (id = title id, fid = file id), as the app sends them. */
    class Record(val id: Long, val fid: Long, val length: Int, val last: Int, val on: Long)

    class DeviceState {
        /** title id -> like (category in fid). */
        val likes = ConcurrentHashMap<Long, Record>()
        /** file id -> last report for that file. */
        val watches = ConcurrentHashMap<Long, Record>()
    }

    private val random = SecureRandom()
    private val byId = ConcurrentHashMap<Int, Account>()
    private val byDevice = ConcurrentHashMap<String, Account>()
    private val byGoogle = ConcurrentHashMap<String, Account>()
    private val states = ConcurrentHashMap<String, DeviceState>()
    /** The account each device signed in to last. */
    private val signedIn = ConcurrentHashMap<String, Account>()

    /** The device that signed in last; requests without x-device-id are counted for it. */
    @Volatile var lastDevice = ""

    @Synchronized
    private fun newAccount(): Account {
        var id: Int
        do { id = 10000 + random.nextInt(90000) } while (byId.containsKey(id))
        val bytes = ByteArray(18).also { random.nextBytes(it) }
        val a = Account(id, java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(bytes))
        a.name = defaults.name
        a.family = defaults.family
        a.plan = defaults.plan
        a.getter = defaults.getter
        a.watcher = defaults.watcher
        byId[id] = a
        return a
    }

    /** The stand-in bot's /start register-<device id>. */
    fun registerDevice(device: String): Account =
        byDevice[device] ?: newAccount().also { it.devices.add(device); byDevice[device] = it }

    fun forDevice(device: String): Account? = byDevice[device]?.also { join(it, device) }

    /** The device signs in to the account (a stored login at /init/Auth, Telegram or Google sign-in). */
    fun join(account: Account, device: String) {
        account.devices.add(device)
        signedIn[device] = account
        lastDevice = device
    }

    /** Google sign-in: the token names the account; the device joins it. */
    fun forGoogle(token: String, device: String): Account {
        val a = byGoogle.getOrPut(token) { newAccount() }
        if (device.isNotEmpty()) {
            byDevice[device] = a
            join(a, device)
        }
        return a
    }

    /** The account only if id and carry match. */
    fun check(id: Int, carry: String): Account? = byId[id]?.takeIf { it.carry == carry }

    /** What the app sent, kept for the account the device signed in to (so every install of one login shares it). */
    fun state(device: String): DeviceState =
        states.getOrPut((signedIn[device] ?: byDevice[device])?.let { "account-${it.id}" } ?: device) { DeviceState() }
}
