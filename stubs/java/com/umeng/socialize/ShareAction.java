// Plain stand-in for the Umeng share SDK (not served here): only what the app calls.
// open() shows the share board as a Dialog over the activity: the config's title, one button per display
// platform, one per added button, and the cancel button. A tap dismisses the board and reaches the board
// listener with the platform, or with null media and a SnsPlatform holding the added button's keyword.
// share() sends nothing (no WeChat here): it logs the platform and the web page's url and title, and answers the
// share listener with onStart and onResult.
package com.umeng.socialize;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {
    private final Activity activity;
    private final List<SHARE_MEDIA> displayList = new ArrayList<>();
    private final List<String[]> buttons = new ArrayList<>();
    private ShareBoardlistener boardListener;
    private UMShareListener callback;
    private SHARE_MEDIA platform;
    private UMWeb web;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList.clear();
        for (SHARE_MEDIA media : list) {
            displayList.add(media);
        }
        return this;
    }

    /**
     * The icon and gray icon are ignored here, so the board shows text buttons only; the real
     * share board draws the icons.
     */
    public ShareAction addButton(String showword, String keyword, String icon, String grayIcon) {
        buttons.add(new String[]{showword, keyword});
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        this.boardListener = listener;
        return this;
    }

    public void open(ShareBoardConfig config) {
        Dialog dialog = new Dialog(activity);
        LinearLayout board = new LinearLayout(activity);
        board.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(activity);
        title.setText(config.getTitleText());
        board.addView(title);
        for (SHARE_MEDIA media : displayList) {
            SnsPlatform sns = new SnsPlatform();
            sns.mKeyword = media.name();
            addEntry(dialog, board, media == SHARE_MEDIA.WEIXIN ? "微信" : "朋友圈", sns, media);
        }
        for (String[] button : buttons) {
            SnsPlatform sns = new SnsPlatform();
            sns.mKeyword = button[1];
            addEntry(dialog, board, button[0], sns, null);
        }
        Button cancel = new Button(activity);
        cancel.setText(config.getCancelButtonText());
        cancel.setOnClickListener(v -> dialog.dismiss());
        board.addView(cancel);
        dialog.setContentView(board);
        if (config.getShareboardPostion() == ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        dialog.show();
    }

    private void addEntry(Dialog dialog, LinearLayout board, String text, SnsPlatform sns, SHARE_MEDIA media) {
        Button button = new Button(activity);
        button.setText(text);
        button.setOnClickListener(v -> {
            dialog.dismiss();
            boardListener.onclick(sns, media);
        });
        board.addView(button);
    }

    /**
     * Both callbacks fire at once on the calling thread, and onError and onCancel never fire; the
     * real share() reports only after the platform's app returns.
     */
    public void share() {
        Log.i("ShareAction", "share " + platform + ": " + web.toUrl() + " " + web.getTitle());
        callback.onStart(platform);
        callback.onResult(platform);
    }
}
