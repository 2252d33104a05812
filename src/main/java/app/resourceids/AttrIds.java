/*
 * Holds four fixed integer constants named as attribute ids, declared out of their name order.
 */
package app.resourceids;

public final class AttrIds {
    public static final int firstAttrId = 2130772019;

    public static final int fourthAttrId = 2130772025;

    public static final int secondAttrId = 2130772021;

    public static final int thirdAttrId = 2130772023;
}
