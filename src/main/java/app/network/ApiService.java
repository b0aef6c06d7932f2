/*
 * Declares the Retrofit endpoints for sign-in, account settings, preload and catalog pages under
 * one server prefix; each method returns a Call that performs one HTTP request when executed. The
 * form-encoded POSTs send their @Field values as a url-encoded body, while the GETs carry values
 * in path segments. Two pairs share an endpoint but differ in the type the reply is parsed into:
 * Config reuses the Auth POST and fetch reuses the PreLoad GET.
 */
package app.network;

import retrofit2.Call;
import retrofit2.http.*;

import app.checksum.GenericTitle;
import app.checksum.GetMore;
import app.checksum.Home;
import app.checksum.ItemDetail;
import app.checksum.IdTitlesList;
import app.checksum.PeakConfig;
import app.checksum.OAuth;
import app.checksum.PreLoad;
import model.InitResponse;

public interface ApiService {
    /**
     * Sends the same three fields, to the same path, as Config below; only the reply type differs.
     */
    @POST("/Ca8d5/init/Auth")
    @FormUrlEncoded
    Call<OAuth> auth(
        @Field("id") int id,
        @Field("carry") String carry,
        @Field("DeviceId") String deviceId
    );

    /**
     * googleAuth and tokenAuth send the same device fields; only googleAuth adds Token.
     */
    @POST("/Ca8d5/init/gauth")
    @FormUrlEncoded
    Call<OAuth> googleAuth(
        @Field("Token") String token,
        @Field("DeviceId") String deviceId,
        @Field("DeviceName") String deviceName,
        @Field("Model") String model,
        @Field("AndroidVersion") String androidVersion,
        @Field("FCM") String fcm
    );

    @POST("/Ca8d5/init/tauth")
    @FormUrlEncoded
    Call<OAuth> tokenAuth(
        @Field("DeviceId") String deviceId,
        @Field("DeviceName") String deviceName,
        @Field("Model") String model,
        @Field("AndroidVersion") String androidVersion,
        @Field("FCM") String fcm
    );

    /**
     * value is a long, written into the form body as its decimal text.
     */
    @POST("/Ca8d5/init/setBirth")
    @FormUrlEncoded
    Call<OAuth> setBirth(
        @Field("value") long value,
        @Field("carry") String carry,
        @Field("id") int id
    );

    @POST("/Ca8d5/init/SetContentTypes")
    @FormUrlEncoded
    Call<OAuth> setContentTypes(
        @Field("id") int id,
        @Field("carry") String carry,
        @Field("value") int value
    );

    @POST("/Ca8d5/init/GetContentTypes")
    @FormUrlEncoded
    Call<IdTitlesList> getContentTypes(
        @Field("id") int id,
        @Field("carry") String carry
    );

    @GET("/Ca8d5/init/PreLoad")
    Call<PreLoad> preLoad();

    /**
     * page fills the {page} segment, so page 2 requests /data/home/2 under the prefix.
     */
    @GET("/Ca8d5/data/home/{page}")
    Call<Home> getHome(@Path("page") int page);

    @GET("/Ca8d5/data/item/{id}")
    Call<GenericTitle> getItem(@Path("id") long id);

    @GET("/Ca8d5/data/itemdetail/{id}")
    Call<ItemDetail> getItemDetail(@Path("id") long id);

    /**
     * encoded = true lets endpoint carry slashes, so "a/b" with page 3 yields .../getmore/a/b/3
     * rather than an escaped %2F.
     */
    @POST("/Ca8d5/data/getmore/{endpoint}/{page}")
    Call<GetMore> getMore(
        @Path(value = "endpoint", encoded = true) String endpoint,
        @Path("page") int page
    );

    @GET("/Ca8d5/init/Peak/{seed}")
    Call<PeakConfig> getPeak(@Path("seed") String seed);

    /**
     * Stored-login check at start: the session numbers the native proxy needs (postInit).
     */
    @POST("/Ca8d5/init/Auth")
    @FormUrlEncoded
    Call<InitResponse> Config(
        @Field("id") int id,
        @Field("carry") String carry,
        @Field("DeviceId") String deviceId
    );

    /**
     * Probe of a server found by discovery (SettingsService): its PreLoad answers when it serves.
     */
    @GET("/Ca8d5/init/PreLoad")
    Call<PreLoad> fetch();
}
