package text.html

import org.xml.sax.XMLReader
import java.lang.reflect.Field

abstract class BaseTagStrategy : TagStrategy {
    /**
     * Key under which HtmlRenderer registers the strategy. It must be set before registration.
     */
    var tagName: String? = null

    override fun getTag(): String? {
        return tagName
    }

    // Reads an attribute of the element being parsed from the parser's internal attribute storage,
    // which keeps five strings per attribute: the name at offset 1 and the value at offset 4.
    open fun getAttributeValue(
        xmlReader: XMLReader,
        property: String
    ): String? {
        // Any missing field or type mismatch lands in the catch, and the method returns null.
        try {
            val elementField: Field =
                xmlReader.javaClass.getDeclaredField("theNewElement")
            elementField.isAccessible = true
            val element = elementField.get(xmlReader)
            val attsField: Field =
                element.javaClass.getDeclaredField("theAtts")
            attsField.isAccessible = true
            val atts = attsField.get(element)
            val dataField: Field =
                atts.javaClass.getDeclaredField("data")
            dataField.isAccessible = true
            val data = dataField.get(atts) as Array<String>
            val lengthField: Field =
                atts.javaClass.getDeclaredField("length")
            lengthField.isAccessible = true
            val len = lengthField.get(atts) as Int
            for (i in 0 until len) {
                // Returns the first match. For example, attribute index 1 has its name at data[6]
                // and its value at data[9].
                if (property == data[i * 5 + 1]) {
                    return data[i * 5 + 4]
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
