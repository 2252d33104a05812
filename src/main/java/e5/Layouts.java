package e5;

import com.velvaro.news.R;

/**
 * Aliases of generated resource ids (layout).
 */
public final class Layouts {
    public static final int dialogAiRead = R.layout.dialog_ai_read;
}
