// Replacement for the XPopup library (not served here): only what the app calls.
// The popup is a FrameLayout that inflates getImplLayoutId() into itself on the first show(), then calls
// initPopupContent() (so subclasses can findViewById), and sits centred in an android.app.Dialog over its
// activity. Back dismisses it only with dismissOnBackPressed, a touch outside only with dismissOnTouchOutside;
// maxWidth (if > 0) caps its width.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * Inflates and builds the dialog only on the first show; later shows reuse it and reapply
 * dismissOnTouchOutside, while the back override reads dismissOnBackPressed when back is pressed.
 * No show or dismiss animation runs, and dismiss before any show does nothing.
 */
public abstract class CenterPopupView extends FrameLayout {
    private boolean dismissOnBackPressed = true;
    private boolean dismissOnTouchOutside = true;
    private int maxWidth;
    private Dialog dialog;

    public CenterPopupView(Context context) {
        super(context);
    }

    protected abstract int getImplLayoutId();

    protected void initPopupContent() {
    }

    /** Set by XPopup.Builder.asCustom. */
    public void setPopupOptions(boolean dismissOnBackPressed, boolean dismissOnTouchOutside, int maxWidth) {
        this.dismissOnBackPressed = dismissOnBackPressed;
        this.dismissOnTouchOutside = dismissOnTouchOutside;
        this.maxWidth = maxWidth;
    }

    public void show() {
        if (dialog == null) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this);
            initPopupContent();
            dialog = new Dialog(getContext()) {
                @Override
                public void onBackPressed() {
                    if (dismissOnBackPressed) {
                        super.onBackPressed();
                    }
                }
            };
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(this);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCanceledOnTouchOutside(dismissOnTouchOutside);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxWidth > 0 && MeasureSpec.getSize(widthMeasureSpec) > maxWidth) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.getMode(widthMeasureSpec));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
