package app.network;

import app.checksum.DynamicMessage;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The settings panel's account rows ask first whether the change may be made: the birth date
 * (values = the stored birth date as Gregorian year, month 1..12, day) and the content type. A
 * refusal comes back as status false with the server's message.
 */
public interface AccountApi {
    @POST("/Ca8d5/init/GetBirth")
    @FormUrlEncoded
    Call<DynamicMessage> getBirth(@Field("id") int id, @Field("carry") String carry);

    @POST("/Ca8d5/init/CheckContentTypes")
    @FormUrlEncoded
    Call<DynamicMessage> checkContentTypes(@Field("id") int id, @Field("carry") String carry);
}
