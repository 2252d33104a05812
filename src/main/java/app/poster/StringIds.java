/*
 * Holds one fixed integer id as a public constant.
 */
package app.poster;

public final class StringIds {

    public static final int stringFirst = 2131820782;
}
