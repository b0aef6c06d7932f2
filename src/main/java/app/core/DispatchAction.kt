/*
 * Holds an integer kind and two untyped slots, and when invoked it casts those slots to the types
 * that kind expects and runs one deferred step. The steps are: restoring a stored config and
 * requesting the server's Config, opening the more-titles screen for a banner, attaching subtitles
 * to a holder, sending a proxied download link to ADM, showing the files dialog, or seeding a
 * greeting item and fetching settings. If the receiver or extra has the wrong type for the kind,
 * invoke throws ClassCastException. Every branch returns Unit.
 */
package app.core

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import app.cache.TaggedHolder
import app.checksum.GroupInfo
import app.checksum.Greeting
import app.checksum.HomeEntity
import app.checksum.OAuth
import app.data.RequestRunner
import app.network.ApiService
import app.network.HttpClientFactory
import app.network.SettingsService
import app.ui.banner.HorizontalRecycleList
import app.ui.handlers.ItemActionHandler
import app.ui.handlers.MessageCallback
import app.ui.widget.Holder
import com.priridex.app.AppUtils
import com.priridex.app.Classess.Database.BinKeyValue
import com.priridex.app.UI.Activities.ItemActivity
import com.priridex.app.UI.Activities.MoreTitleActivity
import com.priridex.app.UI.Activities.splash
import com.priridex.app.services.Interfaces
import io.objectbox.Box
import java.net.URI
import subtitle.SubtitleItems

// Runs one of several deferred actions, selected by [kind].
class DispatchAction(
    val kind : Int,
    val receiver: Any?,
    val extra: Any?,
) : () -> Any? {
    /**
     * Builds a kind 0 action, with the box as receiver and the continuation callback as extra.
     */
    constructor(box: Box<BinKeyValue>,predefinitionProvider: RequestRunner<*>,versionCheckComplete: () -> Unit) : this(
        0,
        box, versionCheckComplete
    )
    override fun invoke(): Any? {
        when(kind){
            0 -> {
                // Kind 0 reads the entry with id 1. When that entry is absent or cannot be
                // decoded, the continuation runs at once, so startup goes on without a stored
                // config.
                val box: Box<BinKeyValue> = receiver as Box<BinKeyValue>
                val proceed : () -> Unit = extra as () -> Unit
                val value : BinKeyValue? = box.get(1)
                if(value != null){
                    AppConfig.currentConfig = OAuth.ADAPTER.let { adapter ->
                        if (adapter == null) {
                            println("Adapter is null, cannot decode value")
                            null
                        } else {
                            adapter.decode(value.value)
                        }
                    }
                    // With a decoded config, the continuation is not run here. It is handed to
                    // TaggedHolder with tag 18, together with a Config request built from the
                    // config's id, its carry and the current token.
                    if(AppConfig.currentConfig != null){
                        HttpClientFactory.retrofit.create(ApiService::class.java).Config(AppConfig.currentConfig!!.id, AppConfig.currentConfig!!.carry, AppConfig.token).enqueue(TaggedHolder((proceed),18))
                    }
                    else{
                        proceed.invoke()
                    }
                }
                else{
                    proceed.invoke()
                }
            }

            1->{
                // Starts MoreTitleActivity from the banner's context, passing the HomeEntity's
                // moreEndpoint and title as extras.
                val banner = receiver as HorizontalRecycleList
                val intent = Intent(banner.context, MoreTitleActivity::class.java).apply {
                    putExtra("endpoint", (extra as HomeEntity).moreEndpoint)
                    putExtra("title", (extra as HomeEntity).title)
                }
                banner.context.startActivity(intent)
            }

            2->{
                receiver as Holder
                receiver.subtitles = extra as SubtitleItems
            }

            3->{
                // Builds a URL through the local proxy and hands it to ADM.
                val link = receiver as String
                // Splits the link at the first '?'. For "movies/a b.mp4?x=1", base is "movies/a
                // b.mp4" and params is "x=1". Only base is percent-encoded by the path-only URI
                // constructor, giving "movies/a%20b.mp4", so the query stays as given.
                val (base, params) = if ("?" in link) {
                    val idx = link.indexOf("?")
                    link.substring(0, idx) to link.substring(idx + 1)
                } else {
                    link to null
                }

                val raw = URI(null, null, base, null).rawPath
                val finalRaw = if (params != null) "$raw?$params" else raw

                // The host is a random label split into 60-character pieces joined by dots,
                // followed by a suffix recovered from the preload salt with AppUtils.xor. Both
                // path and cacheFile are passed through Interfaces.spike, keyed by that host.
                val data = AppUtils.randomLabel(100)
                val parts = data.chunked(60).joinToString(".")
                val host =
                    parts.plus(
                        "."+AppUtils.xor(AppConfig.Predefinition.salt.toByteArray(),69).toString(Charsets.UTF_8)
                    )
                val path = Interfaces.spike("/$finalRaw", host)
                val cacheFile = Interfaces.spike("PalangOskol" + AppUtils.randomLabel(200) + "PalangOskol", host)

                Uri.parse(link)
                // fileName is everything after the last '/' of the original link, query included.
                // It is appended only when it holds a dot followed by at least one character, so
                // ".../a.mp4" adds "/a.mp4", while ".../folder" or ".../name." adds nothing.
                val fileName = link.substringAfterLast('/')

                // The URL uses the local server port, not the link's own host.
                var url = "http://$host:${AppConfig.serverPort}/$path/$cacheFile"
                if (fileName.contains('.') && fileName.substringAfterLast('.').isNotEmpty()) {
                    url += "/$fileName"
                }
                // Targets the ADM editor component explicitly, puts the URL in EXTRA_TEXT, and
                // starts it from the ItemActivity passed as extra.
                val intent = Intent().apply {
                    action = Intent.ACTION_MAIN
                    setPackage("com.dv.adm")
                    component = ComponentName("com.dv.adm", "com.dv.get.AEditor")
                    putExtra(Intent.EXTRA_TEXT, url)
                }
                (extra as ItemActivity).startActivity(intent)
            }
          4 -> {
                // Shows the files dialog for the GroupInfo, with an ItemActionHandler of kind 5
                // bound to the same activity.
                val info = receiver as GroupInfo
                val activity = extra as ItemActivity
                activity.showFilesDialog("دریافت", info, ItemActionHandler(activity, 5))
            }
            else->{
                // Any kind other than 0 to 4 treats receiver as a Greeting. It registers the
                // greeting text, then wraps the greeting's extra bytes and flag into a single item
                // under group id 99999999. Finally it requests settings with a MessageCallback
                // bound to the splash activity passed as extra.
                val greeting = receiver as Greeting
                Interfaces.initZero(arrayOf(greeting.text), arrayOf(""))
                val bytes = greeting.extra.toByteArray()
                val flag = greeting.flag
                val items = listOf(Interfaces.Item(bytes, 0, flag, "", 0, -1, 3, false, false))
                Interfaces.processItemGroup(arrayOf(Interfaces.ItemGroup(99999999, items)))

                HttpClientFactory.retrofit.create(SettingsService::class.java).fetch().enqueue(MessageCallback(extra as splash))
            }
        }
        return Unit
    }
}
