package app.core

import app.checksum.PreLoad
import app.network.ApiService
import app.network.HttpClientFactory
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Kind 0 (ServerHeaderInterceptor): the server's config hash (x-hash-i) differs from the one the
 * app holds, so the PreLoad is fetched again; its reply's hash becomes AppConfig.configHash. One
 * refresh runs at a time, so the refresh's own reply does not start another.
 */
class ConfigAction(val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        if (refreshing) return Unit
        refreshing = true
        try {
            HttpClientFactory.retrofit.create(ApiService::class.java).preLoad().enqueue(object : Callback<PreLoad> {
                override fun onResponse(call: Call<PreLoad>, response: Response<PreLoad>) {
                    val body = response.body()
                    if (response.isSuccessful && body != null) {
                        AppConfig.Predefinition = body
                        response.headers()["x-hash-i"]?.toLongOrNull()?.let { AppConfig.configHash = it }
                    }
                    refreshing = false
                }

                override fun onFailure(call: Call<PreLoad>, t: Throwable) {
                    refreshing = false
                }
            })
        } catch (e: Exception) {
            refreshing = false
        }
        return Unit
    }

    companion object {
        @Volatile
        var refreshing = false
    }
}
