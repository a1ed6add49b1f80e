// Stand-in for utilcode's KeyboardUtils (com.blankj:utilcode), written from this app's calls.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.WeakHashMap;

/** Soft keyboard height tracking, measured from the window's visible frame on each layout pass. */
public final class KeyboardUtils {

    public interface OnSoftInputChangedListener {
        /** @param height the keyboard's height in pixels, 0 once it has closed */
        void onSoftInputChanged(int height);
    }

    private static final Map<Activity, ViewTreeObserver.OnGlobalLayoutListener> LISTENERS =
            new WeakHashMap<>();

    private KeyboardUtils() {
    }

    /** Replaces any listener registered earlier for this activity. */
    public static void registerSoftInputChangedListener(Activity activity,
                                                        final OnSoftInputChangedListener listener) {
        unregisterSoftInputChangedListener(activity);
        final View decor = activity.getWindow().getDecorView();
        ViewTreeObserver.OnGlobalLayoutListener layoutListener =
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    private final Rect frame = new Rect();
                    private int baseline = Integer.MAX_VALUE; // covered height with no keyboard (nav bar)
                    private int lastHeight = 0;

                    @Override
                    public void onGlobalLayout() {
                        int rootHeight = decor.getRootView().getHeight();
                        if (rootHeight == 0) return; // not laid out yet
                        decor.getWindowVisibleDisplayFrame(frame);
                        int covered = Math.max(0, rootHeight - frame.bottom);
                        baseline = Math.min(baseline, covered);
                        int height = covered - baseline;
                        if (height != lastHeight) {
                            lastHeight = height;
                            listener.onSoftInputChanged(height);
                        }
                    }
                };
        decor.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        LISTENERS.put(activity, layoutListener);
    }

    public static void unregisterSoftInputChangedListener(Activity activity) {
        ViewTreeObserver.OnGlobalLayoutListener old = LISTENERS.remove(activity);
        if (old != null) {
            activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(old);
        }
    }

    /**
     * Best effort: drops the input method manager's references to views of this activity so the
     * activity can be collected after it is destroyed. Does nothing where the fields are not
     * reachable.
     */
    public static void fixSoftInputLeaks(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        for (Field field : InputMethodManager.class.getDeclaredFields()) {
            if (!View.class.isAssignableFrom(field.getType())) continue;
            try {
                field.setAccessible(true);
                View view = (View) field.get(imm);
                if (view != null && view.getContext() == activity) {
                    field.set(imm, null);
                }
            } catch (Throwable ignored) {
                // hidden or final field: leave it
            }
        }
    }
}
