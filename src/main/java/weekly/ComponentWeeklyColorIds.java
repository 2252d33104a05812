/*
 * Holds four tint color ids from the generated R class: a dark one and a light one for day, and a
 * dark one and a light one for night.
 */
package weekly;

/**
 * Aliases of generated resource ids (color).
 */
public final class ComponentWeeklyColorIds {
    public static final int dayDarkTint = R.color.dayDarkTint;

    public static final int dayLightTint = R.color.dayLightTint;

    public static final int nightDarkTint = R.color.nightDarkTint;

    public static final int nightLightTint = R.color.nightLightTint;
}
