package android.widget;

import android.content.res.Configuration;
import android.inputmethodservice.ExtractEditText;
import android.os.SystemProperties;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

/**
 @hide
*/
public class BubblePopupHelper {
    private final static String TAG = "BubblePopupHelper";

    private final static String TARGET_OPERATOR
            = SystemProperties.get("ro.build.target_operator");
    private final static String CHARACTERISTICS
            = SystemProperties.get("ro.build.characteristics");

    /**
     * Only the last instance that called setTargetHelper is held. It is never cleared, so it keeps
     * that view reachable.
     */
    private static BubblePopupHelper sHelper = null;

    boolean mIsShowingBubblePopup;
    TextView mView;

    public BubblePopupHelper(TextView view) {
        mView = view;
    }

    public void setTargetHelper() {
        sHelper = this;
    }

    /**
     * Set whether we are showing any bubblepopup or not.
     * This function is only for internal use
     * @hide
     */
    public static void setShowingAnyBubblePopup(boolean force) {
        // With no target instance the flag is dropped and only logged.
        if (sHelper != null) {
            sHelper.setShowingBubblePopup(force);
        } else {
            Log.d(TAG, "BubblePopupHelper has no instance. Hence we cannot call "
                 + "setShowingBubblePopup : " + force);
        }
    }

    /**
     * Returns false until some instance has called setTargetHelper.
     */
    public static boolean isShowingAnyBubblePopup() {
        if (sHelper != null) {
            return sHelper.mIsShowingBubblePopup;
        }
        Log.d(TAG, "BubblePopupHelper has no instance. we don't ready to call "
              + "isShowingBubblePopup and just return false");
        return false;
    }

    /**
     * Set whether we are showing bubblepopup or not.
     * This function is only for internal use
     * @hide
     */
    public void setShowingBubblePopup(boolean force) {
        mIsShowingBubblePopup = force;
    }

    /**
     * Return whether we are showing bubblepopup or not.
     * This function is only for internal use
     * @hide
     */
    public boolean isShowingBubblePopup() {
        Log.d(TAG, "isShowingBubblePopup : " + mIsShowingBubblePopup);
        return mIsShowingBubblePopup;
    }

    /**
     * Return whether it is possible to hide bubblepopup or not.
     * This function is only for internal use
     * @hide
     */
    public boolean checkIsPossibleHideBubblePopup() {
        // if view is not showing bubblepopup, bypass
        if (!isShowingBubblePopup()) return true;

        // if we are showing the bp and view is ExtractEditText
        // and current mode is fullscreen mode, dont hide bubblepopup
        if ((mView instanceof ExtractEditText) && isFullscreenMode()) {
            return false;
        }
        return true;
    }

    /**
     * Return whether it is possible to show bubblepopup or not.
     * This function is only for internal use
     * @hide
     */
    public boolean checkIsPossibleShowBubblePopup() {
        // This special case is only for ExtractView
        // if view is ExtractEditText and current mode is not fullscreen mode
        // dont try to show bp
        if (((mView instanceof ExtractEditText) && !isFullscreenMode())) {
            return false;
        }

        if (!(mView instanceof ExtractEditText) && isFullscreenMode()) {
            return false;
        }

        // bypass follow BP policy
        return isShowingBubblePopup();
    }

    /**
     * Return whether current mode is fullscreen mode.
     * This function is only for internal use
     * @hide
     */
    public boolean isFullscreenMode() {
        // if view is ExtractEditText, regard as fullscreen mode when it and its parents are visible
        if (mView instanceof ExtractEditText) {
            return checkParentVisibility(mView);
        }

        // if view is floating window(ex: tray), it doesnt support fullscreen mode
        if (isFloatingWindow()) {
            return false;
        }

        if (mView.getResources().getConfiguration().orientation
                != Configuration.ORIENTATION_LANDSCAPE) {
            return false;
        }

        // if view has nofullscreen control, it doesnt support fullscreen mode
        if ((mView.getImeOptions() & EditorInfo.IME_FLAG_NO_FULLSCREEN) != 0) {
            return false;
        }

        // if view has false extractedui control, it doesnt support fullscreen mode
        if ((mView.getImeOptions() & EditorInfo.IME_FLAG_NO_EXTRACT_UI) != 0) {
            return false;
        }

        if (mView.isTextSelectable() && !mView.isTextEditable()) {
            return false;
        }

        // Only when the operator property equals "DCM" does the IME's own fullscreen state also
        // have to be true.
        if (TARGET_OPERATOR.equals("DCM")) {
            InputMethodManager im = InputMethodManager.peekInstance();
            if (im != null && !im.isFullscreenMode()) {
                return false;
            }
        }

        // if view has focus and IMM.isActive() return false, not try to show bp
        InputMethodManager imm = InputMethodManager.peekInstance();
        // A missing InputMethodManager does not block fullscreen here. Only an existing manager
        // that is inactive for this view does.
        if (imm != null && !imm.isActive(mView)) {
            return false;
        }

        // on tablets, if IMM.isFullscreenMode() is false, we are not in fullscreen mode
        if ("tablet".equals(CHARACTERISTICS) && imm != null && !imm.isFullscreenMode()) {
            return false;
        }

        return true;
    }

    /**
     * True only when the view and every View ancestor are VISIBLE. Reaching a parent that is not a
     * View ends the walk with true.
     */
    private boolean checkParentVisibility(View view) {
        // if view is application_panel, do not check visibility recursively other parent.
        if (view.getId() == 16909067) {
            if (view.getVisibility() == View.VISIBLE) {
                return true;
            }
            return false;
        }

        View parentView = null;

        ViewParent parent = view.getParent();
        if (parent instanceof View) {
            parentView = (View)parent;
        }

        if (view.getVisibility() == View.VISIBLE) {
            if (parentView != null) {
                return checkParentVisibility(parentView);
            } else {
                return true;
            }
        }

        return false;
    }

    private boolean isFloatingWindow() {

        View root = mView.getRootView();
        ViewGroup.LayoutParams attr = root.getLayoutParams();
        if (attr instanceof WindowManager.LayoutParams) {
            WindowManager.LayoutParams windowAttr = (WindowManager.LayoutParams)attr;

            // a TYPE_PHONE window with a FrameView root is regarded as a floating window
            if (windowAttr.type == WindowManager.LayoutParams.TYPE_PHONE) {

                final String rootName = root.getClass().getSimpleName();
                if (rootName.startsWith("FrameView") == true) {
                    return true;
                }
            }
        }

        return false;
    }
}
