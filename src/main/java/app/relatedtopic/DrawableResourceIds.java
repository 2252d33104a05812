/*
 * Holds two drawable resource ids as compile-time integer constants.
 */
package app.relatedtopic;

public final class DrawableResourceIds {
    public final static int drawableOne = 2131231230;
    public final static int drawableTwo = 2131231427;
}
