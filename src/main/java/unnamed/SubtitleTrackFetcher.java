package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.ui.dialogs.DialogActionHandler;
import app.core.AppConfig;
import k7.B_2;
import k7.D_2;
import model.SubtitleCue;
import text.StringFormatter;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.connection.RealCall;

public final class SubtitleTrackFetcher extends S6.i implements Z6.e_2 {
    public Object scope;
    public final ThumbnailLoader loader;
    public final Request request;
    public final String url;

    public SubtitleTrackFetcher(ThumbnailLoader thumbnailLoader, Request request, String str, Q6.d_2 continuation) {
        super(2, continuation);
        this.loader = thumbnailLoader;
        this.request = request;
        this.url = str;
    }

    @Override
    public final Q6.d_2 create(Object obj, Q6.d_2 continuation) {
        SubtitleTrackFetcher fetcher = new SubtitleTrackFetcher(this.loader, this.request, this.url, continuation);
        fetcher.scope = obj;
        return fetcher;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SubtitleTrackFetcher) create((B_2) obj, (Q6.d_2) obj2)).invokeSuspend(M6.k_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        R6.a_2 coroutineSuspended = R6.a_2.COROUTINE_SUSPENDED;
        Z3.e_2.B(obj);
        B_2 coroutineScope = (B_2) this.scope;
        ThumbnailLoader thumbnailLoader = this.loader;
        // The call is made before the cancel check, so a cancelled loader still performs the
        // request.
        Response response = new RealCall(thumbnailLoader.client, this.request).a();
        // Once the loader is cancelled, the response is ignored and nothing is retried.
        if (!thumbnailLoader.cancelled && D_2.o(coroutineScope)) {
            String str = this.url;
            if (response.e()) {
                ResponseBody responseBody = response.p;
                if (responseBody != null) {
                    String body = responseBody.j();
                    // A body matching the "0_O" marker is retried. Any other non-WEBVTT body sets
                    // ready to false without a retry.
                    if (!i7.f_2.U(body, "WEBVTT", false)) {
                        if (i7.f_2.U(body, "0_O", false)) {
                            ThumbnailLoader.scheduleRetry(thumbnailLoader, str);
                        } else {
                            thumbnailLoader.ready = false;
                        }
                    } else {
                        // Parsing is skipped while AppConfig.loaded is set, but ready still
                        // becomes true below.
                        if (!thumbnailLoader.cancelled && !AppConfig.loaded) {
                            List<String> lines = i7.f_2.j0(body, new String[]{"\n"});
                            ArrayList arrayList = new ArrayList();
                            // Start time of the latest timing line. It applies to every image line
                            // after it, and image lines before any timing line get 0.
                            int i = 0;
                            for (String str2 : lines) {
                                if (i7.f_2.U(str2, "-->", false)) {
                                    // cue start time in milliseconds, from hh:mm:ss.mmm
                                    Iterable iterable = (Iterable) i7.f_2.j0(str2, new String[]{"-->"});

                                    int capacity = N6.l_2.Q(iterable);
                                    ArrayList arrayList2 = new ArrayList(capacity);
                                    Iterator it = iterable.iterator();

                                    while (it.hasNext()) {
                                        arrayList2.add(i7.f_2.o0((String) it.next()).toString());
                                    }
                                    List timeParts = i7.f_2.j0((String) arrayList2.get(0), new String[]{":"});
                                    // The stamp needs three colon-separated fields. An mm:ss stamp
                                    // fails at get(2), and non-numeric fields throw
                                    // NumberFormatException out of this body.
                                    int parseInt = Integer.parseInt((String) timeParts.get(0)) * 3600000 + Integer.parseInt((String) timeParts.get(1)) * 60000;
                                    List secondParts = i7.f_2.j0((CharSequence) timeParts.get(2), new String[]{"."});
                                    // For example, "00:01:02.500" gives 0 + 60000 + 2000 + 500 =
                                    // 62500. The fraction is added as its literal integer, so ".5"
                                    // adds 5.
                                    i = parseInt + (Integer.parseInt((String) secondParts.get(0)) * 1000) + (secondParts.size() > 1 ? Integer.parseInt((String) secondParts.get(1)) : 0);
                                } else if (i7.f_2.U(str2, ".jpg", true) || i7.f_2.U(str2, ".avif", true) || i7.f_2.U(str2, ".webp", true) || i7.f_2.U(str2, ".heif", true)) {
                                    // image entry in the form name#xywh=x,y,w,h
                                    List parts = i7.f_2.j0(str2, new String[]{"#"});
                                    String fileName = i7.f_2.o0((String) parts.get(0)).toString();
                                    // The image url is built as the base url, a slash, and the
                                    // trimmed file name.
                                    String imageUrl = StringFormatter.concat(thumbnailLoader.baseUrl, "/", fileName);
                                    String fragment = (String) parts.get(1);
                                    List rect = i7.f_2.j0(i7.f_2.l0(fragment, "xywh=", fragment), new String[]{","});
                                    // Fields are read in x, y, w, h order. A missing "#" part or
                                    // fewer than four numbers throws.
                                    arrayList.add(new SubtitleCue(i, imageUrl, Integer.parseInt((String) rect.get(0)), Integer.parseInt((String) rect.get(1)), Integer.parseInt((String) rect.get(2)), Integer.parseInt((String) rect.get(3))));
                                }
                            }
                            // The cue array is replaced as a whole, even when no image lines were
                            // found.
                            thumbnailLoader.cues = (SubtitleCue[]) arrayList.toArray(new SubtitleCue[0]);
                            SubtitleCue subtitleCue = (SubtitleCue) N6.j_2.X(arrayList);
                            // The initial bitmap load and the preview resize both depend on this
                            // one cue. Neither happens when it is null.
                            if (subtitleCue != null) {
                                if (!thumbnailLoader.cancelled) {
                                    String str4 = subtitleCue.url;
                                    thumbnailLoader.loadBitmap(str4, new DialogActionHandler(4, thumbnailLoader, str4));
                                }
                                ThumbnailResizer thumbnailResizer = new ThumbnailResizer(thumbnailLoader, subtitleCue, null);
                                // Launched on the loader's own scope, so the resize runs even if
                                // the loader was cancelled meanwhile.
                                D_2.s(thumbnailLoader.scope, null, null, thumbnailResizer, 3);
                            }
                        }
                        thumbnailLoader.ready = true;
                    }
                } else {
                    ThumbnailLoader.scheduleRetry(thumbnailLoader, str);
                }
            } else {
                ThumbnailLoader.scheduleRetry(thumbnailLoader, str);
            }
        }
        return M6.k_2.a;
    }
}
