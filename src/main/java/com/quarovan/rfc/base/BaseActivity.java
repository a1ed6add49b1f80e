/*
 * Common base for the app's activities. onCreate runs a fixed sequence: beforeContentViewSet,
 * setContentView with the subclass layout, view binding, status bar setup, then
 * afterContentViewSet, so a subclass supplies only the layout id and its post-binding setup. The
 * class also keeps three pieces of per-activity state, all released in onDestroy: a reusable
 * loading dialog, a list of every error dialog fragment it has shown, and an optional main-thread
 * handler. Resume and pause report the activity to the analytics agent under a title derived from
 * the class name.
 */
package com.quarovan.rfc.base;

import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;

import com.quarovan.rfc.R;
import com.quarovan.rfc.fragment.ErrorDialogFragment;
import com.quarovan.rfc.util.StatusBarUtil;
import com.quarovan.rfc.util.UmengUtil;
import com.quarovan.rfc.util.Util;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import timber.log.Timber;

public abstract class BaseActivity extends AppCompatActivity {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Created on the first showCommonDialog call. Every dialog shown is appended and none is ever
     * removed, so onDestroy can reach all of them.
     */
    private ArrayList<ErrorDialogFragment> errorDialogs;
    /**
     * Built once on first show and reused by later shows; only killLoading discards it so the next
     * show builds a new one.
     */
    private AlertDialog loadingDialog;

    public static final String ERROR_FRAGMENT_DIALOG = "ERROR_FRAGMENT_DIALOG";

    /**
     * Stays null until a subclass calls registerMainHandler, so getMainHandler returns null before
     * that and after onDestroy.
     */
    private Handler mainHandler;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.e(TAG+">>>>>>>>>>>>onCreate");
        beforeContentViewSet();
        setContentView(getContentViewID());
        // Binding must follow setContentView because the annotated views only exist once the
        // layout is inflated; afterContentViewSet runs after it so subclasses see bound views.
        ButterKnife.bind(this);
        initCommonView();
        afterContentViewSet();
    }

    /**
     * setContentView方法之前调用
     */
    protected void beforeContentViewSet(){
        // Any activity found in portrait is asked to switch to landscape before its layout is set.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    };


    protected void initCommonView(){
        // Tablets and phones get the same dark blue colour and differ only in the third flag
        // passed to the status bar helper.
        if (Util.isPad(this)) {
            StatusBarUtil.StatusBarColor(this,true,false,getResources().getColor(R.color.darkBlue));
        } else {
            StatusBarUtil.StatusBarColor(this,true,true,getResources().getColor(R.color.darkBlue));
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        Timber.e(TAG+">>>>>>>>>>>>onResume");
        // The analytics session call here is paired with the one in onPause; both also log the
        // same "activity" event.
        MobclickAgent.onResume(this);
        UmengUtil.onEvent("activity", UmengUtil.getTitle(TAG));
    }
    @Override
    public void onPause() {
        super.onPause();
        Timber.e(TAG+">>>>>>>>>>>>onPause");
        MobclickAgent.onPause(this);
        UmengUtil.onEvent("activity", UmengUtil.getTitle(TAG));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loading dialog is dismissed, dialog listeners are cleared and pending handler
        // messages dropped here, so none outlives or reaches a destroyed activity.
        killLoading();
        killAllErrorDialogs();
        unregisterMainHandler();
    }

    /**
     * 填充要显示的布局
     */
    public abstract int getContentViewID();

    /**
     * setContentView方法之后调用
     */
    protected abstract void afterContentViewSet();

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.LoadingDialog);
            View view = getLayoutInflater().inflate(R.layout.dialog_loading,null);
            dialogBuilder.setView(view);
            loadingDialog = dialogBuilder.create();
            loadingDialog.setCanceledOnTouchOutside(false);
            Window window = loadingDialog.getWindow();
            if (window != null) {
                // Clearing the window background leaves only the inflated loading layout visible
                // instead of the default dialog frame.
                window.setBackgroundDrawable(null);
            }
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Unlike killLoading, this keeps the instance so the next showLoadingDialog reuses it.
     */
    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void killLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void showCommonDialog(String title, String buttonText, String message,
                                 boolean touchoutSideCancelable,
                                 boolean backPressCancelable,
                                 ErrorDialogFragment.OnErrorClickListener listener) {
        ErrorDialogFragment dialog =  ErrorDialogFragment.newInstance(title, message, buttonText,
                touchoutSideCancelable, backPressCancelable);
        // Each call adds a new fragment under the same tag, so repeated calls stack dialogs rather
        // than replacing one; commitAllowingStateLoss lets this run even after the activity state
        // is saved.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.add(dialog, ERROR_FRAGMENT_DIALOG);
        ft.commitAllowingStateLoss();
        dialog.setOnErrorClickListener(listener);
        if (errorDialogs == null) {
            errorDialogs = new ArrayList<>();
        }
        errorDialogs.add(dialog);
    }

    protected void killAllErrorDialogs() {
        // Exceptions are caught and logged so a failing dismiss cannot stop onDestroy from going
        // on to clear the handler.
        try {
            if (errorDialogs != null) {
                for (ErrorDialogFragment errorDialog : errorDialogs) {
                    // The listener is cleared before dismissing so no click callback reaches the
                    // activity being destroyed.
                    errorDialog.setOnErrorClickListener(null);
                    if (!errorDialog.isHidden()) {
                        errorDialog.dismiss();
                    }
                }
            }
        } catch (Exception e) {
            Timber.e(TAG + "  exception>>>>>>>>>" + e.toString());
        }
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    protected void registerMainHandler() {
        if (mainHandler == null) {
            // Bound to the main looper, so messages are handled on the UI thread and forwarded to
            // onHandleMessage, which does nothing unless a subclass overrides it.
            mainHandler = new Handler(getMainLooper()) {
                public void handleMessage(Message msg) {
                    onHandleMessage(msg);
                }
            };
        }
    }
    private void unregisterMainHandler() {
        if (mainHandler != null) {
            // Passing null removes every pending callback and message, not just those with a
            // particular token.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
    }
    protected void onHandleMessage(Message msg) {
    }
}
