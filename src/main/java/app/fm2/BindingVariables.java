package app.fm2;

/** Data-binding variable ids (BR values) used by this package's bindings: _all is 0, the rest in alphabetical order. */
public final class BindingVariables {
    public static final int _all = 0;
    public static final int adapter = 1;
    public static final int detailModel = 2;
    public static final int fragment = 3;
    public static final int playlistViewModel = 4;
    public static final int program = 5;
    public static final int progressViewModel = 6;
    public static final int viewModel = 7;
}
