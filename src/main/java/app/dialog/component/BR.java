package app.dialog.component;

/** Data-binding variable ids of this package: _all is 0, the rest follow in alphabetical order. */
public class BR {
    public static final int _all = 0;
    /** The same id as _all, under the name the binding classes read. */
    public static final int all = _all;
    public static final int dialog = 1;
    public static final int viewModel = 2;
}
