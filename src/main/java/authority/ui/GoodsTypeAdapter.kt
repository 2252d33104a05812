/*
 * Binds each GoodsTypeInfo to a GoodsTypeItemBinding row one quarter of the layout wide, for a
 * tab-like strip. onCreateItem attaches the view model, the lifecycle owner and the click callback
 * once per holder. onBindItem then chooses a path from isScrool: bindScrolledLogo interpolates
 * logo size, top margin and label alpha from positionOffset during a scroll, while bindLogo snaps
 * them to the default or non-default state. Both store the loaded logo URL in root.tag, and
 * bindScrolledLogo checks that tag so repeated scroll binds skip reloading the same image.
 */
package authority.ui

import android.graphics.Color
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import app.authority.databinding.GoodsTypeItemBinding
import app.resources3.ScreenUtils
import app.util.dipToPx
import binding.adapter.SimpleItemAdapter
import binding.adapter.BindingViewHolder
import com.bumptech.glide.Glide
import com.zenmenix.android.component_authority.GoodsTypeInfo

class GoodsTypeAdapter(
    layoutRes: Int,
    goodsTypeList: List<GoodsTypeInfo>,
    val viewModel: AuthorityViewModel,
    val lifecycleOwner: LifecycleOwner,
    val onItemClick: (Int) -> Unit,
) : SimpleItemAdapter<GoodsTypeInfo>(layoutRes, goodsTypeList) {

    // 允许自定义创建逻辑
    override fun onCreateItem(holder: BindingViewHolder) {
        DataBindingUtil.bind<GoodsTypeItemBinding>(holder.itemView)?.let {
            with(it) {
                presenter = viewModel
                lifecycleOwner = this@GoodsTypeAdapter.lifecycleOwner
                root.setOnClickListener {
                    // The position is read when the click happens, so it reflects the holder's
                    // current adapter position.
                    onItemClick.invoke(holder.bindingAdapterPosition)
                }
            }
        }
    }

    // 允许自定义绑定逻辑
    override fun onBindItem(holder: BindingViewHolder, item: GoodsTypeInfo, position: Int) {
        DataBindingUtil.bind<GoodsTypeItemBinding>(holder.itemView)?.let {
            with(it) {
                goods = item
                // Applies the goods binding immediately, before the code below adjusts the views
                // directly.
                executePendingBindings()

                // 设置宽度为 1/4
                applyItemWidth(it)

                // Label alpha follows the scroll offset, so an offset of 0.5 gives alpha 127. The
                // else branch overrides this value.
                label.setTextColor(Color.argb((255 * item.positionOffset).toInt(), 180, 180, 180))
                // tab item滑动过程中
                if (item.isScrool == true) {
                    bindScrolledLogo(this, item.positionOffset, item.logo_url)
                } else {
                    // 当前滑动到的tab item的状态
                    label.setTextColor(Color.argb(if (item.is_default == 1) 255 else 0, 180, 180, 180))
                    // 设置图片
                    bindLogo(this, item.is_default, item.logo_url)
                }
            }
        }
    }

    /**
     * 某个tab的放大状态处理
     */
    fun bindLogo(binding: GoodsTypeItemBinding, isDefault: Int?, logoUrl: String?) {
        // 图片的默认中间状态, 设置了一个默认图片大小
        val layoutParams = (binding.image.layoutParams as ConstraintLayout.LayoutParams).apply {
            // The default item gets an 83dp square logo with a 5dp top margin; every other item
            // gets 52dp with a 20dp margin.
            width = if (isDefault == 1) 83.dipToPx().toInt() else 52.dipToPx().toInt()
            height = if (isDefault == 1) 83.dipToPx().toInt() else 52.dipToPx().toInt()
            topMargin = if (isDefault == 1) 5.dipToPx().toInt() else 20.dipToPx().toInt()
        }
        binding.image.layoutParams = layoutParams
        // 图片加载
        logoUrl?.let {
            Glide.with(binding.image.context)
                .asBitmap()
                .load(logoUrl) // 加载 URL
                .into(binding.image) // 绑定到 ImageView
            // Records the loaded URL so that bindScrolledLogo can skip loading it again.
            binding.root.tag = logoUrl
        }
    }

    /**
     * 当前tab滑动到哪个tab了呢 1.滑动过程 0.当前tab处于的状态
     */
    fun bindScrolledLogo(binding: GoodsTypeItemBinding, positionOffset: Float, logoUrl: String?) {
        val layoutParams = (binding.image.layoutParams as ConstraintLayout.LayoutParams).apply {
            // Size grows linearly from 52dp at offset 0 to 83dp at offset 1. At offset 0.5 it is
            // 67.5dp, truncated to whole pixels, and it is capped at 83dp.
            this.width = (52.dipToPx() + (83 - 52).dipToPx() * positionOffset).toInt().coerceAtMost(83.dipToPx().toInt())
            this.height = (52.dipToPx() + (83 - 52).dipToPx() * positionOffset).toInt().coerceAtMost(83.dipToPx().toInt())
            // The top margin shrinks from 20dp toward 5dp, reaching 12.5dp at offset 0.5, and it
            // never drops below 5dp.
            this.topMargin = (20.dipToPx() - (20 - 5).dipToPx() * positionOffset).toInt().coerceAtLeast(5.dipToPx().toInt()) // 设置动态的top margin
        }
        binding.image.layoutParams = layoutParams
        // 图片加载
        // 添加一个view的tag机制
        logoUrl?.let {
            // If the same URL is already loaded, this returns early. The layout params set above
            // still apply, but no Glide request is made.
            if (!(binding.root.tag as? String).isNullOrEmpty() && (binding.root.tag as? String).equals(logoUrl)) {
                return
            }
            Glide.with(binding.image.context)
                .asBitmap()
                .load(logoUrl) // 加载 URL
                .into(binding.image) // 绑定到 ImageView
            binding.root.tag = logoUrl
        }

    }

    /**
     * item的宽度适配
     */
    fun applyItemWidth(binding: GoodsTypeItemBinding) {
        binding.root.apply {
            val layoutParams = layoutParams
            // Integer division drops any remainder from the layout width.
            layoutParams.width = ScreenUtils.getLayoutWidth() / 4 // 设置为 1/4 宽度
            this.layoutParams = layoutParams // 设置新的布局参数
        }
    }
}
