/*
 * Three layout ids for the default, group picture and topic layouts, renamed to camelCase from the
 * R fields.
 */
package search2;

/**
 * Aliases of generated resource ids (layout).
 */
public final class SearchLayoutIds {
    public static final int defaultLayoutId = R.layout.default_layout_id;

    public static final int groupPictureLayoutId = R.layout.group_picture_layout_id;

    public static final int topicLayoutId = R.layout.topic_layout_id;
}
