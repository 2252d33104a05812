/*
 * Copies six generated R.string ids into constants of package g8; each constant holds the same int
 * as the R.string field it is assigned from, so either name gives the same resource.
 */
package g8;

import com.velvaro.news.R;

/**
 * Aliases of generated resource ids (string).
 */
public final class StringIds {
    public static final int addToPlayListTitle = R.string.addToPlayListTitle;

    public static final int add_to_playlist_failed = R.string.add_to_playlist_failed;

    public static final int add_to_playlist_success = R.string.add_to_playlist_success;

    public static final int chooseArticleAudioTitle = R.string.chooseArticleAudioTitle;

    public static final int emptyAudioList = R.string.emptyAudioList;

    public static final int playlistLimitReached = R.string.playlistLimitReached;
}
