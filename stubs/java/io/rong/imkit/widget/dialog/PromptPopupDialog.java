// Replacement for the RongCloud IM SDK (not served here): only what the app calls, kept in memory.
package io.rong.imkit.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import io.rong.imkit.R;

/** A prompt with a message, cancel and OK; OK dismisses it and tells the listener. */
public class PromptPopupDialog extends Dialog {
    public interface OnPromptButtonClickedListener {
        void onPositiveButtonClicked();
    }

    private final String message;
    private int layoutRes = R.layout.rc_dialog_popup_prompt_warning;
    private OnPromptButtonClickedListener listener;

    private PromptPopupDialog(Context context, String message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.message = message;
    }

    public static PromptPopupDialog newInstance(Context context, String message) {
        return new PromptPopupDialog(context, message);
    }

    /** A layout with the ids rc_prompt_message, rc_prompt_ok and rc_prompt_cancel. */
    public PromptPopupDialog setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public PromptPopupDialog setPromptButtonClickedListener(OnPromptButtonClickedListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutRes);
        ((TextView) findViewById(R.id.rc_prompt_message)).setText(message);
        findViewById(R.id.rc_prompt_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.rc_prompt_ok).setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onPositiveButtonClicked();
        });
    }
}
