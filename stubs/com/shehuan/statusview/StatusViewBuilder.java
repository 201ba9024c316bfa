// A small replacement for SheHuan StatusView's StatusViewBuilder, written for this project from its
// callers; not the library itself. It holds the icons, tips and text style that StatusView shows
// (this stand-in has no retry button: the callers turn it off).
package com.shehuan.statusview;

public class StatusViewBuilder {
    int emptyIcon;
    int errorIcon;
    String emptyTip;
    String errorTip;
    int tipSize;
    int tipColor;
    boolean showEmptyRetry = true;
    boolean showErrorRetry = true;

    private StatusViewBuilder(Builder b) {
        emptyIcon = b.emptyIcon;
        errorIcon = b.errorIcon;
        emptyTip = b.emptyTip;
        errorTip = b.errorTip;
        tipSize = b.tipSize;
        tipColor = b.tipColor;
        showEmptyRetry = b.showEmptyRetry;
        showErrorRetry = b.showErrorRetry;
    }

    public static class Builder {
        private int emptyIcon;
        private int errorIcon;
        private String emptyTip;
        private String errorTip;
        private int tipSize;
        private int tipColor;
        private boolean showEmptyRetry = true;
        private boolean showErrorRetry = true;

        public Builder setEmptyIcon(int emptyIconRes) {
            emptyIcon = emptyIconRes;
            return this;
        }

        public Builder setErrorIcon(int errorIconRes) {
            errorIcon = errorIconRes;
            return this;
        }

        /** The empty-state text (the method is spelled as the callers spell it). */
        public Builder setEmptyip(String tip) {
            emptyTip = tip;
            return this;
        }

        public Builder setErrorTip(String tip) {
            errorTip = tip;
            return this;
        }

        /** Text size in sp. */
        public Builder setTipSize(int sp) {
            tipSize = sp;
            return this;
        }

        /** A colour resource id. */
        public Builder setTipColor(int colorRes) {
            tipColor = colorRes;
            return this;
        }

        public Builder showEmptyRetry(boolean show) {
            showEmptyRetry = show;
            return this;
        }

        public Builder showErrorRetry(boolean show) {
            showErrorRetry = show;
            return this;
        }

        public StatusViewBuilder build() {
            return new StatusViewBuilder(this);
        }
    }
}
