package app.channel;

import com.zenmenix.android.component_news.pager.info.ChannelInfo;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders flagged mini channels by ascending orderId. A non-ChannelInfo argument fails the cast.
 */
public final class MiniFlaggedOrderComparator<T> implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        Integer valueOf = Integer.valueOf(((ChannelInfo) a).getOrderId());
        int order1 = ((ChannelInfo) b).getOrderId();
        return ComparisonsKt.compareValues(valueOf, Integer.valueOf(order1));
    }
}
