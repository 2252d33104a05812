package buy;

/** Data-binding variable ids (BR values) used by this package's bindings: _all is 0, the rest in alphabetical order. */
public final class BuyBindingIds {
    public static final int _all = 0;
    public static final int fragment = 1;
    public static final int viewState = 2;
}
