package component.pay;

/**
 * Aliases of generated resource ids (id).
 */
public final class IdRes2 {
    public static final int containerId = R.id.pay_container;
}
