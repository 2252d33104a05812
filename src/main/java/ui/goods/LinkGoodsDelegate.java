/*
 * Renders goods rows whose type is 1 in a data-bound list and turns a tap into a URL callback.
 * onViewHolderCreated attaches an empty view model to the holder's binding once; onBindViewHolder
 * then pushes each item, picks the day or night checkbox drawable from that view model's theme,
 * and sets a click listener. The listener reports the holder's current adapter position and the
 * item's URL through urlCallback.
 */
package ui.goods;

import android.app.Activity;

import androidx.databinding.DataBindingUtil;

import kotlin.Unit;

import com.zenmenix.android.component_pay.info.GoodsBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import pay.viewmodel.ProductItemViewModel;
import kotlin.jvm.functions.Function2;
import component.pay.DrawableRes;
import component.pay.ComponentPayIds;
import app.pay.binding.ProductSelectItemBindingBase;
import app.pay.binding.ProductSelectOthergoodsItemBindingBase;
import binding.adapter.ItemAdapter;
import core.viewmodel.BaseViewModel;
import theme.ThemeColors;
import binding.adapter.BindingViewHolder;
import binding.adapter.ItemDelegate;

/**
 * 商品条目item，带url链接点击
 *
 */
public final class LinkGoodsDelegate implements ItemDelegate<GoodsBean> {
    public final Activity activity;
    public final int layoutId;
    public final Function2<? super Integer, ? super String, Unit> urlCallback;

    public LinkGoodsDelegate(Activity activity, Function2<? super Integer, ? super String, Unit> callback) {
        this.activity = activity;
        this.urlCallback = callback;
        //资源id
        this.layoutId = ComponentPayIds.linkGoodsLayout;
    }

    @Override
    public void onViewHolderCreated(ItemAdapter<GoodsBean> adapter, BindingViewHolder holder) {
        //创建空的item商品viewModel
        ProductItemViewModel itemViewModel = new ProductItemViewModel();
        ProductSelectOthergoodsItemBindingBase binding = (ProductSelectOthergoodsItemBindingBase) DataBindingUtil.bind(holder.itemView);
        if (binding != null) {
            //绑定viewModel
            binding.setViewModel(itemViewModel);
        }
    }

    @Override
    public boolean isForItemType(GoodsBean item, int position) {
        // Accepts only items whose type is exactly 1; the null check runs first so unboxing never
        // happens on a null type.
        return item.getType() != null && item.getType() == 1;
    }

    @Override
    public void onBindViewHolder(ItemAdapter<GoodsBean> adapter, BindingViewHolder holder, GoodsBean item, int id) {
        // Find bindings
        ProductSelectItemBindingBase binding = (ProductSelectItemBindingBase) DataBindingUtil.findBinding(holder.itemView);
        if (binding != null) {
            //绑定数据
            binding.setItem(item);
            // Applies the item to the views now rather than at the next frame, before the checkbox
            // drawable is swapped.
            binding.executePendingBindings();

            //替换自定义的 CheckBox 图标
            BaseViewModel baseViewModel = binding.getViewModel();
            // Without a view model the checkbox keeps the drawable from the layout.
            if (baseViewModel != null) {
                binding.checkBox.setButtonDrawable(
                        (baseViewModel.getTheme().getValue() == ThemeColors.Night)
                                ? activity.getDrawable(DrawableRes.checkBoxNight)
                                : activity.getDrawable(DrawableRes.checkBoxDay)
                );
            }

            // Set on every bind, replacing the previous listener so the lambda captures this
            // bind's item.
            binding.getRoot().setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                if (item.getUrl() != null) {
                    // The position is read at click time, not taken from the id argument, so it
                    // matches the holder's current place in the adapter.
                    this.urlCallback.invoke(holder.getAbsoluteAdapterPosition(), item.getUrl());
                }
            });
        }
    }

    @Override
    public int getItemLayoutId() {
        return this.layoutId;
    }
}
