/*
 * Holds four attribute identifiers written as fixed integer literals, together with four animation
 * resource IDs read from the generated R class.
 */
package app.res.ids2;

import com.velvaro.news.R;

public final class AttrIds {
    public static final int firstAttrId = 2130772019;
    public static final int secondAttrId = 2130772021;
    public static final int thirdAttrId = 2130772023;
    public static final int fourthAttrId = 2130772025;

    /**
     * Unlike the literals above, these four come from R.anim instead of being written out as
     * numbers.
     */
    public static final int component_download_enter = R.anim.component_download_enter;

    public static final int component_download_pop_enter = R.anim.component_download_pop_enter;

    public static final int component_download_exit = R.anim.component_download_exit;

    public static final int component_download_pop_exit = R.anim.component_download_pop_exit;
}
