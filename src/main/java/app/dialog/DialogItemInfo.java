/*
 * Holds one dialog entry's text and style and derives its layout values from the style.
 * Description items wrap their height, use 13dp text and show up to five lines. Every other style
 * gets a fixed 56dp height, 17dp text and a single line. Text color is chosen per style from the
 * current theme. Equality and hashing use both fields.
 */
package app.dialog;

import android.view.ViewGroup;

import com.zenmenix.android.component_dialog.DialogStyle;

import kotlin.jvm.internal.Intrinsics;

import app.util.DimensionUtils;

import theme.ThemeColors;
import theme.ThemeObservable;

public final class DialogItemInfo {
    public final String text;
    public final DialogStyle style;

    /**
     * Throws at construction if either argument is null, so later switches on style never see
     * null.
     */
    public DialogItemInfo(String text, DialogStyle type) {
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(type, "type");
        this.text = text;
        this.style = type;
    }

    public final int getHeight() {
        // A Description item yields WRAP_CONTENT; any other style yields 56dp converted to pixels
        // and truncated to int.
        return DialogStyle.Description == style ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) DimensionUtils.dipToPx(56);
    }

    public final int getTextSize() {
        return (int) DimensionUtils.dipToPx(DialogStyle.Description == style ? 13 : 17);
    }

    public final int getMaxLines() {
        return DialogStyle.Description == style ? 5 : 1;
    }

    public final String getText() {
        return text;
    }

    // Light-theme color first, dark-theme color second; null when no theme is set.
    public final Integer getTextColor() {
        ThemeColors themeColors;
        // The theme is read fresh on each call, so the color follows theme changes.
        switch (style) {
            case HighRisk: themeColors = ThemeObservable.INSTANCE.getValue();
                return themeColors != null ? themeColors.getColor("#FFFF5349", "#FFA23B35") : null;

            case Description: themeColors = ThemeObservable.INSTANCE.getValue();
                return themeColors != null ? themeColors.getColor("#FF999999", "#FF747474") : null;

            default:
                themeColors = ThemeObservable.INSTANCE.getValue();
                return themeColors != null ? themeColors.getColor("#FF181818", "#FFE0E0E0") : null;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof DialogItemInfo)) {
            return false;
        } else {
            DialogItemInfo other = (DialogItemInfo) o;
            // Text is compared first, and style is compared only when the texts match.
            return !Intrinsics.areEqual(text, other.text) ? false : style == other.style;
        }
    }

    @Override
    public int hashCode() {
        // Enum hashCode is identity-based, so hash values can differ between runs.
        return text.hashCode() * 31 + style.hashCode();
    }

    @Override
    public String toString() {
        return "ItemInfo(text=" + text + ", type=" + style + ")";
    }
}
