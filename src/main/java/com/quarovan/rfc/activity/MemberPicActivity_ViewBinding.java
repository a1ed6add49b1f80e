package com.quarovan.rfc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarovan.rfc.R;

/**
 * Binds the member picture view of a MemberPicActivity and routes the back view's clicks to
 * onViewClicked; unbind reverses every step.
 */
public class MemberPicActivity_ViewBinding<T extends MemberPicActivity> implements Unbinder {
  protected T target;

  private View mIvBackClickView;

  @UiThread
  public MemberPicActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks iv_member_pic or ivBack, so a missing view fails here instead of
    // leaving a null field.
    target.mIvMemberPic = Utils.findRequiredViewAsType(source, R.id.iv_member_pic, "field 'mIvMemberPic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    mIvBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvMemberPic = null;

    mIvBackClickView.setOnClickListener(null);
    mIvBackClickView = null;

    this.target = null;
  }
}
