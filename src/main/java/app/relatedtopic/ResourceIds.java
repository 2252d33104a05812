/*
 * Aliases for the related-topic package's generated view ids; every field keeps the name of the
 * R.id entry whose value it copies, so alias and resource match by name.
 */
package app.relatedtopic;

import com.velvaro.news.R;

/**
 * Aliases of generated resource ids (id).
 */
public final class ResourceIds {
    public static final int fragmentContainer = R.id.fragmentContainer;

    public static final int front_ground = R.id.front_ground;

    public static final int front_line = R.id.front_line;

    public static final int item_title = R.id.item_title;

    public static final int more = R.id.more;

    public static final int root = R.id.root;

    public static final int root_view = R.id.root_view;
}
