package app.core

import androidx.fragment.app.FragmentActivity
import app.checksum.OAuth
import app.checksum.PreLoad
import model.InitResponse
import app.data.RequestRunner
import app.network.ApiService
import app.network.HttpClientFactory
import com.priridex.app.AppUtils
import com.priridex.app.Classess.Database.LongKeyValue

object AppConfig {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var Predefinition: PreLoad
    var codes: Array<Int>? = null
    @JvmField
    val longKeyValueBox = AppUtils.boxStore.boxFor(LongKeyValue::class.java)
    var currentConfig: OAuth? = null
    var ready = false
    @JvmField
    var configHash : Long = 0
    /**
     * Rebuilt on every call, so later changes to serverPort take effect.
     */
    fun buildServerUrl(): String = "http://127.0.0.1:${serverPort}${"/Ca8dA"}"
    @JvmField
    var initialized: Boolean = false
    var loaded: Boolean = false
    var secureEnabled : Boolean = false
    var serverPort = 1000
    var proxyPort = 1000
    /**
     * linkedMapOf keeps insertion order, so the languages always iterate as 1, 7, 8, 254.
     */
    val languages = linkedMapOf<Int, String>(1 to "العربيه" , 7 to "English" , 8 to "فارسی" , 254 to "ترجمه هوش مصنوعی")
    @JvmField
    var zoomFactor = 1.1
    @JvmField
    var selectedLanguage = -1
    var token = ""
    fun fetchSettings(activity : FragmentActivity,versionCheckComplete: () -> Unit) {
        HttpClientFactory.retrofit.create(ApiService::class.java)
            .preLoad()
            .enqueue(RequestRunner(activity, versionCheckComplete,4,false))
    }

    /** The PreLoad of the server (Predefinition) for callers that read it through a getter. */
    @JvmName("requirePredefinition")
    fun getPredefinition(): PreLoad = Predefinition

    /** Reply of the last stored-login check (/init/Auth); null when it failed or never ran. */
    var initResponse: InitResponse? = null

    /** Data version of the server that the app last handed to Interfaces.update. */
    var version: Long = 0L
}
