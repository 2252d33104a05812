/*
 * Holds one fixed integer id as a public constant.
 */
package app.poster;

public final class AttrIds {

    public static final int attrFirst = 2130772003;
}
