/*
 * Holds a single fixed integer constant named as a value id.
 */
package app.resourceids;

public final class ValueIds {
    public static final int valueId = 2131099702;
}
