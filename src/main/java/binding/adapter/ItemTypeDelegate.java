/*
 * Lets a SimpleItemAdapter act as the single ItemDelegate of its own ItemAdapter. It claims every
 * item and reports one fixed layout id. It hands view-holder creation and binding back to the
 * adapter's onCreateItem and onBindItem hooks.
 */
package binding.adapter;

import binding.adapter.BindingViewHolder;
import binding.adapter.ItemDelegate;

public final class ItemTypeDelegate
  implements ItemDelegate
{
  public final SimpleItemAdapter adapter;
  public final int layoutId;
  
  public ItemTypeDelegate(int paramInt, SimpleItemAdapter paramSimpleItemAdapter)
  {
    this.layoutId = paramInt;
    this.adapter = paramSimpleItemAdapter;
  }
  
  @Override
  public void onBindViewHolder(ItemAdapter paramItemAdapter, BindingViewHolder paramBindingViewHolder, Object paramObject, int paramInt)
  {
    // The ItemAdapter argument is not used; the stored adapter receives the holder, the item and
    // its position.
    this.adapter.onBindItem(paramBindingViewHolder, paramObject, paramInt);
  }
  
  @Override
  public int getItemLayoutId()
  {
    return this.layoutId;
  }
  
  // single view type: every item is handled by this delegate
  @Override
  public boolean isForItemType(Object paramObject, int paramInt)
  {
    return true;
  }
  
  @Override
  public void onViewHolderCreated(ItemAdapter paramItemAdapter, BindingViewHolder paramBindingViewHolder)
  {
    this.adapter.onCreateItem(paramBindingViewHolder);
  }
}
