package app.html

import org.xml.sax.XMLReader

abstract class BaseTagStrategy : TagStrategy {

    protected var tagName: String? = null

    // Reads an attribute of the element being parsed through reflection on the reader's internals;
    // attributes are stored five strings per entry, the name at offset 1 and the value at offset 4.
    protected open fun getAttribute(xmlReader: XMLReader, property: String): String? {

        try {
            val theNewElementField = xmlReader.javaClass.getDeclaredField("theNewElement")
            theNewElementField.isAccessible = true
            val element = theNewElementField.get(xmlReader)

            val theAttsField = element.javaClass.getDeclaredField("theAtts")
            theAttsField.isAccessible = true
            val attributes = theAttsField.get(element)

            // Field data = String[]
            val dataField = attributes.javaClass.getDeclaredField("data")
            dataField.isAccessible = true
            val data = dataField.get(attributes) as Array<String>

            // Field length = int
            val lengthField = attributes.javaClass.getDeclaredField("length")
            lengthField.isAccessible = true
            val length = lengthField.get(attributes) as Int

            // Names are compared exactly and case-sensitively, and the first match wins. For
            // example, entry 1 has its name at data[6] and its value at data[9].
            if (length > 0) {
                for (i in 0 until length) {
                    if (property == data[i * 5 + 1]) {
                        return data[i * 5 + 4]
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * This is null unless a subclass sets tagName.
     */
    override fun getTag(): String? {
        return tagName
    }
}
