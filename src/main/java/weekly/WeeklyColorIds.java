package weekly;

/**
 * Aliases of generated resource ids (color).
 */
public final class WeeklyColorIds {
    public static final int dayColor = R.color.dayColor;

    public static final int nightColor = R.color.nightColor;
}
