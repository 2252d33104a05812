package contentcomponent;

/** Data-binding variable ids of this package: _all is 0, the rest follow in alphabetical order. */
public class BR {
    public static final int _all = 0;
    public static final int audioInfo = 1;
    public static final int audioViewModel = 2;
    public static final int fragment = 3;
    public static final int image = 4;
    public static final int viewModel = 5;
}
