/*
 * Aliases for the related-topic package's generated layout ids; the first three fields rename
 * their layouts in camel case, while the last three keep the resource names unchanged.
 */
package app.relatedtopic;

import com.velvaro.news.R;

/**
 * Aliases of generated resource ids (layout).
 */
public final class LayoutIds {
    public static final int companyItem = R.layout.company_item;

    public static final int containerActivity = R.layout.container_activity;

    public static final int personItem = R.layout.person_item;

    public static final int related_topic_foot_more = R.layout.related_topic_foot_more;

    public static final int related_topic_head_view = R.layout.related_topic_head_view;

    public static final int related_topic_no_decor = R.layout.related_topic_no_decor;
}
