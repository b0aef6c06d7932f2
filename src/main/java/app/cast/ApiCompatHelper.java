/*
 * Wraps Android calls from API 26 on (notification channels, picture-in-picture, configuration
 * color mode, canvas clipping, StrictMode and focusability) in static methods. Each method makes
 * one platform call or construction and returns its result, and no state is kept, so the methods
 * can be called in any order. Each channel factory and its getter use the same ID string. A
 * channel made by a factory must be registered with the NotificationManager before the matching
 * getter can return it.
 */
package app.cast;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PictureInPictureParams;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.StrictMode;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.priridex.app.UI.Activities.PlayerActivity;

/** Static wrappers for platform APIs from API 26 on. */
public abstract class ApiCompatHelper {

    /**
     * Default importance; this ID is the one getFallbackChannel looks up.
     */
    public static NotificationChannel createFallbackChannel(String channelName) {
        return new NotificationChannel("fcm_fallback_notification_channel", channelName, NotificationManager.IMPORTANCE_DEFAULT);
    }

    /**
     * High importance; this ID is the one getAvailabilityChannel looks up.
     */
    public static NotificationChannel createAvailabilityChannel(String channelName) {
        return new NotificationChannel("com.google.android.gms.availability", channelName, NotificationManager.IMPORTANCE_HIGH);
    }

    /**
     * Unlike the other factories, both ID and name are fixed here rather than taken from the
     * caller.
     */
    public static NotificationChannel createAppChannel() {
        return new NotificationChannel("OskolNotification", "رخداد های اسکل خال", NotificationManager.IMPORTANCE_HIGH);
    }

    /**
     * Returns null when no channel with this ID has been registered.
     */
    public static NotificationChannel getFallbackChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("fcm_fallback_notification_channel");
    }

    /**
     * Low importance, so notifications on this channel make no sound.
     */
    public static NotificationChannel createCastMediaChannel(String channelName) {
        return new NotificationChannel("cast_media_notification", channelName, NotificationManager.IMPORTANCE_LOW);
    }

    /**
     * Returns a new builder on each call; build it and pass the params to enterPip.
     */
    public static PictureInPictureParams.Builder newPipParamsBuilder() {
        return new PictureInPictureParams.Builder();
    }

    /**
     * Whichever channel is passed gets the same fixed text.
     */
    public static void setChannelDescription(NotificationChannel channel) {
        channel.setDescription("Description for the custom notification channel");
    }


    /**
     * Sets the color mode of a Configuration (API 26+).
     */
    public static void setColorMode(Configuration config, int colorMode) {
        // The value is stored as given, with no check that it is a valid mode.
        config.colorMode = colorMode;
    }

    /**
     * Clips the given rect out of the canvas (API 26+).
     */
    public static void clipOutBounds(Canvas canvas, RectF rect) {
        // Removes the rect from the current clip, so later draws inside it are skipped until a
        // saved canvas state is restored.
        canvas.clipOutRect(rect);
    }

    /**
     * Enables detection of unbuffered I/O (API 26+).
     */
    public static void enableUnbufferedIoDetection(StrictMode.ThreadPolicy.Builder builder) {
        // Adds to the detections already on the builder; the caller still builds and applies the
        // policy.
        builder.detectUnbufferedIo();
    }

    /**
     * Makes the layout not focusable (API 26+).
     */
    public static void clearLayoutFocus(ConstraintLayout view) {
        // The int overload was added in API 26.
        view.setFocusable(View.NOT_FOCUSABLE);
    }

    public static void enterPip(PlayerActivity activity, PictureInPictureParams params) {
        activity.enterPictureInPictureMode(params);
    }

    public static NotificationChannel getAvailabilityChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("com.google.android.gms.availability");
    }
}
