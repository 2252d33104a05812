/*
 * Aliases of the download component's layout ids: one fragment layout and one item layout for each
 * of the all-download, delete, magazine and my-download pages, each copying its R.layout value.
 */
package app.resourceids;

/**
 * Aliases of generated resource ids (layout).
 */
public final class LayoutRes {
    public static final int fragmentAllDownload = R.layout.fragment_all_download;

    public static final int fragmentDelete = R.layout.fragment_delete;

    public static final int fragmentMagazine = R.layout.fragment_magazine;

    public static final int fragmentMyDownload = R.layout.fragment_my_download;

    public static final int itemAllDownload = R.layout.item_all_download;

    public static final int itemDelete = R.layout.item_delete;

    public static final int itemMagazine = R.layout.item_magazine;

    public static final int itemMyDownload = R.layout.item_my_download;
}
