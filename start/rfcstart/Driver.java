package rfcstart;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rfcserver.RfcServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Hosts the app under Robolectric as Android would: starts the activities the app asks for, keeps
 * their back stack, runs the main looper while the stand-in server answers, and reads the screen.
 * Used by AppStart and by the tests.
 */
public class Driver {
    private static RfcServer server;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private int toastsShown;
    /** Intents the app started for other apps (browser, installer), in order. */
    public final List<Intent> external = new ArrayList<>();

    /** The stand-in server for this JVM, started once; the app reaches it through rfc.server. */
    public static synchronized RfcServer server() {
        if (server == null) {
            server = new RfcServer(0).start();
            System.setProperty("rfc.server", server.url());
        }
        return server;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The intent Android's launcher starts the app with. */
    public static Intent launcher() {
        return app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
    }

    /** Runs the main looper, letting the clock advance, for about ms milliseconds. */
    public static void run(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            for (String window : WindowManagerGlobal.getInstance().getViewRootNames()) {
                frame(WindowManagerGlobal.getInstance().getRootView(window));
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while (System.currentTimeMillis() < end);
    }

    /**
     * What a drawn frame does that Robolectric skips, as it draws none: each view's scroll in
     * progress moves on, so a ViewPager reaches the page it was sent to.
     */
    private static void frame(View view) {
        view.computeScroll();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                frame(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Runs the main looper until the condition holds (the server answers on other threads). A
     * condition that throws, such as a look for a view not yet shown, does not hold yet.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            try {
                if (condition.getAsBoolean()) {
                    return;
                }
            } catch (AssertionError | RuntimeException e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            run(20);
        }
    }

    public Activity launch(Intent intent) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass(intent), intent);
        if (!stack.isEmpty()) {
            top().pause();
        }
        controller.setup();
        stack.add(controller);
        return controller.get();
    }

    /** Starts the activities the app asked for and drops the finished ones; returns the top. */
    public Activity follow() {
        boolean changed = true;
        while (changed) {
            changed = false;
            Intent next;
            while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null) {
                    launch(next);
                    changed = true;
                } else {
                    external.add(next);
                }
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    boolean wasTop = i == stack.size() - 1;
                    stack.remove(i).pause().stop().destroy();
                    if (wasTop && !stack.isEmpty()) {
                        top().restart().resume();
                    }
                    changed = true;
                }
            }
        }
        return stack.isEmpty() ? null : top().get();
    }

    /** Follows started activities until one of the given class is on top. */
    public <T extends Activity> T until(Class<T> screen) {
        waitFor(() -> screen.isInstance(follow()));
        return screen.cast(follow());
    }

    public Activity current() {
        return follow();
    }

    /** Presses the device's back button: a showing dialog takes it, else the screen on top. */
    public void back() {
        if (dialog() != null) {
            dialog().onBackPressed();
        } else {
            current().onBackPressed();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Closes every screen, then starts the app from its launcher again; what it stored stays. */
    public void reopen() {
        for (ActivityController<? extends Activity> controller : stack) {
            controller.get().finish();
        }
        follow();
        launch(launcher());
    }

    private ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The id of a view of the app by its resource name, e.g. "phone_et". */
    public static int id(String name) {
        return app().getResources().getIdentifier(name, "id", app().getPackageName());
    }

    /** The showing dialog, if any. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The showing popup window's content, if any. */
    public static View popup() {
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup.getContentView() : null;
    }

    /**
     * The view to act on: the first shown with that id name, or else with that text or icon
     * description, in the popup, the dialog or the screen; "name#n" is the n-th shown.
     */
    public View find(String name) {
        Matcher nth = Pattern.compile("(.+)#(\\d+)").matcher(name);
        String idOrText = nth.matches() ? nth.group(1) : name;
        int n = nth.matches() ? Integer.parseInt(nth.group(2)) : 1;
        int id = id(idOrText);
        for (View root : roots()) {
            List<View> views = new ArrayList<>();
            if (id != 0) {
                shown(root, v -> v.getId() == id, views);
            }
            if (views.isEmpty()) {
                shown(root, v -> idOrText.equals(label(v)), views);
            }
            if (views.size() >= n) {
                return views.get(n - 1);
            }
        }
        throw new AssertionError("no view " + name + " on " + describe());
    }

    /** Taps a view as a finger would: the nearest clickable view, or its list row. */
    public void click(String idOrText) {
        View view = find(idOrText);
        for (View target = view; target != null; target = target.getParent() instanceof View ? (View) target.getParent() : null) {
            if (target.isClickable() || target.hasOnClickListeners()) {
                target.performClick();
                break;
            }
            if (target.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) target.getParent();
                int position = list.getPositionForView(target);
                list.performItemClick(target, position, list.getItemIdAtPosition(position));
                break;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Swipes a list row to the left, as a finger would, to show its menu. */
    public void swipe(String listId, int position) {
        ListView list = (ListView) find(listId);
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        float y = row.getTop() + row.getHeight() / 2f;
        float width = list.getWidth();
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, width * 0.8f, y, 0));
        for (int i = 1; i <= 5; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, width * (0.8f - 0.14f * i), y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 60, MotionEvent.ACTION_UP, width * 0.1f, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pulls a SwipeRefreshLayout down as a finger would, to refresh. */
    public void pull(String layoutId) {
        View layout = find(layoutId);
        float x = layout.getWidth() / 2f;
        long time = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 20, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 20, MotionEvent.ACTION_MOVE, x, 20 + i * 100, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 220, MotionEvent.ACTION_UP, x, 1020, 0));
        run(500);
        // Robolectric draws no frames, so the spinner's animation never reports its end, which is
        // what tells the layout's listener: report it as the frame would
        try {
            Method onAnimationEnd = View.class.getDeclaredMethod("onAnimationEnd");
            onAnimationEnd.setAccessible(true);
            ViewGroup group = (ViewGroup) layout;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i).getClass().getSimpleName().equals("CircleImageView")) {
                    onAnimationEnd.invoke(group.getChildAt(i));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into a field as a user does: taps it, types the text, then leaves it. */
    public void type(String idOrText, String text) {
        EditText field = (EditText) find(idOrText);
        field.requestFocus();
        field.setText(text);
        field.clearFocus();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the keyboard's Enter in a field. */
    public void enter(String id) {
        find(id).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        if (popup() != null) {
            roots.add(popup());
        }
        if (dialog() != null) {
            roots.add(dialog().getWindow().getDecorView());
        }
        if (current() != null) {
            roots.add(current().getWindow().getDecorView());
        }
        return roots;
    }

    /** Adds the views on screen (visible and not scrolled out of their parent) that match, in order. */
    private static void shown(View view, Predicate<View> match, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (match.test(view)) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (!outside(group, group.getChildAt(i))) {
                    shown(group.getChildAt(i), match, found);
                }
            }
        }
    }

    /** A child scrolled out of its parent's width, such as a closed swipe menu or a ViewPager's other pages. */
    private static boolean outside(ViewGroup parent, View child) {
        return parent.getWidth() > 0 && child.getWidth() > 0 && (child.getRight() <= parent.getScrollX() || child.getLeft() >= parent.getScrollX() + parent.getWidth());
    }

    /** What a user reads on a view: a text's text, an icon's description. */
    private static String label(View view) {
        CharSequence label = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
        return label != null ? label.toString() : null;
    }

    /** The screen as a user sees it: the activity, its texts, and any popup and dialog. */
    public String describe() {
        StringBuilder out = new StringBuilder("== " + current().getClass().getSimpleName() + "\n");
        texts(current().getWindow().getDecorView(), out);
        if (popup() != null) {
            out.append("  [popup]\n");
            texts(popup(), out);
        }
        if (dialog() != null) {
            out.append("  [dialog]\n");
            texts(dialog().getWindow().getDecorView(), out);
        }
        return out.toString();
    }

    /** The text of a toast shown since the last call, or null. */
    public String newToast() {
        if (ShadowToast.shownToastCount() == toastsShown) {
            return null;
        }
        toastsShown = ShadowToast.shownToastCount();
        return ShadowToast.getTextOfLatestToast();
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String line = null;
        if (view instanceof EditText) {
            EditText edit = (EditText) view;
            line = "[" + (edit.length() > 0 ? edit.getText() : "(" + edit.getHint() + ")") + "]";
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            line = ((TextView) view).getText().toString();
        } else if (view instanceof ImageView && label(view) != null) {
            line = "(" + label(view) + ")";
        }
        if (line != null) {
            String name = view.getId() > 0 && view.getId() >>> 24 == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : null;
            out.append("  ").append(line.replace('\n', ' ')).append(name != null ? "   <" + name + ">" : "").append("\n");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (!outside(group, group.getChildAt(i))) {
                    texts(group.getChildAt(i), out);
                }
            }
        }
    }
}
