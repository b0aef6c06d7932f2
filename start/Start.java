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

    @Test
    public void run() throws Exception {
        device.DeviceParts.installDecoders();
        int port = server.Bootstrap.startStandIns(null);
        System.out.println("content server and DNS stand-in on 127.0.0.1, server port " + port);
        Application app = RuntimeEnvironment.getApplication();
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
                case "screen": screen(); break;
                case "shot": shot(w[1]); break;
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
            if (ms > 0) Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
        follow();
    }

    private void follow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (boolean changed = true; changed; ) {
            changed = false;
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                System.out.println("started " + next.getComponent().getShortClassName());
                open(next);
                changed = true;
            } else if (next != null) {
                System.out.println("an outside app was asked to open: " + next);
                if (Intent.ACTION_VIEW.equals(next.getAction()) && next.getData() != null
                        && String.valueOf(next.getData().getScheme()).startsWith("http")) browse(next.getData().toString());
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
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) { System.out.println("toast: " + toast); ShadowToast.reset(); }
    }

    /** The device's browser (or the messenger a bot link names) opens a web link: it loads the page. */
    private void browse(String url) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            System.out.println("the browser opened " + url + ": HTTP " + c.getResponseCode());
            c.disconnect();
        } catch (Exception e) {
            System.out.println("the browser could not open " + url + ": " + e);
        }
    }

    private View root() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && d.getWindow() != null) return d.getWindow().getDecorView();
        return top().getWindow().getDecorView();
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
        v.scrollBy(0, dy);
    }

    private void key(String name) {
        if (name.equals("BACK")) { top().onBackPressed(); return; }
        int code = KeyEvent.keyCodeFromString("KEYCODE_" + name);
        View f = top().getCurrentFocus();
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, code), up = new KeyEvent(KeyEvent.ACTION_UP, code);
        if (f != null) { f.dispatchKeyEvent(down); f.dispatchKeyEvent(up); }
        else { top().dispatchKeyEvent(down); top().dispatchKeyEvent(up); }
    }

    private void screen() {
        System.out.println("activity: " + top().getClass().getName());
        print(root(), 1);
    }

    private void print(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE) return;
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        String id = idName(v);
        if (!id.isEmpty() || !text.isEmpty()) System.out.println("  ".repeat(depth) + (id.isEmpty() ? "-" : id) + " " + v.getClass().getSimpleName() + text);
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
