/*
 * Holds a single integer constant, resId, in a final class.
 */
package app.res.dimen;

public final class DimenIds {
  public static final int resId = 2131165277;
}
