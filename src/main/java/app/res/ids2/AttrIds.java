package app.res.ids2;

/**
 * Constant int fields are copied into callers at compile time; editing a value needs callers
 * rebuilt.
 */
public final class AttrIds {
    public static final int firstAttrId = 2130772019;
    public static final int secondAttrId = 2130772021;
    public static final int thirdAttrId = 2130772023;
    public static final int fourthAttrId = 2130772025;
}
