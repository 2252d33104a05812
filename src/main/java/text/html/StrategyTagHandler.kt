/*
 * Adapts Html.TagHandler to the strategy map. Each tag is lowercased with Locale.ROOT and sent to
 * its strategy's handleStart or handleEnd. Tags with no registered strategy are ignored.
 */
package text.html

import android.text.Editable
import android.text.Html
import org.xml.sax.XMLReader
import java.util.Locale

class StrategyTagHandler(mStrategyMap: HashMap<String, TagStrategy>) : Html.TagHandler {
    private val strategies: HashMap<String, TagStrategy> = mStrategyMap

    fun handleEndTag(tag: String, output: Editable) {
        // Keys are looked up in lowercase, so "CUSTOM_A" reaches the "custom_a" strategy.
        if (strategies!!.containsKey(tag.lowercase(Locale.ROOT))) {
            val tagStrategy: TagStrategy? =
                strategies[tag.lowercase(Locale.ROOT)]
            tagStrategy!!.handleEnd(output)
        }
    }

    fun handleStartTag(tag: String, output: Editable, xmlReader: XMLReader) {
        if (strategies!!.containsKey(tag.lowercase(Locale.ROOT))) {
            val tagStrategy: TagStrategy? =
                strategies[tag.lowercase(Locale.ROOT)]
            tagStrategy!!.handleStart(output, xmlReader)
        }
    }

    override fun handleTag(
        opening: Boolean,
        tag: String,
        output: Editable,
        xmlReader: XMLReader
    ) {
        if (opening) {
            handleStartTag(tag, output, xmlReader)
        } else {
            handleEndTag(tag, output)
        }
    }
}
