package message;

/**
 * Aliases of generated resource ids (drawable).
 */
public final class MessageDrawables {
    public static final int item_text_placeholder = R.drawable.item_text_placeholder;
}
