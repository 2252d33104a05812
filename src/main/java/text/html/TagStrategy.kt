package text.html

import android.text.Editable
import org.xml.sax.XMLReader

/**
 * One custom tag's handling for HtmlRenderer: transform rewrites the html before parsing, the
 * StrategyTagHandler calls handleStart/handleEnd for each tag named getTag().
 */
interface TagStrategy {
    fun getTag(): String?
    fun transform(html: String): String
    fun handleStart(editable: Editable?, xmlReader: XMLReader?)
    fun handleEnd(editable: Editable?)
}
