/*
 * Adds icon images after a time label on a TextView. setTimeLabel replaces the view's text, then
 * picks an icon resource by label type and duration (or by current theme). appendIconSpan then
 * covers a short placeholder string with a CenteredImageSpan and appends it, so the placeholder
 * letters are drawn as the image.
 */
package app.timeutil;

import android.text.SpannableString;
import android.text.Spanned;
import android.widget.TextView;

import app.theme.attrs.TimeIcons;
import app.util.AppEnv;

import theme.ThemeColors;
import theme.ThemeObservable;

import kotlin.jvm.internal.Intrinsics;

public final class TextSpanHelper {
    public static final TextSpanHelper INSTANCE = new TextSpanHelper();

    /**
     * The span covers the whole of text, so its characters appear as the image. The span is built
     * with the application context from AppEnv, not the view's context.
     */
    public final void appendIconSpan(TextView tv, String text, int resId, boolean compact) {
        Intrinsics.checkNotNullParameter(tv, "tv");
        Intrinsics.checkNotNullParameter(text, "text");
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new CenteredImageSpan(AppEnv.INSTANCE.getAppContext(), resId, compact), 0,
                text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.append(spannableString);
    }

    /**
     * label 1 appends the icon for a duration of 3, 6, 9, 12, 24, 48 or 72. label 2 appends the
     * day icon when ThemeObservable's value equals ThemeColors.Day and the night icon otherwise.
     * Any other label leaves only the text. Example: label 1 with duration 24 shows timeShow
     * followed by hours24.
     */
    public final void setTimeLabel(TextView textView, String timeShow, int label, int duration) {
        Intrinsics.checkNotNullParameter(textView, "textView");
        textView.setText(timeShow);
        if (label != 1) {
            if (label == 2) {
                appendIconSpan(textView, "key", (ThemeObservable.INSTANCE.getValue() == ThemeColors.Day) ? TimeIcons.dayIcon : TimeIcons.nightIcon, false);
            }
        } else {
            int id;
            if (duration != 3) {
                if (duration != 6) {
                    if (duration != 9) {
                        if (duration != 12) {
                            if (duration != 24) {
                                if (duration != 48) {
                                    if (duration != 72) {
                                        // An unlisted duration returns here, leaving only the
                                        // plain text already set.
                                        return;
                                    }
                                    id = TimeIcons.hours72;
                                } else {
                                    id = TimeIcons.hours48;
                                }
                            } else {
                                id = TimeIcons.hours24;
                            }
                        } else {
                            id = TimeIcons.hours12;
                        }
                    } else {
                        id = TimeIcons.hours9;
                    }
                } else {
                    id = TimeIcons.hours6;
                }
            } else {
                id = TimeIcons.hours3;
            }
            appendIconSpan(textView, "clc", id, false);
        }
    }
}
