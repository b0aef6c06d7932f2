package app.cast;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import app.compat.ImageSize;

import com.google.android.gms.common.internal.Preconditions;

/**
 * {@code BitmapFetcher} fetches a bitmap from a Uri on a background task. It takes two
 * parameters: a context for loading the bitmap and an {@link ImageSize} with the desired size
 * of the fetched bitmap. Fetching a new Uri cancels the fetch in progress; fetching the Uri that
 * is already in progress does nothing.
 */
public final class BitmapFetcher {
    public final Context context;
    public final ImageSize options;
    public FetchListener listener;
    public Uri currentUri;
    public BitmapFetchTask fetchTask;

    /**
     * Creates a {@code BitmapFetcher} with default options.
     *
     * @param context the context to use for loading images.
     */
    public BitmapFetcher(final Context context) {
        this(context, new ImageSize(-1, 0, 0));
    }

    /**
     * Creates a {@code BitmapFetcher}.
     *
     * @param context the context to use for loading images.
     * @param options {@link ImageSize} specifying desired properties of the fetched bitmap.
     */
    public BitmapFetcher(final Context context, final ImageSize options) {
        this.context = context;
        this.options = options;

        // Leaves the fetcher idle, with no task and no current Uri.
        cancel();
    }

    /**
     * Cancel any in-progress work.
     */
    public final void cancel() {
        if (fetchTask != null) {
            // Passing true lets a task that is already running be interrupted, not just one still
            // queued.
            fetchTask.cancel(true);
            fetchTask = null;
        }
        currentUri = null;
    }

    /**
     * Starts fetching the given Uri; a null Uri cancels any fetch in progress.
     *
     * @param uri The Uri to fetch.
     */
    public final void fetch(final Uri uri) {
        if (uri == null) {
            cancel();
        } else if (uri.equals(currentUri)) {
            return; // Currently working on the supplied Uri.
        } else {
            // Must come before the assignment below, because cancel() also clears currentUri.
            cancel();
            currentUri = uri;
            // Only resize when both dimensions are set
            if (options.width != 0 && options.height != 0) {
                fetchTask = new BitmapFetchTask(context, options.width, options.height, this);
            } else {
                fetchTask = new BitmapFetchTask(context, 0, 0, this);
            }
            Preconditions.checkNotNull(fetchTask);
            Preconditions.checkNotNull(currentUri);
            // The thread pool executor lets fetches run in parallel instead of queuing on the
            // shared serial executor.
            fetchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, currentUri);
        }
    }

}
