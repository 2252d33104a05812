/*
 * Base for adapters with one layout: construction registers an ItemTypeDelegate for that layout id
 * and then adds any initial items, while subclasses implement creation and binding.
 */
package binding.adapter;

import java.util.List;

import binding.adapter.BindingViewHolder;

public abstract class SimpleItemAdapter<T>
  extends ItemAdapter<T>
{
  public SimpleItemAdapter(int paramInt)
  {
    this(paramInt, null);
  }

  public SimpleItemAdapter(int paramInt, List<? extends T> paramList)
  {
    addItemDelegate(new ItemTypeDelegate(paramInt, this));
    // A null list leaves the adapter with no items.
    if (paramList != null) {
      addData(paramList);
    }
  }
  
  public abstract void onBindItem(BindingViewHolder paramBindingViewHolder, T paramT, int paramInt);
  
  public abstract void onCreateItem(BindingViewHolder paramBindingViewHolder);
}
