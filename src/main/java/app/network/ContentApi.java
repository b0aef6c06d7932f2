/*
 * Declares the Retrofit endpoints for streams, subtitles, likes, search, watch reports and sync.
 * Each method builds a Call; path values fill URL segments, query values follow the path, and form
 * or multipart bodies go only with the POSTs that declare them.
 */
package app.network;

import retrofit2.Call;
import retrofit2.http.*;

import app.checksum.CheckSum;
import app.checksum.ISearch;
import app.checksum.SyncStuff;
import subtitle.SubTitleParent;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

public interface ContentApi {
    /**
     * All three values are encoded before substitution, so a slash inside one of them does not
     * create an extra segment.
     */
    @GET("/{e}/{t}/{r}")
    Call<String> fetchPath(@Path("e") String e, @Path("t") String t, @Path("r") String r);

    @GET("/Ca8d5/r/{I}")
    Call<SubTitleParent> getStream(@Path("I") long id, @Query("C") int c);

    /**
     * For example id 7, S "1", E "2" and C 0 request /Ca8d5/r/7/1/2?C=0.
     */
    @GET("/Ca8d5/r/{I}/{S}/{E}")
    Call<SubTitleParent> getStreamInfo(
        @Path("I") long id,
        @Path("S") String S,
        @Path("E") String E,
        @Query("C") int C
    );

    /**
     * path is inserted as given, so slashes in it stay segment separators.
     */
    @GET("/Ca8d5/srt/{Path}")
    Call<ResponseBody> getSubtitles(@Path(value = "Path", encoded = true) String path);

    @FormUrlEncoded
    @POST("/Ca8d5/operator/like")
    Call<Void> postLike(
        @Field("category") long category,
        @Field("item") long item,
        @Field("on") long on,
        @Field("status") boolean status
    );

    @FormUrlEncoded
    @POST("/Ca8d5/operator/Search")
    Call<ISearch> search(
        @Field("Phrase") String phrase,
        @Field("Type") int type,
        @Field("Page") int page
    );

    @FormUrlEncoded
    @POST("/Ca8d5/operator/watch")
    Call<Void> reportWatch(
        @Field("fid") long fid,
        @Field("tid") long tid,
        @Field("length") int length,
        @Field("last") int last,
        @Field("on") long on
    );

    /**
     * The single part is the whole multipart body of this request.
     */
    @Multipart
    @POST("/Ca8d5/operator/SyncStuff")
    Call<SyncStuff> syncStuff(@Part MultipartBody.Part subscription);

    @POST("/Ca8d5/operator/SyncStatistics")
    Call<CheckSum> syncStatistics();
}
