package board;

/**
 * Aliases of generated resource ids (layout).
 */
public final class LayoutRes {
    public static final int boardDialog = R.layout.board_dialog;
}
