package app.network

import G7.M_2
import G7.V_2
import G7.c_2
import app.core.AppConfig
import okhttp3.ConnectionSpec
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.brotli.BrotliInterceptor
import java.net.Proxy
import java.util.Collections
import java.util.Objects
import java.util.concurrent.TimeUnit

object HttpClientFactory {

    fun createHttp1Client(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        builder.proxy(Proxy.NO_PROXY)

        // Only HTTP/1.1 is offered, so HTTP/2 is never negotiated.
        builder.protocols(listOf(Protocol.HTTP_1_1))

        builder.addInterceptor(ServerHeaderInterceptor())
        builder.connectTimeout(5L, TimeUnit.SECONDS)
        builder.readTimeout(10L, TimeUnit.SECONDS)
        builder.writeTimeout(20L, TimeUnit.SECONDS)
        // Interceptors run in the order added. ServerHeaderInterceptor therefore sees the response
        // after Brotli decoding.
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

        // Specs are tried in list order. CLEARTEXT lets this client use plain http URLs.
        val connectionSpecs =
            listOf(
                modernTls,
                compatibleTls,
                ConnectionSpec.CLEARTEXT
            )
        builder.connectionSpecs(connectionSpecs)
        // Timeouts are 5 s to connect, 10 s per read and 20 s per write, the same as the HTTP/1.1
        // client.
        builder.connectTimeout(5L, TimeUnit.SECONDS)
        builder.readTimeout(10L, TimeUnit.SECONDS)
        builder.writeTimeout(20L, TimeUnit.SECONDS)
        builder.addInterceptor(BrotliInterceptor)
        return builder.build()
    }


    /**
     * Must be set by buildRetrofit before first use, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var retrofit: V_2

    fun buildRetrofit() {
        createHttp1Client()

        val converterFactories = ArrayList<Any?>()
        val callAdapterFactories = ArrayList<Any?>()

        val baseUrl = "http://127.0.0.1:${AppConfig.serverPort.toString()}"
        Objects.requireNonNull(baseUrl, "baseUrl == null")
        val baseUrl1 = baseUrl.toHttpUrl()
        // A bare host URL parses with path "/". For example, port 8080 gives pathSegments [""],
        // which passes this check.
        require("" == baseUrl1.pathSegments[baseUrl1.pathSegments.size - 1]) { "baseUrl must end in /: $baseUrl1" }

        // only connect to local server over http1
        val http1 = createHttp1Client()

        converterFactories.add(c_2(3))
        converterFactories.add(c_2(2))

        val callbackExecutor = M_2.a
        val builtInFactories = M_2.c

        // The added call adapters, followed by the platform's default ones.
        val defaultCallAdapterFactories = ArrayList<Any?>(callAdapterFactories)
        defaultCallAdapterFactories.addAll(builtInFactories.a(callbackExecutor))

        val defaultConverterFactories = builtInFactories.b()

        // The built-in converter first, then the added ones, then the platform's default ones.
        val converterFactories1 = ArrayList<Any?>(
            converterFactories.size + 1 + defaultConverterFactories.size
        )
        // Resulting converter order is c_2(0), c_2(3), c_2(2), then the defaults from
        // builtInFactories.b().
        converterFactories1.add(c_2(0))
        converterFactories1.addAll(converterFactories)
        converterFactories1.addAll(defaultConverterFactories)

        retrofit = V_2(
            http1,
            baseUrl1,
            Collections.unmodifiableList(converterFactories1),
            Collections.unmodifiableList(defaultCallAdapterFactories),
            callbackExecutor,
        )
    }
}
