/*
 * Holds three integer constants, iconId, iconAltId and iconSelectedId, in one final class.
 */
package app.res.drawable;

public final class DrawableIds {
  public static final int iconId = 2131230850;

  public static final int iconAltId = 2131230926;

  public static final int iconSelectedId = 2131230984;
}
