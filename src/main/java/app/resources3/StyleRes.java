/*
 * Aliases a single style resource id from R as a constant.
 */
package app.resources3;

@SuppressWarnings("unused")
public final class StyleRes {
    public static final int dialogStyleId = R.style.DialogStyleId;
}
