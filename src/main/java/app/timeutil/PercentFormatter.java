/*
 * Formats doubles with at least one integer digit and exactly two decimals, optionally as a signed
 * percentage.
 */
package app.timeutil;

import java.text.DecimalFormat;

import kotlin.jvm.internal.Intrinsics;

public final class PercentFormatter {
    public static final PercentFormatter INSTANCE = new PercentFormatter();

    public final String format2(double number) {
        DecimalFormat df = new DecimalFormat("##0.00");
        return df.format(number);
    }

    /**
     * Negative values already carry their minus sign, so only zero and positive values get "+".
     * For example, 1.5 gives "+1.50%", 0 gives "+0.00%" and -2.5 gives "-2.50%".
     */
    public final String formatSigned(double number) {
        DecimalFormat df = new DecimalFormat("##0.00");
        if (number < 0) {
            return Intrinsics.stringPlus(df.format(number), "%");
        } else {
            return "+" + df.format(number) + "%";
        }
    }
}
