package component.pay;

/**
 * Aliases of generated resource ids (id).
 */
public final class PayInputIds {
    public static final int password_input = R.id.password_input;
}
