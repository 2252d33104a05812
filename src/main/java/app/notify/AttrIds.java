/*
 * Holds four fixed integer ids as public constants; it has no behaviour.
 */
package app.notify;

public final class AttrIds {

    public static final int attrFirst = 2130772019;

    public static final int attrSecond = 2130772021;

    public static final int attrThird = 2130772023;

    public static final int attrFourth = 2130772025;
}
