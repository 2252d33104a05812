/*
 * Bean that holds the share icon variants and their change delay, all as strings, with a plain
 * getter and setter for each; it does no parsing or checking.
 */
package com.zenmenix.android.component_content.content.info;

/**
 * The app info's changeShareInfo: the share icons (light and night, plain and red) and the delay in seconds before the icon changes.
 */
public class ChangeShareInfo {
    /**
     * Four icon strings in two pairs, a plain pair and a red pair.
     */
    private String ligShareIcon;
    private String nigShareIcon;
    private String ligRedShareIcon;
    private String nigRedShareIcon;
    /**
     * Kept as text even though it holds seconds. A number for timing comes only from parsing it,
     * and parsing null or non-numeric text throws.
     */
    private String changeShareIconDelay;

    public String getLigShareIcon() {
        return ligShareIcon;
    }

    public void setLigShareIcon(String ligShareIcon) {
        this.ligShareIcon = ligShareIcon;
    }

    public String getNigShareIcon() {
        return nigShareIcon;
    }

    public void setNigShareIcon(String nigShareIcon) {
        this.nigShareIcon = nigShareIcon;
    }

    public String getLigRedShareIcon() {
        return ligRedShareIcon;
    }

    public void setLigRedShareIcon(String ligRedShareIcon) {
        this.ligRedShareIcon = ligRedShareIcon;
    }

    public String getNigRedShareIcon() {
        return nigRedShareIcon;
    }

    public void setNigRedShareIcon(String nigRedShareIcon) {
        this.nigRedShareIcon = nigRedShareIcon;
    }

    public String getChangeShareIconDelay() {
        return changeShareIconDelay;
    }

    public void setChangeShareIconDelay(String changeShareIconDelay) {
        this.changeShareIconDelay = changeShareIconDelay;
    }
}
