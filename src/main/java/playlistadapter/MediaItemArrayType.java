/*
 * Supplies the Object[] type that buildMediaItemsJson passes to Moshi.
 */
package playlistadapter;

import http.TypeToken;

public final class MediaItemArrayType extends TypeToken<Object[]> {
}
