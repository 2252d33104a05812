package app.focus;

/**
 * Callers keep compiled copies of these values, so recompile them after a change.
 */
public final class StringIds {
  public static final int string1 = 2131755349;

  public static final int string2 = 2131755352;

  public static final int string3 = 2131755792;
}
