package com.zenmenix.android.component_board.info;

/**
 * One button of a board (announcement), parsed from BoardInfo.buttonList: its text, style, what a
 * click does (btnAction) and the url it opens.
 */
public class ButtonInfo {
    public String btnName;
    public int btnStyle;
    public int btnAction;
    public String btnActionUrl;

    public String getBtnName() {
        return btnName;
    }

    public int getBtnStyle() {
        return btnStyle;
    }

    public int getBtnAction() {
        return btnAction;
    }

    public String getBtnActionUrl() {
        return btnActionUrl;
    }
}
