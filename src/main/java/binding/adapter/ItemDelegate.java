package binding.adapter;

/**
 * One item type of an ItemAdapter: its layout, which items it takes, and how its holders are set
 * up and bound.
 */
public interface ItemDelegate<T> {

    int getItemLayoutId();

    boolean isForItemType(T item, int position);

    /** Called once per new holder, before any bind; the place to set click listeners. */
    default void onViewHolderCreated(ItemAdapter<T> adapter, BindingViewHolder holder) {
    }

    void onBindViewHolder(ItemAdapter<T> adapter, BindingViewHolder holder, T item, int position);
}
