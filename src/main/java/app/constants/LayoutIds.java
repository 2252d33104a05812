/*
 * Holds four fixed integer constants, named as layout ids, for other code to reference.
 */
package app.constants;

public final class LayoutIds {

    public static final int firstLayoutId = 2131493070;

    public static final int secondLayoutId = 2131493071;

    public static final int thirdLayoutId = 2131493072;

    public static final int fourthLayoutId = 2131493073;
}
