// Replacement for the XPopup library (not served here): only what the app calls.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.CenterPopupView;

/**
 * The builder ignores its context; asCustom only passes the back, outside-touch and maxWidth
 * options to the popup.
 */
public class XPopup {
    public static class Builder {
        private boolean dismissOnBackPressed = true;
        private boolean dismissOnTouchOutside = true;
        private int maxWidth;

        public Builder(Context context) {
        }

        public Builder dismissOnBackPressed(boolean dismiss) {
            dismissOnBackPressed = dismiss;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean dismiss) {
            dismissOnTouchOutside = dismiss;
            return this;
        }

        public Builder maxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        /** Hands the options to the popup and returns it, ready for show(). */
        public CenterPopupView asCustom(CenterPopupView popup) {
            popup.setPopupOptions(dismissOnBackPressed, dismissOnTouchOutside, maxWidth);
            return popup;
        }
    }
}
