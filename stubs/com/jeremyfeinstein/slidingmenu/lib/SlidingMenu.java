// A small replacement for SlidingMenu, written for this project from its callers; not the library itself.
// A FrameLayout that takes over the activity's content and lays the menu view over it on the left;
// toggle / showContent show and hide the menu (no sliding gesture).
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    public static final int SLIDING_WINDOW = 0;
    public static final int SLIDING_CONTENT = 1;

    private View menu;
    private int behindOffset;
    private float behindScrollScale;
    private float fadeDegree;
    private int shadowDrawableRes;

    public SlidingMenu(Context context) {
        super(context);
    }

    /** Inflates the menu layout; it starts hidden. */
    public void setMenu(int layoutRes) {
        if (menu != null) removeView(menu);
        menu = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        menu.setClickable(true);
        menu.setVisibility(GONE);
        addView(menu, menuParams());
    }

    /** Width of the content left showing beside the open menu. */
    public void setBehindOffsetRes(int dimenRes) {
        behindOffset = getResources().getDimensionPixelSize(dimenRes);
        if (menu != null) menu.setLayoutParams(menuParams());
    }

    public void setBehindScrollScale(float scale) {
        behindScrollScale = scale;
    }

    public void setFadeDegree(float degree) {
        fadeDegree = degree;
    }

    /** Kept; no shadow edge is drawn here. */
    public void setShadowDrawable(int resId) {
        shadowDrawableRes = resId;
    }

    /** Moves the activity's content view into this layout and puts this layout in its place. */
    public void attachToActivity(Activity activity, int slideStyle) {
        if (getParent() != null) return;
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        int index = 0;
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            content.removeViewAt(0);
            addView(child, index++);
        }
        content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public boolean isMenuShowing() {
        return menu != null && menu.getVisibility() == VISIBLE;
    }

    public void showMenu() {
        if (menu != null) {
            menu.setVisibility(VISIBLE);
            menu.bringToFront();
        }
    }

    public void showContent() {
        if (menu != null) menu.setVisibility(GONE);
    }

    public void toggle() {
        if (isMenuShowing()) showContent();
        else showMenu();
    }

    private LayoutParams menuParams() {
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.START);
        lp.rightMargin = behindOffset;
        return lp;
    }
}
