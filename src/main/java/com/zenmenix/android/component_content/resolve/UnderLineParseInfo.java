package com.zenmenix.android.component_content.resolve;

/**
 * What app_api/article/link answers for an underlined word's url: the page to show for it.
 */
public class UnderLineParseInfo {
    public String link;
}
