// A small replacement for razerdp BasePopup 1.x's BasePopupWindow, written for this project from its
// callers; not the library itself. A full-window PopupWindow whose view comes from onCreatePopupView;
// a tap on getClickToDismissView dismisses it, and initAnimaView plays initShowAnimation on show.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

public abstract class BasePopupWindow extends PopupWindow {
    private final Context mContext;
    private final View mPopupView;
    private final View mAnimaView;

    public BasePopupWindow(Context context) {
        super(context);
        mContext = context;
        mPopupView = onCreatePopupView();
        setContentView(mPopupView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        mAnimaView = initAnimaView();
        View dismissView = getClickToDismissView();
        if (dismissView != null) {
            dismissView.setOnClickListener(v -> dismiss());
            // Taps on the popup's own panel must not fall through to the dismiss area around it.
            if (mAnimaView != null && mAnimaView != dismissView) mAnimaView.setClickable(true);
        }
    }

    public Context getContext() {
        return mContext;
    }

    /** The popup's whole view. */
    protected abstract View onCreatePopupView();

    /** The view whose tap dismisses the popup (the shade around the panel), or null. */
    public abstract View getClickToDismissView();

    /** The view the show animation plays on. */
    protected abstract View initAnimaView();

    protected abstract Animation initShowAnimation();

    /** Shows the popup over the whole window of the activity it was made with. */
    public void showPopupWindow() {
        Activity activity = findActivity(mContext);
        if (activity == null) return;
        showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        Animation show = initShowAnimation();
        if (show != null && mAnimaView != null) {
            mAnimaView.clearAnimation();
            mAnimaView.startAnimation(show);
        }
    }

    /** A vertical slide from fromY to toY (pixels) lasting durationMillis. */
    protected Animation getTranslateAnimation(int fromY, int toY, int durationMillis) {
        Animation animation = new TranslateAnimation(0, 0, fromY, toY);
        animation.setDuration(durationMillis);
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        return animation;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** A dismiss listener to pass to setOnDismissListener. */
    public abstract static class OnDismissListener implements PopupWindow.OnDismissListener {
    }
}
