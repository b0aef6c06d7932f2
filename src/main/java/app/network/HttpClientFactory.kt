/*
 * Builds the OkHttp clients and the shared Retrofit instance used to reach the local server.
 * buildRetrofit must be called before retrofit or create is used, because retrofit is lateinit and
 * throws UninitializedPropertyAccessException until it is assigned. The Retrofit client speaks
 * HTTP/1.1 only, and its callbacks are posted to the Android main looper.
 */
package app.network

import android.os.Handler
import android.os.Looper
import app.core.AppConfig
import okhttp3.ConnectionSpec
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.brotli.BrotliInterceptor
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.converter.wire.WireConverterFactory
import java.net.Proxy
import java.util.Collections
import java.util.Objects
import java.util.concurrent.TimeUnit

object HttpClientFactory {

    /**
     * Creates an HTTP/1.1-only client with no proxy and 5 s connect, 10 s read and 20 s write
     * timeouts; BrotliInterceptor asks for compressed responses and decodes them.
     */
    fun createHttp1Client(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        builder.proxy(Proxy.NO_PROXY)

        builder.protocols(listOf(Protocol.HTTP_1_1))

        builder.addInterceptor(ServerHeaderInterceptor())
        builder.connectTimeout(5L, TimeUnit.SECONDS)
        builder.readTimeout(10L, TimeUnit.SECONDS)
        builder.writeTimeout(20L, TimeUnit.SECONDS)
        builder.addInterceptor(BrotliInterceptor)
        return builder.build()
    }

    fun createModernClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        builder.proxy(Proxy.NO_PROXY)
        builder.protocols(listOf(Protocol.HTTP_1_1, Protocol.HTTP_2, Protocol.QUIC))

        val modernTls = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
            .allEnabledCipherSuites()
            .allEnabledTlsVersions()
            .build()
        val compatibleTls = ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS)
            .allEnabledCipherSuites()
            .allEnabledTlsVersions()
            .build()

        // Connection specs are tried in list order, modern TLS first and then compatible TLS, and
        // CLEARTEXT lets plain http URLs through.
        val connectionSpecs =
            listOf(
                modernTls,
                compatibleTls,
                ConnectionSpec.CLEARTEXT
            )
        builder.connectionSpecs(connectionSpecs)
        builder.connectTimeout(5L, TimeUnit.SECONDS)
        builder.readTimeout(10L, TimeUnit.SECONDS)
        builder.writeTimeout(20L, TimeUnit.SECONDS)
        builder.addInterceptor(BrotliInterceptor)
        return builder.build()
    }


    lateinit var retrofit: Retrofit

    fun buildRetrofit() {
        createHttp1Client()

        val converterFactories = ArrayList<Converter.Factory>()
        val callAdapterFactories = ArrayList<Any?>()

        val baseUrl = "http://127.0.0.1:${AppConfig.serverPort.toString()}"
        Objects.requireNonNull(baseUrl, "baseUrl == null")
        val httpUrl = baseUrl.toHttpUrl()
        require("" == httpUrl.pathSegments[httpUrl.pathSegments.size - 1]) { "baseUrl must end in /: $httpUrl" }

        // only connect to local server over http1
        val client = createHttp1Client()

        // Retrofit asks converter factories in order, so Wire handles protobuf message types first
        // and scalars handles strings and primitives.
        converterFactories.add(WireConverterFactory.create())
        converterFactories.add(ScalarsConverterFactory.create())

        // Callbacks run on the main thread, as on Android.
        val mainHandler = Handler(Looper.getMainLooper())
        val builder = Retrofit.Builder().baseUrl(httpUrl).client(client)
            .callbackExecutor { mainHandler.post(it) }
        converterFactories.forEach { builder.addConverterFactory(it) }
        retrofit = builder.build()
    }

    /** A Retrofit service on the local server. */
    fun <T> create(service: Class<T>): T = retrofit.create(service)
}
