package app.network;

import J7.s_2;

import app.checksum.GenericTitle;
import app.checksum.GetMore;
import app.checksum.Home;
import app.checksum.ItemDetail;
import app.checksum.ItemList2;
import app.checksum.Interfacess;
import app.checksum.OAuth;
import app.checksum.PreLoad;

public interface ApiService {
    /**
     * auth, setBirth, setContentTypes and getContentTypes all send id and carry. These annotation
     * strings are the wire names, so renaming one changes the request.
     */
    @J7.o_2("/Ca8d5/init/Auth")
    @J7.e_2
    G7.e_2<OAuth> auth(
        @J7.c_2("id") int id,
        @J7.c_2("carry") String carry,
        @J7.c_2("DeviceId") String deviceId
    );

    /**
     * googleAuth and tokenAuth send the same device fields, and only googleAuth adds Token.
     */
    @J7.o_2("/Ca8d5/init/gauth")
    @J7.e_2
    G7.e_2<OAuth> googleAuth(
        @J7.c_2("Token") String token,
        @J7.c_2("DeviceId") String deviceId,
        @J7.c_2("DeviceName") String deviceName,
        @J7.c_2("Model") String model,
        @J7.c_2("AndroidVersion") String androidVersion,
        @J7.c_2("FCM") String fcm
    );

    @J7.o_2("/Ca8d5/init/tauth")
    @J7.e_2
    G7.e_2<OAuth> tokenAuth(
        @J7.c_2("DeviceId") String deviceId,
        @J7.c_2("DeviceName") String deviceName,
        @J7.c_2("Model") String model,
        @J7.c_2("AndroidVersion") String androidVersion,
        @J7.c_2("FCM") String fcm
    );

    /**
     * value is a long here, but an int in setContentTypes.
     */
    @J7.o_2("/Ca8d5/init/setBirth")
    @J7.e_2
    G7.e_2<OAuth> setBirth(
        @J7.c_2("value") long value,
        @J7.c_2("carry") String carry,
        @J7.c_2("id") int id
    );

    @J7.o_2("/Ca8d5/init/SetContentTypes")
    @J7.e_2
    G7.e_2<OAuth> setContentTypes(
        @J7.c_2("id") int id,
        @J7.c_2("carry") String carry,
        @J7.c_2("value") int value
    );

    @J7.o_2("/Ca8d5/init/GetContentTypes")
    @J7.e_2
    G7.e_2<ItemList2> getContentTypes(
        @J7.c_2("id") int id,
        @J7.c_2("carry") String carry
    );

    @J7.f_2("/Ca8d5/init/PreLoad")
    G7.e_2<PreLoad> preLoad();

    /**
     * Every path shares the /Ca8d5 prefix. The {name} segments are filled from the annotated
     * arguments.
     */
    @J7.f_2("/Ca8d5/data/home/{page}")
    G7.e_2<Home> getHome(@s_2("page") int page);

    @J7.f_2("/Ca8d5/data/item/{id}")
    G7.e_2<GenericTitle> getItem(@s_2("id") long id);

    @J7.f_2("/Ca8d5/data/itemdetail/{id}")
    G7.e_2<ItemDetail> getItemDetail(@s_2("id") long id);

    /**
     * Only endpoint is marked encoded = true, so callers must pass it already in path form.
     */
    @J7.o_2("/Ca8d5/data/getmore/{endpoint}/{page}")
    G7.e_2<GetMore> getMore(
        @s_2(value = "endpoint", encoded = true) String endpoint,
        @s_2("page") int page
    );

    @J7.f_2("/Ca8d5/init/Peak/{seed}")
    G7.e_2<Interfacess> getPeak(@s_2("seed") String seed);
}
