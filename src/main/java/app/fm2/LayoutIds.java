package app.fm2;

/**
 * These values are copied into the classes that use them at compile time.
 */
public final class LayoutIds {
  public static final int layout1 = 2130903040;

  public static final int layout2 = 2130903041;

  public static final int layout3 = 2130903042;
}
