package format

import java.text.DecimalFormat

/** An exchange rate's change in basis points, with at most two decimals: -3.456 gives "-3.46". */
object RateFormatter {
    fun format(value: Double): String = DecimalFormat("0.##").format(value)
}
