/*
 * Two fixed integer constants, referenced elsewhere by their field names.
 */
package contentcomponent;

public final class AttrIds {
  public static final int primaryAttr = 2130771995;
  public static final int secondaryAttr = 2130771996;
}
