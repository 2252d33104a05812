/*
 * Holds a single literal menu id under the name menu1.
 */
package app.fm2;

public final class MenuIds {
  public static final int menu1 = 2130968698;
}
