/*
 * Routes Html tag callbacks to the strategy registered under the lowercased tag name, calling
 * onOpen for opening tags and onClose for closing ones. Tags with no registered strategy are
 * ignored.
 */
package app.html

import android.text.Editable
import android.text.Html
import org.xml.sax.XMLReader
import java.util.HashMap
import java.util.Locale

class StrategyTagHandler (strategies: HashMap<String, TagStrategy>) : Html.TagHandler {

    /**
     * The caller's map is held by reference, so later changes to it affect dispatch.
     */
    private val strategies: HashMap<String, TagStrategy> = strategies

    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        if (opening) {
            openTag(tag, output, xmlReader)
        } else {
            closeTag(tag, output)
        }
    }

    private fun openTag(
        tag: String,
        output: Editable,
        xmlReader: XMLReader
    ) {
        // Map keys must be lowercase to match, since "CUSTOM_A" is looked up as "custom_a".
        if (strategies.containsKey(tag.lowercase(Locale.ROOT))) {
            strategies[tag.lowercase(Locale.ROOT)]!!.onOpen(output, xmlReader)
        }
    }

    private fun closeTag(tag: String, output: Editable) {
        if (strategies.containsKey(tag.lowercase(Locale.ROOT))) {
            strategies[tag.lowercase(Locale.ROOT)]!!.onClose(output)
        }
    }
}
