// The start: runs the app under Robolectric as a device would and carries out a user's actions.
// Run it through ./start.sh <actions-file>; see README.md for the actions.
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = device.DeviceParts.DeviceSurfaceView.class)
public class Start {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** The last intent for an outside app (a browser link...), which open-url follows. */
    private Intent outside;
    /** A Google sign-in request waiting for the account chooser's answer (choose-account), and who asked. */
    private Intent signIn;
    private Activity signInFrom;
    /** Whether the top activity was last told it is in picture-in-picture. */
    private boolean pip;
    private Bitmap frame;

    @Test
    public void run() throws Exception {
        device.DeviceParts.installDecoders();
        int port = server.Bootstrap.startStandIns(null);
        System.out.println("content server and DNS stand-in on 127.0.0.1, server port " + port);
        Application app = RuntimeEnvironment.getApplication();
        // The device's screen (DEVICE_SCREEN, Robolectric qualifiers such as w800dp-h450dp-land for a TV), and
        // picture-in-picture, which phones and TVs have.
        String screen = System.getProperty("device.screen", "");
        if (!screen.isEmpty()) RuntimeEnvironment.setQualifiers(screen);
        // View animations run in draw, frame by frame (frame()), as on a device, so a view's end-of-animation callbacks run.
        org.robolectric.shadows.ShadowView.setUseRealViewAnimations(true);
        shadowOf(app.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        // A device has an ANDROID_ID; Robolectric's has none until one is set.
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID,
                System.getProperty("device.id", "3f9a6c2e8b1d4a70"));
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        String launcher = null;
        for (ResolveInfo info : app.getPackageManager().queryIntentActivities(launch, 0)) launcher = info.activityInfo.name;
        if (launcher == null) launcher = "com.priridex.app.UI.Activities.splash";
        String payload = System.getProperty("payload", "");
        Intent first = new Intent().setClassName(app, launcher);
        if (!payload.isEmpty()) first.putExtra("payload", payload);
        open(first);
        String file = System.getProperty("actions", "");
        List<String> lines = file.isEmpty() ? List.of("wait 3000", "screen") : Files.readAllLines(new File(file).toPath());
        for (String line : lines) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            if (top() == null) { System.out.println("The app has ended."); return; }
            String[] w = line.split("\\s+", 3);
            switch (w[0]) {
                case "wait": idle(Long.parseLong(w[1])); break;
                case "tap": tap(line.substring(4).trim()); break;
                case "type": type(w[1], w.length > 2 ? w[2] : ""); break;
                case "key": key(w[1]); break;
                case "scroll": scroll(w[1], w.length > 2 ? Integer.parseInt(w[2]) : 1000); break;
                case "slide": slide(w[1], w[2].split("\\s+")); break;
                case "drag": { String[] d = w[2].split("\\s+"); drag(w[1], Integer.parseInt(d[0]), d.length > 1 ? Integer.parseInt(d[1]) : 0); break; }
                case "screen": screen(); break;
                case "shot": shot(w[1]); break;
                case "open-url": openUrl(); break;
                case "choose-account": chooseAccount(w.length > 1 ? w[1] : ""); break;
                default: System.out.println("unknown action: " + line);
            }
            idle(0);
        }
    }

    private Activity top() { return stack.isEmpty() ? null : stack.get(stack.size() - 1).get(); }

    private void open(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (ActivityController<? extends Activity> c : stack) if (!c.get().isFinishing()) c.get().finish();
        }
        if (!stack.isEmpty() && !top().isFinishing()) stack.get(stack.size() - 1).pause().stop();
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        stack.add(c);
        c.setup();
    }

    /** Runs the main looper for ms (background threads run in real time), following started and finished activities. */
    private void idle(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms > 0 ? 50 : 0));
            follow();
            frame();
            if (ms > 0) Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
        follow();
    }

    private void follow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (boolean changed = true; changed; ) {
            changed = false;
            // Robolectric hands started intents back newest first; a device starts them in order (a task stack).
            List<Intent> started = new ArrayList<>();
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) started.add(0, i);
            for (Intent next : started) {
                if (signin.GoogleAccounts.INSTANCE.isSignInRequest(next)) {
                    // The device's Google account chooser (a stand-in) answers it: choose-account.
                    signIn = next;
                    signInFrom = top();
                    System.out.println("the Google account chooser is showing (choose-account <email>)");
                    changed = true;
                } else if (next.getComponent() != null) {
                    System.out.println("started " + next.getComponent().getShortClassName());
                    open(next);
                    changed = true;
                } else {
                    outside = next;
                    System.out.println("an outside app was asked to open: " + next);
                }
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = stack.get(i);
                if (c.get().isFinishing()) {
                    boolean wasTop = i == stack.size() - 1;
                    stack.remove(i);
                    c.pause().stop().destroy();
                    System.out.println("finished " + c.get().getClass().getSimpleName());
                    if (wasTop && !stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
                    changed = true;
                }
            }
        }
        // The system tells an activity that it entered or left picture-in-picture.
        Activity a = top();
        if (a != null && a.isInPictureInPictureMode() != pip) {
            pip = a.isInPictureInPictureMode();
            a.onPictureInPictureModeChanged(pip, a.getResources().getConfiguration());
            // As on a device, the activity is paused while it shows in the small window.
            for (ActivityController<? extends Activity> c : stack) if (c.get() == a) { if (pip) c.pause(); else c.resume(); }
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) { System.out.println("toast: " + toast); ShadowToast.reset(); }
    }

    /** Draws the windows, as a device's display does each frame: a fling, a scroller or a view animation moves on in draw. */
    private void frame() {
        Activity a = top();
        if (a == null || a.isDestroyed()) return;
        View decor = a.getWindow().getDecorView(), over = root();
        for (View v : over == decor ? new View[] {decor} : new View[] {decor, over}) {
            if (v.getWidth() <= 0 || v.getHeight() <= 0) continue;
            if (frame == null || frame.getWidth() != v.getWidth() || frame.getHeight() != v.getHeight())
                frame = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            // The frame's time, which a device's ViewRootImpl sets before it draws (view animations read it).
            Object info = org.robolectric.util.ReflectionHelpers.getField(v, "mAttachInfo");
            if (info != null) org.robolectric.util.ReflectionHelpers.setField(info, "mDrawingTime", android.os.SystemClock.uptimeMillis());
            v.draw(new Canvas(frame));
        }
    }

    /** As a browser would: fetches the URL of the last intent for an outside app and prints the page's text. */
    private void openUrl() throws Exception {
        if (outside == null || outside.getData() == null) { System.out.println("no URL was opened"); return; }
        if (!outside.getDataString().matches("(?i)https?:.*")) {
            System.out.println("no browser opens " + outside.getDataString() + " (no app for it on this device)");
            outside = null;
            return;
        }
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(outside.getDataString()).openConnection();
        int code = c.getResponseCode();
        java.io.InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
        String page = in == null ? "" : new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        System.out.println("browser: " + outside.getDataString() + " -> " + code + " " + page.replaceAll("<[^>]*>", " ").trim());
        outside = null;
    }

    /** The Google account chooser's answer to the waiting sign-in request: that account, or none (closed). */
    private void chooseAccount(String email) {
        if (signIn == null) { System.out.println("no Google sign-in is waiting"); return; }
        Intent data = email.isEmpty() ? signin.GoogleAccounts.INSTANCE.cancelled() : signin.GoogleAccounts.INSTANCE.chosen(email);
        shadowOf(signInFrom).receiveResult(signIn, email.isEmpty() ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
        signIn = null;
    }

    /** The dialog on top of the top activity: the last shown of its dialogs that still show, or null. */
    private Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            android.content.Context c = d.getContext();
            while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) c = ((android.content.ContextWrapper) c).getBaseContext();
            if (d.isShowing() && d.getWindow() != null && c == top()) return d;
        }
        return null;
    }

    private View root() {
        Dialog d = dialog();
        return d != null ? d.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    private String idName(View v) {
        if (v.getId() == View.NO_ID) return "";
        try { return v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { return "#" + v.getId(); }
    }

    private View find(View v, String what) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (what.equals(idName(v))) return v;
        if (v instanceof TextView && what.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), what);
                if (f != null) return f;
            }
        }
        return null;
    }

    private void tap(String what) {
        View v = find(root(), what);
        if (v == null) { System.out.println("no visible view " + what); return; }
        // A row of a list (a dialog's choices) is clicked through its list, as a touch on it would be.
        for (View r = v; r.getParent() instanceof View; r = (View) r.getParent()) {
            if (r.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) r.getParent();
                int position = list.getPositionForView(r);
                list.performItemClick(r, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        View c = v;
        while (c != null && !c.isClickable() && c.getParent() instanceof View) c = (View) c.getParent();
        (c != null && c.isClickable() ? c : v).performClick();
    }

    private void type(String id, String text) {
        View v = find(root(), id);
        if (!(v instanceof EditText)) { System.out.println("no visible field " + id); return; }
        v.requestFocus();
        ((EditText) v).setText(text);
    }

    /** Scrolls the visible view with that id name by dy pixels, as a finger's drag would (a list's scroll listeners run). */
    private void scroll(String id, int dy) {
        View v = find(root(), id);
        if (v == null) { System.out.println("no visible view " + id); return; }
        // A list settles after a fling, so its listeners see the scroll and the idle state after it.
        if (v instanceof androidx.recyclerview.widget.RecyclerView) ((androidx.recyclerview.widget.RecyclerView) v).smoothScrollBy(0, dy);
        else v.scrollBy(0, dy);
    }

    /** Sets a slider's thumbs to the values, as dragging them would (its change listeners run). */
    private void slide(String id, String[] values) {
        View v = find(root(), id);
        if (!(v instanceof com.google.android.material.slider.RangeSlider)) { System.out.println("no visible slider " + id); return; }
        List<Float> list = new ArrayList<>();
        for (String value : values) list.add(Float.parseFloat(value));
        ((com.google.android.material.slider.RangeSlider) v).setValues(list);
    }

    /** Drags a finger across the visible view with that id name from its centre by dx, dy pixels: down, ten moves, up. */
    private void drag(String id, int dx, int dy) {
        View v = find(root(), id);
        if (v == null) { System.out.println("no visible view " + id); return; }
        long t = android.os.SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x + dx * i / 10f, y + dy * i / 10f, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    private void key(String name) {
        if (name.equals("BACK")) {
            // A showing dialog takes BACK first, as on a device.
            Dialog d = dialog();
            if (d != null) d.onBackPressed(); else top().onBackPressed();
            return;
        }
        int code = KeyEvent.keyCodeFromString("KEYCODE_" + name);
        View f = top().getCurrentFocus();
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, code), up = new KeyEvent(KeyEvent.ACTION_UP, code);
        if (f != null) { f.dispatchKeyEvent(down); f.dispatchKeyEvent(up); }
        else { top().dispatchKeyEvent(down); top().dispatchKeyEvent(up); }
    }

    private void screen() {
        System.out.println("activity: " + top().getClass().getName() + (top().isInPictureInPictureMode() ? " (in picture-in-picture)" : ""));
        print(root(), 1);
    }

    private void print(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE) return;
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        String id = idName(v);
        if (!id.isEmpty() || !text.isEmpty()) System.out.println("  ".repeat(depth) + (id.isEmpty() ? "-" : id) + " " + v.getClass().getSimpleName() + text);
        if (v instanceof androidx.media3.ui.PlayerView && ((androidx.media3.ui.PlayerView) v).getPlayer() != null) {
            androidx.media3.common.Player p = ((androidx.media3.ui.PlayerView) v).getPlayer();
            String[] states = {"", "idle", "buffering", "ready", "ended"};
            System.out.println("  ".repeat(depth + 1) + "player: " + states[p.getPlaybackState()] + (p.isPlaying() ? ", playing" : ", paused")
                + " at " + p.getCurrentPosition() / 1000.0 + " s, speed " + p.getPlaybackParameters().speed
                + ", resize mode " + ((androidx.media3.ui.PlayerView) v).getResizeMode());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), depth + 1);
        }
    }

    private void shot(String file) throws Exception {
        View v = root();
        Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        File f = new File(file);
        if (!f.isAbsolute()) f = new File(System.getProperty("start.dir", "."), file);
        try (FileOutputStream out = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
        System.out.println("saved " + f);
    }
}
