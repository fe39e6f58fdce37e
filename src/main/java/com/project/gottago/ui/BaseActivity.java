/*
 * Base for the app's screens. On create it registers itself with AppModel as the notification
 * target for its module type and fetches the shared data store and user model; on destroy it
 * passes null for the same module type. Three-argument notifications go through onNotify, which
 * filters network errors, shows a throttled toast unless a subclass takes the error, and closes
 * the loading cover, before anything else reaches onNotifyAdpater. It also tracks paused state,
 * applies the stored full-screen setting, hides the soft keyboard on a touch outside the focused
 * text field, and offers helpers for loading covers, progress circles and dialogs.
 */
package com.project.gottago.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.base.common.util.DisplayUtils;
import com.common.base.util.Logger;
import com.common.base.util.Notifier;
import com.app.common.util.ToastHelper;
import com.lib.thirdparty.b.a.CircleProgress;
import com.lib.thirdparty.easemob.applib.controller.HXSDKHelper;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.rey.material.app.Dialog;
import com.rey.material.app.SimpleDialog;
import com.rey.material.app.DialogFragment;
import com.lib.widgets.ContentLoader;
import com.lib.widgets.CoverMode;
import com.lib.widgets.DialogHolder;
import com.lib.widgets.LoadingListener;
import com.project.gottago.control.AccountManager;
import com.project.gottago.control.AppModel;
import com.project.gottago.control.DataStore;
import com.project.gottago.control.ErrorInfo;
import com.project.gottago.control.IconManager;
import com.project.gottago.model.activity.ApiUrl;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends AppCompatActivity implements Notifier, LoadingListener {
    /**
     * Id handled by onCreateDialog, which shows a toast for it and builds no dialog.
     */
    protected static final int DIALOG_PROGRESS_KEY = 0;
    public static final int MenuIconColor = 2131296483;
    /**
     * Size passed to IconManager when updateMenuItemIcon builds a menu icon.
     */
    public static final int MenuIconSize = 16;
    /**
     * Used as the zero result of onNotify and as the status passed by the two-argument onNotify.
     */
    public static final int UNUSED_ARG = 0;
    /**
     * Key read from the default shared preferences by hideNavBar.
     */
    static final String SETTING_FULL_SCREEN = "fullScreen";
    protected static long TOAST_NIC_ERROR_TIME = 5000L;
    /**
     * Static, so the toast throttle is shared by every screen in the process, not kept per screen.
     */
    protected static long sLastToastNicError = 0L;
    /**
     * True from onPause until the end of onResume; while true, error toasts are skipped and
     * isNeedProcessResponse returns false.
     */
    protected boolean mPaused;
    /**
     * Created lazily by showProgressDialog, and only when getContentView returns a view.
     */
    protected ContentLoader mContentLoader;
    protected DataStore mMethodHelper;
    protected AccountManager mUser;
    public ToastHelper mToastMgr;
    protected DialogHolder mBottomSheetManager;

    public BaseActivity() {
        mPaused = false;
        mToastMgr = new ToastHelper();
        mBottomSheetManager = null;
        mProgressView = null;
    }

    /**
     * Full screen is the user's setting (UserManagementApplicationConfigurationPage).
     */
    void hideNavBar() {
        // An absent setting reads as false, which clears all system UI flags.
        boolean full = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(SETTING_FULL_SCREEN, false);
        getWindow().getDecorView().setSystemUiVisibility(full ? View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY : 0);
    }

    private boolean preprocessNetworkError(int command, int result, Object data) {
        boolean networkError;
        // Only result code 2 on a command that ApiUrl accepts counts as a network error; any other
        // code passes through to the subclass.
        if (result == 2 && ApiUrl.isValidCommand(command)) {
            networkError = true;
        } else {
            networkError = false;
        }

        if (networkError) {
            // A subclass that returns true from notifyNetworkError takes the error, so no toast or
            // log comes from here, yet true is still returned so onNotify stops the flow.
            if (!notifyNetworkError(command, data)) {
                if (!mPaused) {
                    long now = System.currentTimeMillis();
                    // Throttles error toasts: with a gap of 5000, a toast at t=0 blocks the
                    // next until t=5000.
                    if (sLastToastNicError + TOAST_NIC_ERROR_TIME <= now) {
                        sLastToastNicError = now;
                        // data must be an ErrorInfo when code 2 arrives or this cast throws.
                        mToastMgr.show(this, ((ErrorInfo) data).message, 0, false);
                    }
                }

                Logger.log(4, (new StringBuilder()).append("preprocessNetworkError: return true").append(command).toString());
            }
        }
        return networkError;
    }

    /**
     * Any failure, such as no item with that id, is swallowed and the menu keeps its old icon.
     */
    public static void updateMenuItemIcon(Menu menu, int itemId, GoogleMaterial.Icon icontype, int color) {

        try {
            MenuItem menuitem = menu.findItem(itemId);
            menuitem.setIcon(IconManager.getInstance().getIconForSize(icontype, color, MenuIconSize));
        } catch (Exception exception) {
        }
    }

    /**
     * Without a builder, builds one whose dialog width is 80% of the screen width; a given builder
     * keeps its own sizing but still gets the title, actions and content view set here.
     */
    protected void customeAlert(int styleId, int titleId, int positiveId, int negativeId, int contentViewId, Dialog.Builder builder) {
        Dialog.Builder dialogBuilder;
        if (builder != null) {
            dialogBuilder = builder;
        } else {
            dialogBuilder = new Dialog.Builder(styleId) {
                final android.view.ViewGroup.LayoutParams layoutParams = new android.view.ViewGroup.LayoutParams(-1, -2);

                protected void onBuildDone(Dialog dialog) {
                    // The width is always -1 here, so a 1080-pixel-wide screen gives 864 pixels,
                    // with wrapped height.
                    dialog.getWindow().setLayout(-1 == layoutParams.width ? (int) (getScreenSize().widthPixels * 0.8F) : layoutParams.width, -2);
                    super.onBuildDone(dialog);
                }

            };
        }
        dialogBuilder.title(getResources().getString(titleId)).positiveAction(getResources().getString(positiveId)).negativeAction(getResources().getString(negativeId)).contentView(contentViewId);
        DialogFragment.newInstance(dialogBuilder).show(getSupportFragmentManager(), null);
    }

    public void dismissProgressDialog() {
        // Does nothing before a loader exists; errors are ignored.
        try {
            if (mContentLoader != null) {
                mContentLoader.showContent(null);
            }
        } catch (Exception exception) {
        }
    }

    public boolean dispatchTouchEvent(MotionEvent motionevent) {
        // Only ACTION_DOWN is inspected; every event still goes on to normal dispatch.
        if (motionevent.getAction() == MotionEvent.ACTION_DOWN) {
            onDispatchTouchEventActionDown();
            View view = getCurrentFocus();
            if (isShouldHideInput(view, motionevent)) {
                hideSoftInput(view.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(motionevent);
    }

    protected int getContentLoaderTimeout() {
        return 3000;
    }

    /**
     * Subclasses return the view to cover while loading; null turns the loading cover off.
     */
    protected View getContentView() {
        return null;
    }

    protected abstract int getModuleType();

    protected CharSequence getProgressDialogMessage() {
        return getText(2131558811);
    }

    /**
     * Fills metrics from the default display and records them with DisplayUtils with the shorter
     * side as width; e.g. 1920 by 1080 in landscape is recorded as 1080 wide and 1920 high. The
     * returned metrics themselves are not swapped.
     */
    protected DisplayMetrics getScreenSize() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        int height = displaymetrics.heightPixels;
        if (width > height) {
            int swap = height;
            height = width;
            width = swap;
        }
        DisplayUtils.setScreenSize(width, height, displaymetrics.density, displaymetrics.scaledDensity);
        return displaymetrics;
    }

    protected abstract String getTag();

    protected void hideSoftInput(IBinder ibinder) {
        if (ibinder != null) {
            InputMethodManager inputmethodmanager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputmethodmanager != null) {
                inputmethodmanager.hideSoftInputFromWindow(ibinder, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Subclasses return false to skip registering with AppModel in onCreate and clearing it in
     * onDestroy.
     */
    protected boolean isEnableRegisterNotification() {
        return true;
    }

    /**
     * True only while resumed and with a non-null payload.
     */
    protected boolean isNeedProcessResponse(Object obj) {
        return !mPaused && obj != null;
    }

    /**
     * True only when the focused view is an EditText and the touch lies outside its window
     * rectangle; a touch exactly on an edge counts as outside, because the comparisons are strict.
     */
    protected boolean isShouldHideInput(View view, MotionEvent motionevent) {
        if (view != null && (view instanceof EditText)) {
            int location[] = new int[2];
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = view.getHeight() + top;
            int right = view.getWidth() + left;
            if (motionevent.getX() > (float) left && motionevent.getX() < (float) right && motionevent.getY() > (float) top && motionevent.getY() < (float) bottom) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Hook for subclasses; the default false lets the base class show the throttled toast.
     */
    protected boolean notifyNetworkError(int command, Object args) {
        return false;
    }


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        hideNavBar();
        Logger.log(4, (new StringBuilder()).append(getTag()).append("onCreate ").toString());
        if (isEnableRegisterNotification()) {
            AppModel.getInstance().addNotifyTarget(getModuleType(), this);
        }
        mMethodHelper = AppModel.getInstance().getDataStore();
        mUser = AppModel.getInstance().getUserModel();
        mBottomSheetManager = new DialogHolder();
    }

    @Override
    protected Dialog onCreateDialog(int i) {
        switch (i) {
            case 0:
                mToastMgr.show(this, 2131558810, 0, false);
                break;
            default:
                break;
        }
        return null;
    }

    @Override
    public void onDestroy() {
        try {
            Logger.log(4, (new StringBuilder()).append(getTag()).append("onDestroy ").toString());
            // Same module type as in onCreate; passing null clears this screen as target.
            if (isEnableRegisterNotification()) {
                AppModel.getInstance().addNotifyTarget(getModuleType(), null);
            }

            // The data store reference is dropped before the loading cover is closed.
            mMethodHelper = null;
            dismissProgressDialog();
        } catch (Exception exception) {
            Logger.logException(exception);
        }

        super.onDestroy();
    }

    protected void onDispatchTouchEventActionDown() {
    }

    @Override
    public void onLoadingTimeout() {
        Toast.makeText(this, (new StringBuilder()).append(getClass().toString()).append(": \u64CD\u4F5C\u8D85\u65F6\u3002").toString(), Toast.LENGTH_SHORT).show();
    }

    protected void onNonImplementFunction(String s, String s1) {
        Toast.makeText(this, (new StringBuilder()).append(s).append(" : ").append(s1).append(" : Functionality under development.").toString(), Toast.LENGTH_SHORT).show();
    }

    /**
     * On a network error the loading cover closes and 0 is returned without reaching
     * onNotifyAdpater.
     */
    public final int onNotify(int i, int j, Object obj) {
        if (preprocessNetworkError(i, j, obj)) {
            dismissProgressDialog();
            Logger.log(4, (new StringBuilder()).append("BaseActivity preprocess true:").append(i).toString());
            return UNUSED_ARG;
        } else {
            return onNotifyAdpater(i, j, obj);
        }
    }

    /**
     * Skips network-error filtering and passes 0 as the status.
     */
    public final int onNotify(int i, Object obj) {
        return onNotifyAdpater(i, UNUSED_ARG, obj);
    }

    /**
     * Default subclass hook that ignores the notification and returns 0.
     */
    protected int onNotifyAdpater(int i, int j, Object obj) {
        return UNUSED_ARG;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.log(4, (new StringBuilder()).append(getTag()).append("onPause ").toString());
        // Set before the toast is cancelled, so later error notifications skip their toast while
        // the screen is hidden.
        mPaused = true;
        if (mToastMgr != null) {
            mToastMgr.cancel();
        }
        // Paired with the onResume call to the same analytics agent.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.log(4, (new StringBuilder()).append(getTag()).append("onResume ").toString());
        hideNavBar();
        // Resets the notifier obtained from HXSDKHelper each time the screen returns.
        HXSDKHelper.getInstance().getNotifier().reset();

        MobclickAgent.onResume(this);

        // Cleared only after the resume work, so the screen counts as paused until then.
        mPaused = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        hideNavBar();
    }

    public void printlog(int level, String prefix, String message) {
        Logger.log(level, (new StringBuilder()).append(prefix).append(message).toString());
    }

    /**
     * Always returns false without requesting anything, because this class is an AppCompatActivity
     * and the instanceof test holds for every instance.
     */
    public boolean requestWindowFeature2(int i) {
        if (this instanceof AppCompatActivity) {
            return false;
        } else {
            return super.requestWindowFeature(i);
        }
    }

    /**
     * Creates the loader on first use over getContentView, in Cover mode with this screen as
     * listener, then shows it with getContentLoaderTimeout; errors are ignored.
     */
    protected void showProgressDialog() {
        try {
            if (mContentLoader == null && getContentView() != null) {
                mContentLoader = new ContentLoader(this, getContentView(), CoverMode.Cover,
                        this);
            }
            if (mContentLoader != null) {
                mContentLoader.showLoading(null, getContentLoaderTimeout());
            }
        } catch (Exception exception) {
        }

    }

    /**
     * Without a builder, uses a SimpleDialog builder whose window is set to a fixed 800 by 500; a
     * given builder must be a SimpleDialog.Builder or the cast below throws.
     */
    protected void simpleAlert(int styleId, int titleId, int messageId, int positiveId, int negativeId, Dialog.Builder builder) {
        Dialog.Builder dialogBuilder;
        if (builder != null) {
            dialogBuilder = builder;
        } else {
            dialogBuilder = new SimpleDialog.Builder(styleId) {
                final android.view.ViewGroup.LayoutParams layoutParams = new android.view.ViewGroup.LayoutParams(-1, -2);
                protected void onBuildDone(Dialog dialog) {

                    layoutParams.width = 800;
                    layoutParams.height = 500;
                    dialog.getWindow().setLayout(layoutParams.width, layoutParams.height);

                    super.onBuildDone(dialog);
                }
            };
        }
        ((SimpleDialog.Builder) dialogBuilder).message(getResources().getString(messageId)).title(getResources().getString(titleId))
                .positiveAction(getResources().getString(positiveId)).negativeAction(getResources().getString(negativeId));
        DialogFragment.newInstance(dialogBuilder).show(getSupportFragmentManager(), null);
    }

    /**
     * Keeps one CircleProgress per screen, created on the first call and reused afterwards.
     */
    protected void startCircleProgressBar() {
        if (mProgressView == null) {
            mProgressView = new CircleProgress(this);
        }
        mProgressView.show();
    }

    protected void stopCircleProgressBar() {
        if (mProgressView != null) {
            mProgressView.hide();
        }
    }



    CircleProgress mProgressView;

    /**
     * Dialog builder that sets the dialog to full width (-1) and wrapped height (-2); both action
     * callbacks only defer to the base builder.
     */
    static class FullWidthDialogBuilder
        extends SimpleDialog.Builder
    {

        final BaseActivity activity;

        @Override
        protected void onBuildDone(Dialog dialog)
        {
            dialog.layoutParams(-1, -2);
        }

        @Override
        public void onNegativeActionClicked(DialogFragment dialogaction)
        {
            super.onNegativeActionClicked(dialogaction);
        }

        @Override
        public void onPositiveActionClicked(DialogFragment dialogaction)
        {
            super.onPositiveActionClicked(dialogaction);
        }

        FullWidthDialogBuilder(BaseActivity baseactivity, int i)
        {
            super(i);
            activity = baseactivity;
        }
    }

    /**
     * Dialog builder whose positive action finishes the owning screen after the base handling; the
     * negative action only defers to the base.
     */
    static class FinishingDialogBuilder
        extends SimpleDialog.Builder
    {

        final BaseActivity activity;

        @Override
        public void onNegativeActionClicked(DialogFragment dialogaction)
        {
            super.onNegativeActionClicked(dialogaction);
        }

        @Override
        public void onPositiveActionClicked(DialogFragment dialogaction)
        {
            super.onPositiveActionClicked(dialogaction);
            activity.finish();
        }

        FinishingDialogBuilder(BaseActivity baseactivity, int i)
        {
            super(i);
            activity = baseactivity;
        }
    }
}
