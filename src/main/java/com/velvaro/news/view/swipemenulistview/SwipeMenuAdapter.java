/*
 * Wraps another ListAdapter so that each row is shown inside a SwipeMenuLayout, which holds the
 * wrapped adapter's view and a SwipeMenuView. Every data query and every observer registration
 * goes straight to the wrapped adapter. Subclasses fill each newly built menu in create(), and the
 * adapter passes itself to each SwipeMenuView as that view's item click listener. A recycled row
 * keeps its menu; only its content is rebound and its position updated.
 */
package com.velvaro.news.view.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/** Wraps a list's adapter: each row comes in a SwipeMenuLayout with the menu that create() fills. */
public abstract class SwipeMenuAdapter implements WrapperListAdapter, SwipeMenuView.OnItemClickListener {
    private final Context context;
    private final ListAdapter adapter;

    public SwipeMenuAdapter(Context context, ListAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    /**
     * Runs once for each newly built row, after the menu's view type is set, so a subclass can
     * give different view types different menu items.
     */
    public abstract void create(SwipeMenu menu);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SwipeMenuLayout row;
        // A recycled row is closed at once and its content view is passed to the wrapped adapter
        // for rebinding. The view that call returns is ignored, so the wrapped adapter must rebind
        // the given view in place.
        if (convertView instanceof SwipeMenuLayout) {
            row = (SwipeMenuLayout) convertView;
            row.closeMenu();
            adapter.getView(position, row.getContentView(), parent);
        } else {
            SwipeMenu menu = new SwipeMenu(context);
            menu.setViewType(getItemViewType(position));
            create(menu);
            row = new SwipeMenuLayout(adapter.getView(position, null, parent), new SwipeMenuView(menu, this));
        }
        // This is set on both paths, so the menu reports the row's current position rather than
        // the position it was built for.
        row.getMenuView().setPosition(position);
        return row;
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return adapter;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return adapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return adapter.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    /**
     * Passing the wrapped view types through means rows are recycled only between items of the
     * same type, so a recycled row's menu still matches the type it was created for.
     */
    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return adapter.isEmpty();
    }
}
