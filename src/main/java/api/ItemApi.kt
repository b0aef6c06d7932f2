package api

import app.checksum.TitleFiles
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

/** The file groups (episodes, qualities, trailers) of one title. */
interface ItemApi {
    @GET("/Ca8d5/data/files/{id}")
    fun getById(@Path("id") id: Long): Call<TitleFiles>
}
