package app.notify;

/** Data-binding variable ids (BR values) used by this package's bindings: _all is 0, the rest in alphabetical order. */
public final class BindingVariables {
    public static final int _all = 0;
    public static final int fragment = 1;
    public static final int memberInfo = 2;
    public static final int viewModel = 3;
}
