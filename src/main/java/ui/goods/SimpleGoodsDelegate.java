/*
 * Renders goods rows whose type is 0 with a theme-aware checkbox, tag icon and explanation texts,
 * following the same creation and bind flow as PriceGoodsDelegate but without any price handling.
 * onViewHolderCreated attaches a fresh view model, the lifecycle owner and a click listener once
 * per holder; onBindViewHolder finds that binding for each item and fills it.
 */
package ui.goods;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.method.LinkMovementMethod;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import kotlin.Unit;

import com.zenmenix.android.component_pay.info.GoodsBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import app.pay.binding.ProductSelectItemBindingBase;
import binding.adapter.ItemAdapter;
import component.pay.ComponentPayIds;
import component.pay.DrawableRes;
import binding.adapter.BindingViewHolder;
import binding.adapter.ItemDelegate;
import kotlin.jvm.functions.Function1;
import pay.viewmodel.ProductItemViewModel;
import theme.ThemeColors;

/**
 * 商品item条目
 *
 */
public final class SimpleGoodsDelegate implements ItemDelegate<GoodsBean> {
    public final LifecycleOwner lifecycleOwner; //生命周期锁定
    public final Activity activity;
    public final int layoutId;
    public final Function1<? super Integer, Unit> callback;

    public SimpleGoodsDelegate(LifecycleOwner lifecycleOwner, Activity activity, Function1<? super Integer, Unit> callback) {
        this.lifecycleOwner = lifecycleOwner;
        this.activity = activity;
        this.callback = callback;
        //资源id
        this.layoutId = ComponentPayIds.simpleGoodsLayout;
    }

    @Override
    public void onViewHolderCreated(ItemAdapter<GoodsBean> adapter, BindingViewHolder holder) {
        // Binds as ProductSelectItemBindingBase, the same type onBindViewHolder later looks up
        // with findBinding.
        ProductSelectItemBindingBase binding = (ProductSelectItemBindingBase) DataBindingUtil.bind(holder.itemView);
        if (binding != null) {
            //创建空的item商品viewModel
            binding.setViewModel(new ProductItemViewModel());
            //绑定lifecycleOwner
            binding.setLifecycleOwner(lifecycleOwner);

            // Registered once per holder; the position is read when the click happens, so recycled
            // holders report their current row.
            binding.getRoot().setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                callback.invoke(holder.getAbsoluteAdapterPosition());
            });
        }
    }

    @Override
    public boolean isForItemType(GoodsBean item, int position) {
        // Type must be exactly 0; a null type returns false before unboxing.
        return item.getType() != null && item.getType() == 0;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(ItemAdapter<GoodsBean> adapter, BindingViewHolder holder, GoodsBean item, int id) {
        // Find bindings
        ProductSelectItemBindingBase binding = (ProductSelectItemBindingBase) DataBindingUtil.findBinding(holder.itemView);
        if (binding != null) {
            //绑定数据
            binding.setItem(item);
            // Forces the item values onto the views immediately, before the tag icon and checkbox
            // are adjusted.
            binding.executePendingBindings();

            // Any tag type other than 1 or 2 clears the compound drawables, so a reused holder
            // loses an icon from an earlier item.
            switch (item.getIconTagType()) {
                case 1:
                    binding.iconTagText.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableRes.iconTagOne, 0);
                    break;
                case 2:
                    binding.iconTagText.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableRes.iconTagTwo, 0);
                    break;
                default:
                    binding.iconTagText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    break;
            }

            ProductItemViewModel viewModel = binding.getViewModel();
            // Without a view model, only the item and the tag icon are applied.
            if (viewModel != null) {
                //替换自定义的 CheckBox 图标
                binding.checkBox.setButtonDrawable(
                        (viewModel.getTheme().getValue() == ThemeColors.Night)
                                ? activity.getDrawable(DrawableRes.checkBoxNight)
                                : activity.getDrawable(DrawableRes.checkBoxDay)
                );
                //使htmlText生效
                binding.explanationText.setMovementMethod(LinkMovementMethod.getInstance());
                // Needed so links in the explanation texts can be tapped.
                binding.shortExplanationText.setMovementMethod(LinkMovementMethod.getInstance());
                //设置说明文字
                viewModel.setExplanation(activity, item.getExplanation());
                // Explanation text is routed through the view model together with the activity.
                viewModel.setShortExplanation(activity, item.getShortExplanation());
            }
        }
    }

    @Override
    public int getItemLayoutId() {
        return this.layoutId;
    }
}
