/*
 * Aliases of the topic component's layout ids; most keep their resource names, and one camel-case
 * field is a second name for the detail container layout.
 */
package app.resources;

import com.velvaro.news.R;

/**
 * Aliases of generated resource ids (layout).
 */
public final class LayoutRes2 {
    public static final int component_topic_detail_container_layout = R.layout.component_topic_detail_container_layout;

    public static final int component_topic_detail_layout = R.layout.component_topic_detail_layout;

    public static final int component_topic_list_item_header_item_tag = R.layout.component_topic_list_item_header_item_tag;

    public static final int component_topic_list_item_section = R.layout.component_topic_list_item_section;

    public static final int component_topic_list_item_section_footer_load_more = R.layout.component_topic_list_item_section_footer_load_more;

    /**
     * Same layout as component_topic_detail_container_layout; the two fields always compare equal.
     */
    public static final int topicDetailContainer = R.layout.component_topic_detail_container_layout;
}
