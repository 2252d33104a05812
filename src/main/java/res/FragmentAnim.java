package res;

/**
 * Aliases of generated resource ids (anim).
 */
public final class FragmentAnim {
    public static final int enter = R.anim.enter;

    public static final int exit = R.anim.exit;

    public static final int popEnter = R.anim.pop_enter;

    public static final int popExit = R.anim.pop_exit;
}
