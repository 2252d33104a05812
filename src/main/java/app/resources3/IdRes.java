package app.resources3;

/**
 * Aliases of generated resource ids (id).
 */
public final class IdRes {
    public static final int desc = R.id.desc;

    public static final int title = R.id.title;
}
