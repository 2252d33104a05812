package playlistadapter;

import json.TypeHolder;

/**
 * Supplies the Object[] type that ChooseAudioAdapter serializes selected items with.
 */
public final class MediaItemArrayType extends TypeHolder<Object[]> {
}
