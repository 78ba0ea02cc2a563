/*
 * Shows a centered privacy consent popup built from the pop_privacy layout: a fixed notice, agree
 * and reject buttons, and a line of three bracketed document titles styled as colored links
 * without underlines. Each link opens BaseHtmlActivity with that document's URL and title. Both
 * buttons report to the optional OnRejectListener set through setCallBack and then dismiss the
 * popup.
 */
package cn.torlafen.ts.Utils.view;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import cn.torlafen.ts.Class.flutter.BaseHtmlActivity;
import cn.torlafen.ts.Class.mvvm.App;
import cn.torlafen.ts.R;

import com.lxj.xpopup.core.CenterPopupView;

public class PrivacyPopup extends CenterPopupView {

    /**
     * Optional; when it is null, the buttons only dismiss the popup.
     */
    private OnRejectListener listener;

    public PrivacyPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    public void initPopupContent() {
        // The views are looked up only after the superclass has set up the content, so these ids
        // must exist in pop_privacy.
        super.initPopupContent();

        final TextView tv_tips = findViewById(R.id.tv_tips);
        final TextView tv_privacy = findViewById(R.id.tv_privacy);
        final TextView tv_agree = findViewById(R.id.tv_agree);
        final TextView tv_reject = findViewById(R.id.tv_reject);

        tv_tips.setText("感谢您使用示例app！为了方便您详细的了解您的权利和义务，请您务必仔细阅读并理解协议和隐私政策的条款。");

        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismissal, and the popup closes even when no listener
                // was set.
                if(listener != null) {
                    listener.accept();
                }
                dismiss();
            }
        });
        tv_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.reject();
                }
                dismiss();
            }
        });

        // The span offsets below index this exact text. Characters 0 to 4 are the plain prefix,
        // and each title runs from its opening bracket to just past its closing one, for example 5
        // to 13 for the first eight-character title. Changing the text means recomputing all three
        // ranges.
        SpannableString spannabledString = new SpannableString("查看完整版《示例隐私政策》《个人信息收集清单》《第三方信息共享清单》");

        // Shared handler that dispatches on the view's tag. Each span writes its bracketed title
        // into the TextView's tag and then calls this handler, which picks the matching page; a
        // null, empty, or unmatched tag opens nothing.
        View.OnClickListener onclick = new View.OnClickListener(){
            public void onClick(View view) {
                String tag=(String)view.getTag();
                if(tag!=null && !"".equals(tag)){
                    if(tag.equals("《示例隐私政策》")){
                        Intent intent = new Intent(getContext(), BaseHtmlActivity.class);
                        intent.putExtra("url","https://share.example/share/share/privacyAgreement");
                        intent.putExtra("title","示例隐私政策");
                        getContext().startActivity(intent);
                    }else if(tag.equals("《个人信息收集清单》")){
                        Intent intent = new Intent(getContext(), BaseHtmlActivity.class);
                        intent.putExtra("url","https://share.example/share/share/personalInfoList");
                        intent.putExtra("title","个人信息收集清单");
                        getContext().startActivity(intent);
                    }else if(tag.equals("《第三方信息共享清单》")){
                        Intent intent = new Intent(getContext(), BaseHtmlActivity.class);
                        intent.putExtra("url","https://share.example/share/share/thridInfoList");
                        intent.putExtra("title", "第三方信息共享清单");
                        getContext().startActivity(intent);
                    }
                }
            }
        };



        spannabledString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The tag is set on the whole TextView, so it keeps the last clicked title until
                // the next click overwrites it.
                widget.setTag("《示例隐私政策》");
                onclick.onClick(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Removes the underline that ClickableSpan draws by default; the same range also
                // gets its own ForegroundColorSpan.
                ds.setUnderlineText(false);
            }
        }, 5,13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Colors the title with ts_bg_1, resolved through the application instance rather than the
        // popup's context.
        spannabledString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(App.instance, R.color.ts_bg_1)), 5,13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannabledString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                widget.setTag("《个人信息收集清单》");
                onclick.onClick(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, 13,23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The second title, indices 13 to 23, covers the ten characters of the personal
        // information list.
        spannabledString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(App.instance, R.color.ts_bg_1)), 13,23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannabledString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                widget.setTag("《第三方信息共享清单》");
                onclick.onClick(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, 23,34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The third title, indices 23 to 34, ends exactly at the string's length of 34.
        spannabledString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(App.instance, R.color.ts_bg_1)), 23,34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_privacy.setMovementMethod(LinkMovementMethod.getInstance());//必须设置可点击否则点击事件无效
        tv_privacy.setText(spannabledString);

    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_privacy;
    }

    public void setCallBack(OnRejectListener listener){
        this.listener = listener;
    }

    /**
     * Despite its name, it carries both outcomes: accept on agree and reject on refuse.
     */
    public interface OnRejectListener{
        void accept();
        void reject();
    }
}
