package search2;

/** Data-binding variable ids (BR values) used by this package's bindings: _all is 0, the rest in alphabetical order. */
public final class BindingIds {
    public static final int _all = 0;
    public static final int article = 1;
    public static final int filtrateInfo = 2;
    public static final int fragment = 3;
    public static final int presenter = 4;
    public static final int theme = 5;
    public static final int viewModel = 6;
}
