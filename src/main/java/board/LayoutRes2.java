package board;

/**
 * Aliases of generated resource ids (layout).
 */
public final class LayoutRes2 {
    public static final int boardDialog = R.layout.board_dialog;
}
