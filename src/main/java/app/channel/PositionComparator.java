/*
 * Orders ChannelInfo items by position ascending through Kotlin compareValues; mergeChannels sorts
 * forced items with it so each insert lands at its 1-based position.
 */
package app.channel;

import com.zenmenix.android.component_news.pager.info.ChannelInfo;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class PositionComparator<T> implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        Integer positionA = Integer.valueOf(((ChannelInfo) a).getPosition());
        int positionB = ((ChannelInfo) b).getPosition();
        return ComparisonsKt.compareValues(positionA, Integer.valueOf(positionB));
    }
}
