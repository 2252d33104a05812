package contentcomponent;

public final class StringIds2 {
  /**
   * This constant is inlined at compile time, so callers keep the old value until rebuilt.
   */
  public static final int stringId = 2131820775;
}
