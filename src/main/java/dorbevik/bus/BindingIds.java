package dorbevik.bus;

/** Data-binding variable ids (BR values) used by this package's bindings: _all is 0, the rest in alphabetical order. */
public final class BindingIds {
    public static final int _all = 0;
    public static final int fragment = 1;
    public static final int productInfo = 2;
    public static final int purchasedInfo = 3;
    public static final int recommendInfo = 4;
    public static final int viewModel = 5;
}
