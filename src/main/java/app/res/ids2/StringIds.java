/*
 * Holds a single string resource identifier as a fixed integer literal.
 */
package app.res.ids2;

public final class StringIds {
    public static final int appNameStringId = 2131755792;
}
