/*
 * Holds one integer constant, layoutId, for other code to read.
 */
package app.data;

public final class ResourceIds {

  public static final int layoutId = 2131165286;
}
