/*
 * Keeps two lists that every call reads: delegates, whose index is the view type, and data, the
 * items shown. Delegates must be added before items reach the list, because getItemViewType throws
 * when none takes an item. getData, getItems and items return the backing list itself, so changes
 * made through it send no notification.
 */
package binding.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose item types are ItemDelegates: the view type of an item is the index of the
 * first delegate that takes it. Layouts are inflated through DataBindingUtil, so holders carry
 * their binding. Data changes notify the list; the rows that a change moves are bound again, as their
 * bindings hold their place.
 */
public class ItemAdapter<T> extends RecyclerView.Adapter<BindingViewHolder> {
    private final List<ItemDelegate<T>> delegates = new ArrayList<>();
    private final ArrayList<T> data = new ArrayList<>();

    /**
     * The cast is unchecked, so the delegate is asked about every item that earlier delegates did
     * not take, whatever its class.
     */
    @SuppressWarnings("unchecked")
    public ItemAdapter<T> addItemDelegate(ItemDelegate<? extends T> delegate) {
        delegates.add((ItemDelegate<T>) delegate);
        return this;
    }

    /** The news lists' name for addItemDelegate. */
    public ItemAdapter<T> addBinder(ItemDelegate<? extends T> delegate) {
        return addItemDelegate(delegate);
    }

    public final List<T> getData() {
        return data;
    }

    public final T getItem(int position) {
        return data.get(position);
    }

    /** The list adapters' names for getData(). */
    public final ArrayList<T> getItems() {
        return data;
    }

    public final ArrayList<T> items() {
        return data;
    }

    /** Kotlin's adapter[position]. */
    public final T get(int position) {
        return data.get(position);
    }

    /**
     * A null list just clears the data, and the whole list is redrawn either way.
     */
    public final void setData(List<? extends T> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    public final void addData(List<? extends T> items) {
        int start = data.size();
        data.addAll(items);
        // Notifies from the old size: three items plus two gives inserted rows 3 and 4. A null
        // list throws from addAll before anything is notified.
        notifyItemRangeInserted(start, items.size());
    }

    public final void addData(int position, List<? extends T> items) {
        data.addAll(position, items);
        notifyItemRangeInserted(position, items.size());
        // Rows after the block are rebound. With five items, inserting two at 1 gives seven items,
        // inserted rows 1 and 2, and changed rows from 3, counting 7 - 1 - 2 = 4.
        notifyItemRangeChanged(position + items.size(), data.size() - position - items.size());
    }

    public final void addData(T item) {
        data.add(item);
        notifyItemInserted(data.size() - 1);
    }

    public final void addData(int position, T item) {
        data.add(position, item);
        notifyItemInserted(position);
        // Inserting at 1 into four items gives five, and rows 2 to 4 are marked changed. A
        // position past the end throws from ArrayList.add.
        notifyItemRangeChanged(position + 1, data.size() - position - 1);
    }

    /** Removes and returns the item at position, or null when there is none. */
    public final T removeData(int position) {
        if (position < 0 || position >= data.size()) {
            return null;
        }
        T removed = data.remove(position);
        notifyItemRemoved(position);
        // Marks the rows from the removed position to the end. Removing at 1 from five items
        // leaves four and marks rows 1 to 3; at the last position the count is zero.
        notifyItemRangeChanged(position, data.size() - position);
        return removed;
    }

    public final void removeData(T item) {
        // Matches with equals and removes only the first match. An absent item changes nothing.
        int position = data.indexOf(item);
        if (position >= 0) {
            removeData(position);
        }
    }

    public final void removeData(java.util.Collection<? extends T> items) {
        // Removes every equal occurrence and redraws the whole list, even when nothing matched.
        data.removeAll(items);
        notifyDataSetChanged();
    }

    public final void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        T item = data.get(position);
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isForItemType(item, position)) {
                return i;
            }
        }
        throw new IllegalStateException("No ItemDelegate for item at position " + position + ": " + item);
    }

    @NonNull
    @Override
    public BindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemDelegate<T> delegate = delegates.get(viewType);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, delegate.getItemLayoutId(), parent, false);
        // DataBindingUtil.inflate returns null for a layout that is not a data binding layout. The
        // layout is then inflated again the plain way, and the holder has no binding.
        View view = binding != null ? binding.getRoot() : inflater.inflate(delegate.getItemLayoutId(), parent, false);
        BindingViewHolder holder = new BindingViewHolder(view);
        delegate.onViewHolderCreated(this, holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder holder, int position) {
        // holder.getItemViewType() is the index chosen when the holder was created, so the
        // delegate that set up the holder is also the one that binds it.
        delegates.get(holder.getItemViewType()).onBindViewHolder(this, holder, data.get(position), position);
    }
}
