/*
 * Exposes four anim resource ids as constants; popEnter and pop_enter hold the same id, as do
 * popExit and pop_exit.
 */
package usercenter;

/**
 * Aliases of generated resource ids (anim).
 */
public final class AnimRes {
    public static final int enter = R.anim.enter;

    public static final int exit = R.anim.exit;

    public static final int popEnter = R.anim.pop_enter;

    public static final int popExit = R.anim.pop_exit;

    public static final int pop_enter = R.anim.pop_enter;

    public static final int pop_exit = R.anim.pop_exit;
}
