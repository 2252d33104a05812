/*
 * Holds int ids for this package: four literal values and six aliases of R.anim entries. popEnter
 * and pop_enter read the same R field, as do popExit and pop_exit.
 */
package app.fm2;

public final class AttrIds {
  public static final int attr1 = 2130772019;

  public static final int attr2 = 2130772021;

  public static final int attr3 = 2130772023;

  public static final int attr4 = 2130772025;

  public static final int enter = R.anim.enter;

  public static final int exit = R.anim.exit;

  public static final int popEnter = R.anim.pop_enter;

  public static final int popExit = R.anim.pop_exit;

  public static final int pop_enter = R.anim.pop_enter;

  public static final int pop_exit = R.anim.pop_exit;
}
