/*
 * An OkHttp interceptor that lets the server adjust shared app settings through response headers.
 * It forwards the request first, reads four headers from the reply, updates static fields in
 * AppConfig for each one that is present, parses and differs, then returns the response. The hash
 * check runs first and blocks the calling network thread until its job completes.
 */
package app.network;

import com.priridex.app.Classess.Database.LongKeyValue;
import com.priridex.app.services.Interfaces;

import app.core.AppConfig;
import app.core.ConfigAction;
import io.objectbox.Box;
import app.jobs.CallbackJob;

import kotlinx.coroutines.BuildersKt;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

public final class ServerHeaderInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws java.io.IOException {
        Response response = chain.proceed(chain.request());
        String cdnHeader = response.header("x-cdn-i");
        String verHeader = response.header("x-ver-i");
        String regxHeader = response.header("x-regx-i");
        String hashHeader = response.header("x-hash-i");

        // A hash differing from AppConfig.configHash schedules a ConfigAction(0) job. A non-numeric
        // hash is ignored.
        if (hashHeader != null) {
            try {
                long serverHash = Long.parseLong(hashHeader);
                if (AppConfig.configHash != serverHash) {
                    ConfigAction action = new ConfigAction(0);
                    CallbackJob job = new CallbackJob(null, action, null);
                    // runBlocking holds this thread until the job ends, so the response is not
                    // returned before ConfigAction has run, and any exception it throws is
                    // swallowed below. Example: header "42" against configHash 41 runs the job;
                    // "41" does nothing.
                    BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, job);
                }
            } catch (Exception ignore) {}
        }

        if (cdnHeader != null) {
            // A non-numeric x-cdn-i, like a non-numeric hash, changes nothing.
            int lang;
            try { lang = Integer.parseInt(cdnHeader); } catch (NumberFormatException e) { lang = AppConfig.selectedLanguage; }
            // Example: header "2" with selectedLanguage 1 stores 2, calls awakeMeUp(2) and saves
            // LongKeyValue(3, 2); a later "2" then skips all three steps.
            if (AppConfig.selectedLanguage != lang) {
                AppConfig.selectedLanguage = lang;
                Interfaces.instance.awakeMeUp(lang);
                // A failing put is ignored, so the in-memory language and the awakeMeUp call stand
                // even when the stored copy is not saved.
                try {
                    Box<LongKeyValue> box = AppConfig.longKeyValueBox;
                    box.put(new LongKeyValue(3L, lang));
                } catch (Exception ignore) {}
            }
        }

        if (regxHeader != null) {
            // Only the exact text "1" gives true; "0", "true" or an empty value give false.
            boolean regexEnabled = regxHeader.equals("1");
            if (AppConfig.initialized != regexEnabled) {
                AppConfig.initialized = regexEnabled;
            }
        }

        if (verHeader != null) {
            double version;
            // A value such as "1.5" becomes 1.5; unparseable text keeps the current zoomFactor, so
            // nothing changes.
            try { version = Double.parseDouble(verHeader); } catch (NumberFormatException e) { version = AppConfig.zoomFactor; }
            if (AppConfig.zoomFactor != version) {
                AppConfig.zoomFactor = version;
            }
        }

        // The headers only drive side effects; the caller gets the same response object that
        // proceed returned.
        return response;
    }
}
