/*
 * Holds four slide animation ids as constants taken from the package's generated R class: sliding
 * in and sliding out on each side.
 */
package weekly;

/**
 * Aliases of generated resource ids (anim).
 */
public final class ComponentWeeklyAnimIds {
    public static final int animslide_in_left = R.anim.animslide_in_left;

    public static final int animslide_in_right = R.anim.animslide_in_right;

    public static final int animslide_out_left = R.anim.animslide_out_left;

    public static final int animslide_out_right = R.anim.animslide_out_right;
}
