/*
 * Holds a single integer constant, resId, in a final class.
 */
package app.res.layout;

public final class LayoutIds {
  public static final int resId = 2131558493;
}
