package pay;

import com.velvaro.news.R;

/**
 * Aliases of generated resource ids (id).
 */
public final class ComponentPayViewIds {
    public static final int amountEdit = R.id.amountEdit;
}
