// A small replacement for SheHuan StatusView, written for this project from its callers; not the library
// itself. A FrameLayout whose children from the layout are the content; showEmptyView / showErrorView
// hide them and show an icon with the empty / error text, and showContentView brings them back.
package com.shehuan.statusview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Treats every child present before the first empty or error call as content. The status calls
 * lazily add one centred icon-and-text layout and show only that layout, and showContentView
 * reverses this. Without a builder, built-in default texts are used and the icon stays hidden.
 */
public class StatusView extends FrameLayout {
    private StatusViewBuilder builder;
    private LinearLayout statusLayout;
    private ImageView iconView;
    private TextView tipView;

    public StatusView(Context context) {
        this(context, null);
    }

    public StatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void config(StatusViewBuilder builder) {
        this.builder = builder;
    }

    public void showEmptyView() {
        StatusViewBuilder b = builder;
        showStatus(b != null ? b.emptyIcon : 0, b != null && b.emptyTip != null ? b.emptyTip : "暂无数据");
    }

    public void showErrorView() {
        StatusViewBuilder b = builder;
        showStatus(b != null ? b.errorIcon : 0, b != null && b.errorTip != null ? b.errorTip : "加载失败");
    }

    public void showContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == statusLayout ? GONE : VISIBLE);
        }
    }

    private void showStatus(int icon, String tip) {
        ensureStatusLayout();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == statusLayout ? VISIBLE : GONE);
        }
        iconView.setVisibility(icon != 0 ? VISIBLE : GONE);
        if (icon != 0) iconView.setImageResource(icon);
        tipView.setText(tip);
        if (builder != null && builder.tipSize > 0) tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.tipSize);
        if (builder != null && builder.tipColor != 0) tipView.setTextColor(ContextCompat.getColor(getContext(), builder.tipColor));
    }

    private void ensureStatusLayout() {
        if (statusLayout != null) return;
        Context c = getContext();
        statusLayout = new LinearLayout(c);
        statusLayout.setOrientation(LinearLayout.VERTICAL);
        statusLayout.setGravity(Gravity.CENTER);
        iconView = new ImageView(c);
        tipView = new TextView(c);
        tipView.setGravity(Gravity.CENTER);
        statusLayout.addView(iconView);
        statusLayout.addView(tipView);
        addView(statusLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
