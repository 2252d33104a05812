/*
 * Binds the rows of the collect list in a RecyclerView. onCreateItem runs once per holder and sets
 * the view model, the lifecycle owner and the click listener. onBindItem runs per position and
 * pushes the item into the binding. Clicks look up the item through the holder's current adapter
 * position, so a reused holder reports its current row. On screens that are not large, the icon
 * width comes from the view model's computed item width.
 */
package collect2

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import binding.adapter.SimpleItemAdapter
import binding.adapter.BindingViewHolder
import collect.CollectViewIds
import collect3.CollectItemBinding
import com.zenmenix.android.component_collect.CollectInfo
import com.growingio.android.sdk.autoburry.VdsAgent

class CollectAdapter(
    layoutId: Int,
    private val items: List<CollectInfo>?,
    val viewModel: CollectViewModel,
    val lifecycleOwner: LifecycleOwner,
    val onItemClick: (item: CollectInfo) -> Unit
) : SimpleItemAdapter<CollectInfo>(layoutId, items) {

    override fun onCreateItem(holder: BindingViewHolder) {
        val binding = DataBindingUtil.bind<CollectItemBinding>(holder.itemView)
        if (binding != null) {
            binding.viewModel = viewModel
            binding.lifecycleOwner = lifecycleOwner
            binding.root.setOnClickListener {
                VdsAgent.lambdaOnClick(it)
                // The position is read at click time, not captured at creation; NO_POSITION (such
                // as while the row is being removed) skips the callback.
                val position = holder.bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    onItemClick(getItem(position))
                }
            }
        }
    }

    override fun onBindItem(holder: BindingViewHolder, item: CollectInfo, position: Int) {
        val binding = DataBindingUtil.findBinding<CollectItemBinding>(holder.getView(CollectViewIds.itemRoot))
        if (binding != null) {
            binding.setCollectInfo(item)
            // Runs the pending bindings now, so the row shows the new item in this layout pass
            // rather than a frame later.
            binding.executePendingBindings()

            // 非大屏时按屏幕宽度设置图片宽度
            if (!viewModel.isLargeScreen()) {
                // The cast requires iconImage to be a direct child of a ConstraintLayout, and
                // assigning layoutParams back makes the view lay out again.
                val layoutParams = binding.iconImage.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.width = viewModel.getItemWidth()
                // 重设图片宽高
                binding.iconImage.layoutParams = layoutParams
            }
        }

    }
}
