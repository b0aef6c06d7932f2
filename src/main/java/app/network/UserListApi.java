package app.network;

import app.checksum.GetMore;
import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The personal lists of the List tabs, paged like every getmore list: the titles this user liked
 * (List tab) and the titles this user watched (fourth tab).
 */
public interface UserListApi {
    @POST("/Ca8d5/data/getmore/liked/{page}")
    Call<GetMore> getMore(@Path("page") int page);

    @POST("/Ca8d5/data/getmore/watched/{page}")
    Call<GetMore> getWatched(@Path("page") int page);
}
