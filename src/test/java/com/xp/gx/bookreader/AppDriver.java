package com.xp.gx.bookreader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Starts the app as its users do: the stand-in server, the manifest's Application, the launcher
 * activity, and every activity the app starts after it. Then it runs the steps given in the file
 * named by -Dsteps (or the -Dstep lines separated by ';'):
 * tap ID|"TEXT"|#N (the N-th clickable view that print lists), type ID TEXT, back, scroll ID N, allow|deny (the system permission dialog),
 * swipe ID left|right|up|down (a finger dragged across the view), wait MS (the app's clock runs for MS), print, shot FILE.png
 */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppDriver {
    public static StubServer server;
    final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** The intent launch() opens in place of the launcher's, as a link or a push's notification does. */
    public Intent start;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(8443);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void drive() throws Exception {
        List<String> steps = new ArrayList<>();
        String file = System.getProperty("steps");
        if (file != null && !file.isEmpty()) steps.addAll(Files.readAllLines(Paths.get(file)));
        String inline = System.getProperty("step");
        if (inline != null) steps.addAll(Arrays.asList(inline.split(";")));
        // the phone has animations off, as for UI tests: under native graphics a circular reveal (the score
        // dialog's) never ends, and its frames would keep the main looper busy for good
        android.animation.ValueAnimator.setDurationScale(0f);
        launch();
        settle(3000);
        if (steps.isEmpty()) print();
        for (String line : steps) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            run(line);
        }
    }

    /**
     * The first start, as a new user goes through it: the location notice and the permission, the
     * terms box and the login, skipping the genres, and the copyright notice; it ends on the home tab.
     */
    public void startAsNewUser() throws Exception {
        launch();
        settle(3000);
        for (String step : new String[] {"tap \"OK\"", "allow", "tap #2", "tap \"GOOGLE\"", "wait 4000",
                "tap dialog_user_sele_type_tvskip", "wait 4000"}) {
            run(step);
        }
        try {
            run("tap dialog_delete_btn_quxiao");
        } catch (IllegalArgumentException e) {
            // the notice is shown once: the app's DataStore outlives a test, so a later start in the same run has none
        }
    }

    /** Starts the launcher activity and follows the app to where it settles. */
    public void launch() {
        // the phone the app runs on has Google Play services, as users' phones do
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        gms.applicationInfo = new ApplicationInfo();
        gms.applicationInfo.packageName = gms.packageName;
        gms.applicationInfo.enabled = true;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
        // Robolectric creates no manifest providers; the system creates them (EmProvider, DorrezoProvider, androidx startup's) at process start
        Robolectric.setupContentProvider(ai.solsavia.analyse.provider.EmProvider.class, "com.xp.gx.bookreader.EmProvider");
        Robolectric.setupContentProvider(com.dorrezo.space.component.DorrezoProvider.class, "com.xp.gx.bookreader.dorrezo.provider");
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class, "com.xp.gx.bookreader.androidx-startup");
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), "com.xp.gx.bookreader.activity.StartActivity");
        open(start != null ? start : main);
    }

    public void run(String line) throws Exception {
        String[] p = line.split("\\s+", 3);
        switch (p[0]) {
            case "tap": click(await(line.substring(4).trim())); break;
            case "type": ((EditText) find(p[1])).setText(p[2]); break;
            case "back": back(); break;
            case "allow": answerPermissions(true); break;
            case "deny": answerPermissions(false); break;
            case "scroll": scroll(find(p[1]), Integer.parseInt(p[2])); break;
            case "swipe": swipe(find(p[1]), p[2]); break;
            case "wait": advance(Long.parseLong(p[1])); return;
            case "print": print(); return;
            case "shot": shot(p[1]); return;
            default: throw new IllegalArgumentException("unknown step: " + line);
        }
        settle(1500);
    }

    /** The system's back: a shown dialog takes it first, else the top screen. */
    void back() {
        Dialog dialog = shownDialog();
        if (dialog != null) dialog.onBackPressed();
        else top().onBackPressed();
    }

    void open(Intent intent) {
        try {
            Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // as on a device, the screen beneath pauses, the new one starts, and the covered one stops
            ActivityController<? extends Activity> below = stack.isEmpty() || stack.peek().get().isFinishing() ? null : stack.peek().pause();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(c, intent).setup();
            stack.push(controller);
            if (below != null) below.stop();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the app's clock run for ms, running the work that falls due, as settle does. */
    public void advance(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, ms - t)));
            settle(0);
        }
    }

    /** Settles until done holds, up to 15 s; fails with the screen otherwise. */
    public void until(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) settle(250);
        if (!done.getAsBoolean()) throw new AssertionError(screen());
    }

    /** Runs the main looper without moving its clock and lets background work finish, following started activities. */
    public void settle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null) open(next);
            }
            while (stack.size() > 1 && stack.peek().get().isFinishing()) {
                ActivityController<? extends Activity> done = stack.pop().pause();
                // the screen it covered comes back to the front
                if (!stack.peek().get().isFinishing()) stack.peek().restart().resume();
                done.stop().destroy();
            }
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
    }

    /** Closes every screen, as when the app's task is removed; the covered ones are stopped already. */
    public void close() {
        while (!stack.isEmpty()) {
            ActivityController<? extends Activity> c = stack.pop();
            if (!(c.get() instanceof LifecycleOwner)
                    || ((LifecycleOwner) c.get()).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                c.pause().stop();
            }
            c.destroy();
        }
    }

    /** Answers the last permission request as a person would on the system dialog. */
    public void answerPermissions(boolean allow) {
        ShadowActivity.PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
        if (request == null) throw new IllegalStateException("no permission request");
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    public Activity top() {
        return stack.peek().get();
    }

    /** The object that the page in a shown WebView reaches under this name, as its script does. */
    public Object jsBridge(String name) {
        return jsBridge(top().getWindow().getDecorView(), name);
    }

    Object jsBridge(View v, String name) {
        if (v instanceof android.webkit.WebView && v.isShown()) {
            Object bridge = shadowOf((android.webkit.WebView) v).getJavascriptInterface(name);
            if (bridge != null) return bridge;
        }
        if (!(v instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            Object bridge = jsBridge(((ViewGroup) v).getChildAt(i), name);
            if (bridge != null) return bridge;
        }
        return null;
    }

    View root() {
        Dialog dialog = shownDialog();
        if (dialog != null) return dialog.getWindow().getDecorView();
        return top().getWindow().getDecorView();
    }

    /** The newest dialog on the top screen: when one closes, the one it covered shows again. */
    Dialog shownDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog d = dialogs.get(i);
            if (d.isShowing() && (d.getOwnerActivity() == null || d.getOwnerActivity() == top())) return d;
        }
        return null;
    }

    /** A view by find(key), waited for up to 15 s by its id or text, as the app may answer slowly. */
    View await(String key) throws InterruptedException {
        for (int i = 0; i < 60 && !key.startsWith("#"); i++) {
            try {
                return find(key);
            } catch (IllegalArgumentException e) {
                settle(250);
            }
        }
        return find(key);
    }

    /** A view by its id name, or by its text in quotes. */
    public View find(String key) {
        View v = key.startsWith("\"") ? byText(root(), key.substring(1, key.length() - 1))
                : key.startsWith("#") ? clickables().get(Integer.parseInt(key.substring(1))) : byId(root(), key);
        if (v == null) throw new IllegalArgumentException("no view " + key + " on " + top().getClass().getSimpleName());
        return v;
    }

    /** The bounds on screen of the view find(key) gives. */
    public android.graphics.Rect bounds(String key) {
        return bounds(find(key));
    }

    /** The bounds of v on screen. */
    public static android.graphics.Rect bounds(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return new android.graphics.Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    View byId(View v, String name) {
        if (v.getId() != View.NO_ID && v.isShown()) {
            try {
                if (name.equals(v.getResources().getResourceEntryName(v.getId()))) return v;
            } catch (RuntimeException ignored) {
            }
        }
        return children(v, c -> byId(c, name));
    }

    View byText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return v;
        return children(v, c -> byText(c, text));
    }

    View children(View v, java.util.function.Function<View, View> f) {
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View r = f.apply(g.getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    List<View> clickables() {
        List<View> list = new ArrayList<>();
        collect(root(), list);
        return list;
    }

    void collect(View v, List<View> list) {
        if (!v.isShown()) return;
        if (v.isClickable()) list.add(v);
        children(v, c -> {
            collect(c, list);
            return null;
        });
    }

    void click(View v) {
        View c = v;
        while (!c.isClickable() && c.getParent() instanceof View) c = (View) c.getParent();
        if (c.isClickable()) c.performClick();
        else touch(v); // a view that reads its touches itself, as the reader's page does
    }

    /** A finger's tap on the middle of v. */
    void touch(View v) {
        touch(v, 0.5f, 0.5f);
    }

    /** A finger's tap on v at the given fractions of its width and height. */
    public void touch(View v, float fx, float fy) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() * fx, y = at[1] + v.getHeight() * fy;
        long down = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), action, x, y, 0);
            v.getRootView().dispatchTouchEvent(e);
            e.recycle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Drags a finger across the middle of v towards direction, as a person turns a page or a tab. */
    public void swipe(View v, String direction) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float w = v.getWidth(), h = v.getHeight();
        float x0 = at[0] + w / 2, y0 = at[1] + h / 2, dx = 0, dy = 0;
        switch (direction) {
            case "left": x0 = at[0] + w * 0.8f; dx = -w * 0.6f; break;
            case "right": x0 = at[0] + w * 0.2f; dx = w * 0.6f; break;
            case "up": y0 = at[1] + h * 0.8f; dy = -h * 0.6f; break;
            case "down": y0 = at[1] + h * 0.2f; dy = h * 0.6f; break;
            default: throw new IllegalArgumentException("swipe direction: " + direction);
        }
        View root = v.getRootView();
        long down = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float f = i / 10f;
            MotionEvent e = MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), action, x0 + dx * f, y0 + dy * f, 0);
            root.dispatchTouchEvent(e);
            e.recycle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    void scroll(View v, int position) {
        if (v instanceof RecyclerView) ((RecyclerView) v).scrollToPosition(position);
        else if (v instanceof AbsListView) ((AbsListView) v).setSelection(position);
        else v.scrollBy(0, position);
    }

    /** The texts on screen, in order, with the id names of their views. */
    public String screen() {
        StringBuilder b = new StringBuilder("== " + top().getClass().getSimpleName() + "\n");
        texts(root(), b);
        List<View> list = clickables();
        for (int i = 0; i < list.size(); i++) {
            View v = list.get(i);
            b.append("  #").append(i).append(' ').append(v.getClass().getSimpleName()).append(' ').append(name(v));
            if (v instanceof TextView) b.append(((TextView) v).getText());
            b.append('\n');
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) b.append("  toast: ").append(toast).append('\n');
        return b.toString();
    }

    void texts(View v, StringBuilder b) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            b.append("  ").append(name(v)).append(((TextView) v).getText()).append('\n');
        }
        children(v, c -> {
            texts(c, b);
            return null;
        });
    }

    String name(View v) {
        try {
            if (v.getId() != View.NO_ID) return v.getResources().getResourceEntryName(v.getId()) + ": ";
        } catch (RuntimeException ignored) {
        }
        return "";
    }

    void print() {
        System.out.println(screen());
    }

    /** What v shows, drawn as the screen draws it. */
    static Bitmap capture(View v) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        return bitmap;
    }

    void shot(String file) throws Exception {
        Bitmap bitmap = capture(root());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }
}
