package usercenter;

/** Data-binding variable ids (BR values) used by this package's bindings: _all is 0, the rest in alphabetical order. */
public final class BindingVariables {
    public static final int _all = 0;
    /** The same id as _all, under the name the binding classes read. */
    public static final int all = _all;
    public static final int areaCode = 1;
    public static final int cityInfo = 2;
    public static final int fragment = 3;
    public static final int loginType = 4;
    public static final int theme = 5;
    public static final int title = 6;
    public static final int userInfoFragment = 7;
    public static final int viewModel = 8;
}
