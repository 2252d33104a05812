package app.focus;

/**
 * Callers inline these at compile time, so change both sides together.
 */
public final class DrawableIds {
  public static final int drawable1 = 2131231101;

  public static final int drawable2 = 2131231102;

  public static final int drawable3 = 2131231103;

  public static final int drawable4 = 2131231104;
}
