package dg;

/**
 * Aliases of generated resource ids (string).
 */
public final class StatusStrings {
    public static final int lib_status_no_network = R.string.lib_status_no_network;
}
