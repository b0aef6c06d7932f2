package app.network;

import J7.q;
import J7.s_2;
import J7.t_2;

import app.checksum.CheckSum;
import app.checksum.ISearch;
import app.checksum.SyncStuff;
import subtitle.SubTitleParent;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

public interface ContentApi {
    /**
     * All three segments come from the arguments, so any three-level path can be fetched.
     */
    @J7.f_2("/{e}/{t}/{r}")
    G7.e_2<String> fetchPath(@s_2("e") String e, @s_2("t") String t, @s_2("r") String r);

    /**
     * C is passed through t_2, not as a path segment. getStreamInfo adds the S and E segments
     * after I.
     */
    @J7.f_2("/Ca8d5/r/{I}")
    G7.e_2<SubTitleParent> getStream(@s_2("I") long id, @t_2("C") int c);

    @J7.f_2("/Ca8d5/r/{I}/{S}/{E}")
    G7.e_2<SubTitleParent> getStreamInfo(
        @s_2("I") long id,
        @s_2("S") String S,
        @s_2("E") String E,
        @t_2("C") int C
    );

    /**
     * Path is marked encoded = true, so callers must pass it already in path form.
     */
    @J7.f_2("/Ca8d5/srt/{Path}")
    G7.e_2<ResponseBody> getSubtitles(@s_2(value = "Path", encoded = true) String path);

    @J7.e_2
    @J7.o_2("/Ca8d5/operator/like")
    G7.e_2<Void> postLike(
        @J7.c_2("category") long category,
        @J7.c_2("item") long item,
        @J7.c_2("on") long on,
        @J7.c_2("status") boolean status
    );

    @J7.e_2
    @J7.o_2("/Ca8d5/operator/Search")
    G7.e_2<ISearch> search(
        @J7.c_2("Phrase") String phrase,
        @J7.c_2("Type") int type,
        @J7.c_2("Page") int page
    );

    @J7.e_2
    @J7.o_2("/Ca8d5/operator/watch")
    G7.e_2<Void> reportWatch(
        @J7.c_2("fid") long fid,
        @J7.c_2("tid") long tid,
        @J7.c_2("length") int length,
        @J7.c_2("last") int last,
        @J7.c_2("on") long on
    );

    /**
     * Sends exactly one multipart part and no other fields.
     */
    @J7.l_2
    @J7.o_2("/Ca8d5/operator/SyncStuff")
    G7.e_2<SyncStuff> syncStuff(@q MultipartBody.Part subscription);

    @J7.o_2("/Ca8d5/operator/SyncStatistics")
    G7.e_2<CheckSum> syncStatistics();
}
