package app.res.ids;

/** Data-binding variable ids (BR values) used by this package's bindings: _all is 0, the rest in alphabetical order. */
public final class BindingVariables {
    public static final int _all = 0;
    public static final int boughtModel = 1;
    public static final int count = 2;
    public static final int fragment = 3;
    public static final int index = 4;
    public static final int items = 5;
    public static final int presenter = 6;
    public static final int themeLiveData = 7;
    public static final int title = 8;
    public static final int viewModel = 9;
}
