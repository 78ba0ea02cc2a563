// Plain stand-in for the Umeng share SDK (not served here): the board settings the app sets, read by ShareAction.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    public static final int SHAREBOARD_POSITION_BOTTOM = 3;

    private int position;
    private String titleText;
    private String cancelButtonText;

    public void setShareboardPostion(int position) {
        this.position = position;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setCancelButtonText(String cancelButtonText) {
        this.cancelButtonText = cancelButtonText;
    }

    public int getShareboardPostion() {
        return position;
    }

    public String getTitleText() {
        return titleText;
    }

    public String getCancelButtonText() {
        return cancelButtonText;
    }
}
