package screenshot;

/** Data-binding variable ids of this package: _all is 0, the rest follow in alphabetical order. */
public class BR {
    public static final int _all = 0;
    public static final int screenShot = 1;
    public static final int viewModel = 2;
}
