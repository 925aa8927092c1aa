/*
 * Runs the app inside Robolectric as an interactive session. run() prepares the package manager,
 * the rear camera and the media player, launches the launcher activity, and then applies one typed
 * command per line to whatever is shown. Activities live on a stack of Entry records. launch()
 * pushes an entry; settle() turns intents started by the top activity into new entries or Pending
 * system intents, and closes finished activities, delivering their results to callers. View
 * commands find views by resource id name or by visible text across the window roots, topmost
 * first, and settle() runs after every command.
 */
package com.zalvilia.xiakexing.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stub.server.ApiServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The host's part of the start: an activity stack over Robolectric's controllers, fed by typed commands.
 * Run through {@link Start}; not a test (its name keeps surefire away).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartSession {

    /** One started activity, with the one that asked for its result. */
    private static class Entry {
        /**
         * Drives the activity's lifecycle; its get() is the activity itself.
         */
        ActivityController<? extends Activity> controller;
        /**
         * Receives the result when this entry closes; it stays null for the launcher activity.
         */
        Entry caller;
        Intent intent;
        /**
         * -1 means no result is expected; close() delivers a result only when this is at least 0.
         */
        int requestCode;
    }

    /** A system intent (camera, gallery...) waiting for a `result` command. */
    private static class Pending {
        /**
         * The entry whose activity gets the answer, provided it is still on the stack at that
         * time.
         */
        Entry caller;
        Intent intent;
        /**
         * Always at least 0, since settle() queues only intents started for a result.
         */
        int requestCode;
    }

    /**
     * The last element is the activity on top.
     */
    private final List<Entry> stack = new ArrayList<>();
    /**
     * Answered newest first: result() removes the last element.
     */
    private final List<Pending> pending = new ArrayList<>();
    /**
     * How many shown toasts screen() has already printed, so each toast is printed once.
     */
    private int toastsSeen;

    @Test
    public void run() throws Exception {
        // Set by Start from its first argument; "-" means standard input.
        String source = System.getProperty("start.commands", "-");
        System.out.println("[start] server stand-in at 127.0.0.1:" + ApiServer.start().port());
        // the device's camera app, so that a capture intent resolves (`result` answers it)
        ComponentName camera = new ComponentName("com.android.camera", "com.android.camera.Camera");
        // Registers a component and a filter for ACTION_IMAGE_CAPTURE so that the capture intent
        // resolves. Its class cannot be loaded here, so settle() treats it as a system intent that
        // waits for `result`.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        android.content.IntentFilter capture = new android.content.IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, capture);
        // the rear camera's preview and video sizes, as a phone's; a clip plays for 15 s
        android.hardware.Camera rear = android.hardware.Camera.open(0);
        android.hardware.Camera.Parameters sizes = rear.getParameters();
        // The size lists are comma-separated WxH values, the format Camera.Parameters parses.
        sizes.set("preview-size-values", "1920x1080,1280x720,640x480");
        sizes.set("video-size-values", "1920x1080,1280x720,640x480");
        rear.release();
        // MediaInfo takes the duration in milliseconds and the preparation delay, so each clip
        // reports 15000 ms and is prepared at once.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                media -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(15000, 0));
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Launches only when the launcher class can be loaded in this JVM.
        if (launcher != null && isClass(launcher.getComponent().getClassName())) {
            launch(launcher, null, -1);
        } else {
            System.out.println("[start] the launcher activity is not built yet");
        }
        // Resolves anything the launcher activity started during its setup before the first
        // command is read.
        settle();
        InputStream in = "-".equals(source) ? System.in : new FileInputStream(source);
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            // Blank lines and lines starting with # are skipped, so a command file may carry
            // comments.
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            // Catching Throwable lets one failed command print its trace while the session goes
            // on; settle() still runs after it.
            try {
                command(line);
            } catch (Throwable e) {
                System.out.println("[start] " + line + " failed: " + e);
                e.printStackTrace(System.out);
            }
            settle();
        }
    }

    private void command(String line) throws Exception {
        // Splits into at most three parts, so the last part keeps its spaces: "text search hello
        // world" sets "hello world".
        String[] words = line.split("\\s+", 3);
        switch (words[0]) {
            case "click": {
                // A numeric third word picks the n-th shown view with that id, so "click
                // item_title 2" clicks the second one; otherwise the view is found by id name or
                // by its text.
                View view = words.length > 2 && words[2].matches("\\d+") ? nth(words[1], Integer.parseInt(words[2])) : find(words[1]);
                if (view == null) {
                    System.out.println("[start] no view " + words[1]);
                } else if (!view.isEnabled()) {
                    System.out.println("[start] " + words[1] + " is disabled");
                } else if (!view.performClick()) {
                    if (view instanceof android.widget.CompoundButton) {
                        ((android.widget.CompoundButton) view).toggle();
                    } else {
                        // a view inside a list row clicks the row (a RecyclerView row clicks itself)
                        View row = view;
                        // Climbs until it reaches an ancestor with a click listener or the direct
                        // child of an AdapterView, which is the list row.
                        while (row.getParent() instanceof View && !(row.getParent() instanceof android.widget.AdapterView)
                                && !row.hasOnClickListeners()) {
                            row = (View) row.getParent();
                        }
                        if (row.hasOnClickListeners()) {
                            row.performClick();
                        } else if (row.getParent() instanceof android.widget.AdapterView) {
                            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
                            int position = list.getPositionForView(row);
                            // The row's position and item id come from the list, as for a real tap
                            // on a row.
                            list.performItemClick(row, position, list.getItemIdAtPosition(position));
                        }
                    }
                }
                break;
            }
            case "longclick": {
                View view = words.length > 2 && words[2].matches("\\d+") ? nth(words[1], Integer.parseInt(words[2])) : find(words[1]);
                // a view that takes no long press hands it to the one it lies in (a list row to the list's item)
                while (view != null && !view.performLongClick() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                if (view == null) {
                    System.out.println("[start] no view " + words[1]);
                }
                break;
            }
            case "push": {
                // Copies a host file into external storage, by default under xiakexing/video, and
                // replaces a file of the same name. For example, "push /tmp/a.mp4" writes a.mp4 in
                // that folder.
                File dir = new File(android.os.Environment.getExternalStorageDirectory(),
                        words.length > 2 ? words[2] : "xiakexing/video");
                dir.mkdirs();
                java.nio.file.Files.copy(new File(words[1]).toPath(), new File(dir, new File(words[1]).getName()).toPath(),
                        java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                break;
            }
            case "grant":
                // substring(5) drops the word "grant"; each remaining word is one permission name.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(line.substring(5).trim().split("\\s+"));
                break;
            case "text": {
                View view = find(words[1]);
                // A view found by id or text gets new text if it is a TextView; otherwise a seek
                // bar in it or under it is dragged to the integer value given.
                android.widget.AbsSeekBar slider = view == null ? null : slider(view);
                if (view instanceof TextView) {
                    ((TextView) view).setText(words.length > 2 ? words[2] : "");
                } else if (slider != null) {
                    drag(slider, Integer.parseInt(words[2]));
                } else {
                    System.out.println("[start] no text field " + words[1]);
                }
                break;
            }
            case "drag": {
                View view = find(words[1]);
                if (view == null) {
                    System.out.println("[start] no view " + words[1]);
                } else {
                    pull(view, Integer.parseInt(words[2]));
                }
                break;
            }
            case "back":
                back();
                break;
            case "wait":
                waitFor(Double.parseDouble(words[1]));
                break;
            case "start":
                // substring(6) drops "start "; the rest is a class name followed by key=value
                // extras.
                start(line.substring(6).trim().split("\\s+"));
                break;
            case "result":
                result(words[1], words.length > 2 ? words[2] : null);
                break;
            case "screen":
                screen();
                break;
            case "shot":
                shot(words[1]);
                break;
            default:
                System.out.println("[start] unknown command " + words[0]);
        }
    }

    // ---- the activity stack -------------------------------------------------------------------------------

    private Entry top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /**
     * Class.forName needs an explicit component, which settle() and start() set before calling.
     * The caller entry is paused before the new activity is built and stopped after the new one is
     * set up, matching the device's pause, create and resume, then stop order.
     */
    private void launch(Intent intent, Entry caller, int requestCode) throws Exception {
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Entry entry = new Entry();
        entry.caller = caller;
        entry.intent = intent;
        entry.requestCode = requestCode;
        Entry below = top();
        if (below != null) {
            below.controller.pause();
        }
        // the extras reach the new activity through a Parcel, as between activities
        android.os.Parcel parcel = android.os.Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        entry.controller = Robolectric.buildActivity(type, Intent.CREATOR.createFromParcel(parcel));
        parcel.recycle();
        // Added before setup, so the new entry is already on top if its setup starts or finishes
        // anything.
        stack.add(entry);
        System.out.println("[start] open " + type.getName());
        entry.controller.setup();
        // The entry below is not stopped if it finished itself; settle() closes it instead.
        if (below != null && !below.controller.get().isFinishing()) {
            below.controller.stop();
        }
    }

    /** Runs what is due, then launches started activities and closes finished ones until nothing changes. */
    private void settle() throws Exception {
        // Caps the loop at 50 rounds so activities that keep starting one another cannot loop
        // forever; it returns early from the first round that changes nothing.
        for (int round = 0; round < 50; round++) {
            // a shown TextureView gets its surface, as from the device's hardware window
            for (View root : roots()) {
                surfaces(root);
            }
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            // what was started so far came from the activity on top now; what the activities launched
            // below start comes in the next round
            Entry from = top();
            // All intents are collected before any launch, because launch() changes what top()
            // returns.
            List<ShadowActivity.IntentForResult> started = new ArrayList<>();
            ShadowActivity.IntentForResult next;
            while (from != null
                    && (next = shadowOf(from.controller.get()).getNextStartedActivityForResult()) != null) {
                started.add(next);
            }
            for (ShadowActivity.IntentForResult each : started) {
                next = each;
                changed = true;
                Intent intent = next.intent;
                ComponentName component = intent.getComponent();
                // An implicit intent gets a component only if it resolves inside the app's own
                // package. The registered camera resolves elsewhere, so its intent stays implicit
                // and is queued as a system intent.
                if (component == null) {
                    component = intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
                    if (component != null && RuntimeEnvironment.getApplication().getPackageName()
                            .equals(component.getPackageName())) {
                        intent.setComponent(component);
                    }
                }
                if (intent.getComponent() != null && isOwn(intent.getComponent())) {
                    launch(intent, from, next.requestCode);
                } else {
                    System.out.println("[start] system intent " + intent
                            + (next.requestCode >= 0 ? " (waits for `result`)" : ""));
                    // Only intents started for a result are queued; a plain startActivity to the
                    // system is just printed.
                    if (next.requestCode >= 0) {
                        Pending p = new Pending();
                        p.caller = from;
                        p.intent = intent;
                        p.requestCode = next.requestCode;
                        pending.add(p);
                    }
                }
            }
            // Walks from the top down so that indices stay valid while close() removes entries.
            for (int i = stack.size() - 1; i >= 0; i--) {
                Entry entry = stack.get(i);
                Activity activity = entry.controller.get();
                if (activity.isFinishing() || activity.isDestroyed()) {
                    changed = true;
                    close(entry);
                }
            }
            if (!changed) {
                return;
            }
        }
    }

    /**
     * Fakes the hardware window for a shown TextureView that has a listener but no surface yet.
     * Setting the private mSurface makes isAvailable() true, so later rounds do not call the
     * listener again.
     */
    private void surfaces(View view) {
        if (view instanceof android.view.TextureView && view.isShown() && !((android.view.TextureView) view).isAvailable()
                && ((android.view.TextureView) view).getSurfaceTextureListener() != null) {
            android.graphics.SurfaceTexture texture = new android.graphics.SurfaceTexture(0);
            org.robolectric.util.ReflectionHelpers.setField(view, "mSurface", texture);
            ((android.view.TextureView) view).getSurfaceTextureListener()
                    .onSurfaceTextureAvailable(texture, view.getWidth(), view.getHeight());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                surfaces(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Any component whose class loads in this JVM counts as part of the app.
     */
    private boolean isOwn(ComponentName component) {
        try {
            Class.forName(component.getClassName());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private void close(Entry entry) {
        // Read before the removal, since only closing the top activity brings the one below back
        // to the foreground.
        boolean wasTop = entry == top();
        stack.remove(entry);
        Activity activity = entry.controller.get();
        System.out.println("[start] close " + activity.getClass().getName());
        if (!activity.isDestroyed()) {
            // Only an activity that is not yet destroyed goes through pause, stop and destroy; one
            // that destroyed itself is just dropped.
            entry.controller.pause().stop().destroy();
        }
        // The result goes only to a caller still on the stack, with the entry's launch intent, so
        // the caller's request code matches.
        if (entry.caller != null && entry.requestCode >= 0 && stack.contains(entry.caller)) {
            ShadowActivity shadow = shadowOf(activity);
            shadowOf(entry.caller.controller.get())
                    .receiveResult(entry.intent, shadow.getResultCode(), shadow.getResultIntent());
        }
        Entry now = top();
        if (wasTop && now != null) {
            now.controller.restart().resume();
        }
    }

    // ---- commands -----------------------------------------------------------------------------------------

    private void start(String[] args) throws Exception {
        String name = args[0];
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // A short name gets the package prefix, as does a dotted name that does not load: "start
        // video.MainRecordActivity" becomes the package name plus ".video.MainRecordActivity".
        if (!name.contains(".") || !isClass(name)) {
            name = pkg + "." + name;
        }
        Intent intent = new Intent().setClassName(pkg, name);
        for (int i = 1; i < args.length; i++) {
            // An extra is key=value with an optional type after a colon: "count:int=3" puts int 3,
            // and with no type the value is a string. An argument without '=' throws, and run()
            // prints that failure.
            int eq = args[i].indexOf('=');
            String key = args[i].substring(0, eq);
            String value = args[i].substring(eq + 1);
            String type = "";
            int colon = key.indexOf(':');
            if (colon > 0) {
                type = key.substring(colon + 1);
                key = key.substring(0, colon);
            }
            switch (type) {
                case "int": intent.putExtra(key, Integer.parseInt(value)); break;
                case "long": intent.putExtra(key, Long.parseLong(value)); break;
                case "double": intent.putExtra(key, Double.parseDouble(value)); break;
                case "bool": intent.putExtra(key, Boolean.parseBoolean(value)); break;
                default: intent.putExtra(key, value);
            }
        }
        // Started with request code -1, so no result goes back to the activity below.
        launch(intent, top(), -1);
    }

    private boolean isClass(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private void back() {
        // A shown dialog over the top activity takes the back press before the activity does.
        Dialog dialog = shownDialog();
        if (dialog != null) {
            dialog.onBackPressed();
            return;
        }
        if (top() == null) {
            // no activity is left: the run ends
            System.exit(0);
        }
        Activity activity = top().controller.get();
        // Sends both the down and the up key event, as a key press does on a device.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private void waitFor(double seconds) throws Exception {
        // The time is rounded to 100 ms steps, with at least one step: 2.5 s gives 25 steps, and
        // 0.01 s gives one. Each step sleeps in real time so background threads progress, then
        // advances the looper clock by the same amount and settles.
        long steps = Math.max(1, Math.round(seconds * 10));
        for (long i = 0; i < steps; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            settle();
        }
    }

    /** Answers the newest system intent: the camera gets the file at its output, others get the file's Uri. */
    private void result(String answer, String path) throws Exception {
        if (pending.isEmpty()) {
            System.out.println("[start] no system intent waits for a result");
            return;
        }
        Pending p = pending.remove(pending.size() - 1);
        Intent data = null;
        // Any answer other than "ok" returns RESULT_CANCELED with no data.
        int code = Activity.RESULT_CANCELED;
        if ("ok".equals(answer)) {
            code = Activity.RESULT_OK;
            data = new Intent();
            String[] asked = p.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            if (asked != null) {
                // a permission request: ok grants what it asks
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
                // Each entry of the results array is 0, which is PERMISSION_GRANTED.
                data.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[asked.length]);
            }
            if (path != null) {
                File file = new File(path);
                // With EXTRA_OUTPUT, the file's bytes are written to that Uri through the content
                // resolver; without it, the file's Uri becomes the result data.
                Uri output = p.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                if (output != null) {
                    try (InputStream src = new FileInputStream(file);
                         OutputStream dst = RuntimeEnvironment.getApplication().getContentResolver()
                                 .openOutputStream(output)) {
                        src.transferTo(dst);
                    }
                } else {
                    data.setData(Uri.fromFile(file));
                }
            }
        }
        // The caller may have closed while the intent waited; its answer is then dropped.
        if (stack.contains(p.caller)) {
            shadowOf(p.caller.controller.get()).receiveResult(p.intent, code, data);
        }
    }

    // ---- views --------------------------------------------------------------------------------------------

    /** The window roots, the top one last. */
    private List<View> roots() {
        // Only the top activity's decor view can be a root, and only when it is shown; the other
        // roots come from the window manager in its own order.
        List<View> roots = new ArrayList<>();
        List<View> decors = new ArrayList<>();
        for (Entry entry : stack) {
            decors.add(entry.controller.get().getWindow().getDecorView());
        }
        View top = decors.isEmpty() ? null : decors.get(decors.size() - 1);
        if (top != null && top.isShown()) {
            roots.add(top);
        }
        // the top activity's window lies under its dialogs and the pop-ups; the activities below are hidden
        List<View> hidden = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Activity owner = dialog.getOwnerActivity();
            // a dialog built on an activity belongs to it even when no owner was set
            for (android.content.Context c = dialog.getContext(); owner == null && c instanceof android.content.ContextWrapper;
                    c = ((android.content.ContextWrapper) c).getBaseContext()) {
                owner = c instanceof Activity ? (Activity) c : null;
            }
            // Dialogs owned by activities below the top are hidden, and when the stack is empty
            // every dialog with an owner is hidden.
            if (owner != null && dialog.getWindow() != null && (stack.isEmpty() || owner != top().controller.get())) {
                hidden.add(dialog.getWindow().getDecorView());
            }
        }
        for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (view.isShown() && !decors.contains(view) && !hidden.contains(view)) {
                roots.add(view);
            }
        }
        return roots;
    }

    private Dialog shownDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        List<View> roots = roots();
        // The newest shown dialog whose window is among the roots; dialogs of covered activities
        // are skipped.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && roots.contains(dialogs.get(i).getWindow().getDecorView())) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    private View find(String name) {
        List<View> roots = roots();
        int id = idOf(name);
        // Searches the topmost root first. Within each root, a match by id name is tried before a
        // match by exact text, so "click OK" finds a button labelled OK when no id has that name.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = id != 0 ? byId(roots.get(i), id) : null;
            if (found == null) {
                found = byText(roots.get(i), name);
            }
            if (found != null && found.isShown()) {
                return found;
            }
        }
        return null;
    }

    /** The n-th shown view with that id (1 = the first) in the topmost window that has one. */
    private View nth(String name, int n) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            List<View> found = new ArrayList<>();
            withId(roots.get(i), idOf(name), found);
            if (!found.isEmpty()) {
                // Stops at the topmost window holding any match, even when n exceeds the count
                // there, and then returns null.
                return n <= found.size() ? found.get(n - 1) : null;
            }
        }
        return null;
    }

    private void withId(View view, int id, List<View> out) {
        if (view.isShown() && view.getId() == id) {
            out.add(view);
        }
        // Children of a hidden group are not searched, so views on hidden pages are never counted.
        if (view.isShown() && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                withId(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }

    private int idOf(String name) {
        android.content.res.Resources res = RuntimeEnvironment.getApplication().getResources();
        int id = res.getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
        // Falls back to the platform's ids, such as android:id/button1; it returns 0 when neither
        // package has the name, which leaves only the text search.
        return id != 0 ? id : res.getIdentifier(name, "id", "android");
    }

    /** The shown view with that id (a hidden page may hold the same id first). */
    private View byId(View view, int id) {
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = byId(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private View byText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = byText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The view itself counts; otherwise the first seek bar in depth-first order is returned,
     * whether shown or not.
     */
    private android.widget.AbsSeekBar slider(View view) {
        if (view instanceof android.widget.AbsSeekBar) {
            return (android.widget.AbsSeekBar) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.widget.AbsSeekBar found = slider(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Drags a slider by touch from its start to the given value, as a finger would. */
    private void drag(android.widget.AbsSeekBar bar, int value) {
        float left = bar.getPaddingLeft();
        float width = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        float y = bar.getHeight() / 2f;
        // Maps the value across the padded track. With no padding, a width of 500 and a max of
        // 100, the value 40 lands at x = 200.
        float to = left + width * value / bar.getMax();
        long time = android.os.SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, left, y, 0));
        // Ten moves 20 ms apart, then the up event at 240 ms, so the bar sees a continuous drag.
        for (int step = 1; step <= 10; step++) {
            bar.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + step * 20,
                    android.view.MotionEvent.ACTION_MOVE, left + (to - left) * step / 10, y, 0));
        }
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 240, android.view.MotionEvent.ACTION_UP, to, y, 0));
    }

    /** Drags a finger down (dy > 0) or up over the view, as a pull-to-refresh or a pull for more. */
    private void pull(View view, int dy) {
        float x = view.getWidth() / 2f;
        // Starts at a quarter of the height for a downward pull and at three quarters for an
        // upward one. With a height of 800 and dy 300, the finger moves from 200 to 500.
        float from = dy > 0 ? view.getHeight() / 4f : view.getHeight() * 3 / 4f;
        long time = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x, from, 0));
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + step * 20,
                    android.view.MotionEvent.ACTION_MOVE, x, from + dy * step / 10f, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 240, android.view.MotionEvent.ACTION_UP, x, from + dy, 0));
    }

    private void screen() {
        Entry top = top();
        System.out.println("activity: " + (top == null ? "-" : top.controller.get().getClass().getName()));
        Dialog dialog = shownDialog();
        if (dialog != null) {
            System.out.println("dialog: " + dialog.getClass().getName());
        }
        for (View root : roots()) {
            System.out.println("window: " + root.getClass().getSimpleName());
            texts(root, "  ");
        }
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        // Prints only toasts shown since the last screen; the text is read from the toast's shadow
        // field "text".
        for (int i = toastsSeen; i < toasts.size(); i++) {
            System.out.println("toast: " + org.robolectric.util.ReflectionHelpers.getField(
                    org.robolectric.shadow.api.Shadow.extract(toasts.get(i)), "text"));
        }
        toastsSeen = toasts.size();
        for (Pending p : pending) {
            System.out.println("waits for result: " + p.intent);
        }
    }

    private void texts(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        // Only positive ids are named; an id with no resource entry prints as "-".
        String name = view.getId() > 0 ? entryName(view.getId()) : null;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().toString();
            // An empty field shows its hint in parentheses, and compound buttons are prefixed [x]
            // or [ ] by state.
            if (shown.isEmpty() && text.getHint() != null) {
                shown = "(" + text.getHint() + ")";
            }
            if (view instanceof android.widget.CompoundButton) {
                shown = (((android.widget.CompoundButton) view).isChecked() ? "[x] " : "[ ] ") + shown;
            }
            if (!shown.isEmpty() || name != null) {
                System.out.println(indent + (name == null ? "-" : name) + ": " + shown.replace('\n', ' ')
                        + (view instanceof EditText ? "  [input]" : ""));
            }
        } else if (view instanceof android.widget.AbsSeekBar) {
            android.widget.AbsSeekBar bar = (android.widget.AbsSeekBar) view;
            System.out.println(indent + (name == null ? "-" : name) + ": [slider " + bar.getProgress() + "/"
                    + bar.getMax() + "]");
        } else if (view instanceof android.webkit.WebView) {
            System.out.println(indent + (name == null ? "-" : name) + ": [WebView " + ((android.webkit.WebView) view).getUrl() + "]");
        } else if (name != null && view.hasOnClickListeners()) {
            System.out.println(indent + name + ": [" + view.getClass().getSimpleName() + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children keep the same indent, so the output is a flat list in tree order.
                texts(group.getChildAt(i), indent);
            }
        }
    }

    /**
     * Returns null for ids that are not resources, such as ids generated at run time.
     */
    private String entryName(int id) {
        try {
            return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id);
        } catch (Exception e) {
            return null;
        }
    }

    private void shot(String path) throws Exception {
        List<View> roots = roots();
        if (roots.isEmpty()) {
            System.out.println("[start] nothing shown");
            return;
        }
        View base = roots.get(0);
        // The first root sets the image size; Math.max keeps the bitmap at least 1x1 before
        // layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, base.getWidth()), Math.max(1, base.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View root : roots) {
            int save = canvas.save();
            // Other roots are centred over the first one, horizontally and vertically.
            canvas.translate((base.getWidth() - root.getWidth()) / 2f,
                    root == base ? 0 : (base.getHeight() - root.getHeight()) / 2f);
            if (root != base) {
                // Dims everything drawn so far before each pop-up window, as the device dims the
                // screen behind a dialog.
                canvas.drawColor(0x66000000);
            }
            root.draw(canvas);
            canvas.restoreToCount(save);
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] wrote " + path);
    }
}
