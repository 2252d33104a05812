/*
 * Holds a single fixed integer constant named as a drawable id.
 */
package app.resourceids;

public final class DrawableIds {
    public static final int drawableId = 2131165288;
}
