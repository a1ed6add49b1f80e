/*
 * Tints drawables with a color or a color resource. The resource-id and color-resource overloads
 * resolve their inputs through ContextCompat, and all of them end in TintWithColor(Drawable, int),
 * which returns a tinted copy or null.
 */
package com.quarovan.rfc.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;

/**
 * 图片渲染颜色工具类
 */

public class DrawableUtils {

  public static Drawable TintWithRes(@NonNull Context context, @DrawableRes int drawableID, @ColorRes int colorID) {
    return TintWithColor(context, drawableID, ContextCompat.getColor(context, colorID));
  }

  /**
   * Any exception, such as one from a missing drawable id, is printed and turned into a null
   * return, so callers must handle null.
   */
  public static Drawable TintWithColor(@NonNull Context context, @DrawableRes int drawableID, @ColorInt int color) {
    try {
      return TintWithColor(ContextCompat.getDrawable(context, drawableID), color);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  public static Drawable TintWithRes(@NonNull Context context, @NonNull Drawable drawable, @ColorRes int colorID) {
    return TintWithColor(drawable, ContextCompat.getColor(context, colorID));
  }

  public static Drawable TintWithColor(@NonNull Drawable drawable, @ColorInt int color) {
    try {
      // Tinting a new drawable from the constant state keeps the tint off other drawables that
      // share that state, and mutate gives the wrapper its own state. With no constant state, the
      // passed drawable itself is tinted. Bounds are set to the intrinsic size so the result can
      // be drawn as is.
      Drawable.ConstantState state = drawable.getConstantState();
      Drawable compatDrawable = DrawableCompat.wrap(state != null ? state.newDrawable() : drawable).mutate();
      compatDrawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
      DrawableCompat.setTint(compatDrawable, color);
      return compatDrawable;
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }
}
