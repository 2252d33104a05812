/*
 * Renders list rows that carry an ad view. The delegate claims any ColumnProgram whose adView is
 * non-null. It binds the container layout once per view holder and attaches it to the lifecycle
 * owner. On each bind it moves the item's ad view into the ad container, first detaching it from
 * any earlier parent.
 */
package app.column

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import app.binding.ContainerBinding
import app.column2.ColumnProgramViewModel
import app.fm2.LayoutIds
import app.fm2.ViewIds
import binding.adapter.BindingViewHolder
import binding.adapter.ItemAdapter
import binding.adapter.ItemDelegate
import com.zenmenix.android.component_fm.column.service.ColumnProgram

class ColumnProgramAdRenderer(
    viewModel: ColumnProgramViewModel,
    val lifecycleOwner: LifecycleOwner
) : ItemDelegate<ColumnProgram> {

    override fun getItemLayoutId(): Int = LayoutIds.itemColumnAd

    override fun onViewHolderCreated(adapter: ItemAdapter<ColumnProgram>, viewHolder: BindingViewHolder) {
        // Binding happens once, at creation, so onBindViewHolder can later fetch it with
        // getBinding; if bind yields null, the later bind step skips its whole block.
        DataBindingUtil.bind<ContainerBinding>(viewHolder.itemView)?.run {
            lifecycleOwner = this@ColumnProgramAdRenderer.lifecycleOwner
        }
    }

    override fun isForItemType(item: ColumnProgram, position: Int): Boolean {
        // Items whose adView is null return false, so this delegate renders only ad rows.
        return item.adView != null
    }

    override fun onBindViewHolder(
        adapter: ItemAdapter<ColumnProgram>,
        holder: BindingViewHolder,
        item: ColumnProgram,
        position: Int
    ) {
        DataBindingUtil.getBinding<ContainerBinding>(holder.itemView)?.run {
            holder.getView<FrameLayout>(ViewIds.adContainer).apply {
                item.adView?.let {
                    // A recycled holder may still show an earlier row's ad, so the container is
                    // emptied to keep one ad at a time.
                    if (childCount > 0) removeAllViews()
                    //检查如果ad被添加过这里是否会有问题？
                    if (it.parent != null) {
                        (it.parent as ViewGroup).removeView(it)
                    }
                    // A View can have only one parent, and addView throws IllegalStateException if
                    // it still has one, hence the detach just above.
                    addView(it)
                }
            }
            // Flushes the bindings at once so the row is current before it is drawn.
            executePendingBindings()
        }
    }
}
