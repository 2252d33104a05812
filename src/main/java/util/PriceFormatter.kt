package util

import app.timeutil.PercentFormatter

/** A stock's change as the stock card shows it: "+1.20 +0.35%", or "-1.20 -0.35%" after a fall. */
object PriceFormatter {
    /** The price change, signed, and a space before the rate. */
    fun formatPrice(priceChange: Double, @Suppress("UNUSED_PARAMETER") changeRate: Double): String =
        (if (priceChange < 0) "" else "+") + PercentFormatter.INSTANCE.format2(priceChange) + " "

    fun formatRate(changeRate: Double): String = PercentFormatter.INSTANCE.formatSigned(changeRate)
}
