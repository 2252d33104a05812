package app.relatedtopic;

/**
 * Holds two layout resource ids as compile-time integer constants.
 */
public final class LayoutResourceIds {
    public final static int layoutOne = 2131099695;
    public final static int layoutTwo = 2131099696;
}
