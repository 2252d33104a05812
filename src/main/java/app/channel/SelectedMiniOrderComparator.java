/*
 * Orders ChannelInfo items by orderId ascending through Kotlin compareValues;
 * getSelectedMiniChannels sorts its result with it, and ties keep stored order.
 */
package app.channel;

import com.zenmenix.android.component_news.pager.info.ChannelInfo;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class SelectedMiniOrderComparator<T> implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        Integer orderA = Integer.valueOf(((ChannelInfo) a).getOrderId());
        int orderB = ((ChannelInfo) b).getOrderId();
        return ComparisonsKt.compareValues(orderA, Integer.valueOf(orderB));
    }
}
