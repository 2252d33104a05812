/*
 * Renders goods rows whose type is 0 with a theme-aware checkbox, tag icon, explanation texts and
 * prices. onViewHolderCreated runs once per holder: it attaches a fresh view model, the lifecycle
 * owner and a click listener that reports the current adapter position. onBindViewHolder then
 * looks that binding up for each item and fills it, reading the view model set at creation.
 */
package ui.goods;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Paint;
import android.text.method.LinkMovementMethod;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import kotlin.Unit;

import com.zenmenix.android.component_pay.info.GoodsBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import pay.viewmodel.ProductItemViewModel;
import kotlin.jvm.functions.Function1;
import component.pay.ComponentPayIds;
import component.pay.DrawableRes;
import app.pay.binding.ProductSelectItemGoogleBindingBase;
import binding.adapter.ItemAdapter;
import theme.ThemeColors;
import kotlin.text.StringsKt;
import binding.adapter.BindingViewHolder;
import binding.adapter.ItemDelegate;

/**
 * 商品价格 item，用于显示商品信息
 *
 */
public final class PriceGoodsDelegate implements ItemDelegate<GoodsBean> {
    public final LifecycleOwner lifecycleOwner; //生命周期锁定
    public final Activity activity;
    public final int layoutId; //资源id
    public final Function1<? super Integer, Unit> callback;

    public PriceGoodsDelegate(LifecycleOwner lifecycleOwner, Activity activity, Function1<? super Integer, Unit> callback) {
        this.lifecycleOwner = lifecycleOwner;
        this.activity = activity;
        this.callback = callback;
        //资源id
        this.layoutId = ComponentPayIds.priceGoodsLayout;
    }

    @Override
    public void onViewHolderCreated(ItemAdapter<GoodsBean> adapter, BindingViewHolder holder) {
        ProductSelectItemGoogleBindingBase binding = (ProductSelectItemGoogleBindingBase) DataBindingUtil.bind(holder.itemView);
        // If the item view has no data binding, the holder gets no view model and no click
        // listener.
        if (binding != null) {
            //创建空的item商品viewModel
            binding.setViewModel(new ProductItemViewModel());
            //绑定lifecycleOwner
            binding.setLifecycleOwner(lifecycleOwner);

            // Set once per holder rather than per bind, so it reads the position at click time and
            // still matches after the holder is recycled.
            binding.getRoot().setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                // Only the position is passed; the callback must look up the item itself.
                callback.invoke(holder.getAbsoluteAdapterPosition());
            });
        }
    }

    @Override
    public boolean isForItemType(GoodsBean item, int position) {
        // Accepts items whose type is exactly 0, the same test SimpleGoodsDelegate uses; a null
        // type is rejected before unboxing.
        return item.getType() != null && item.getType() == 0;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(ItemAdapter<GoodsBean> adapter, BindingViewHolder holder, GoodsBean item, int id) {
        // Find bindings
        ProductSelectItemGoogleBindingBase binding = (ProductSelectItemGoogleBindingBase) DataBindingUtil.findBinding(holder.itemView);
        if (binding != null) {
            //绑定数据
            binding.setItem(item);
            binding.executePendingBindings();

            // Tag types 1 and 2 put an icon at the right end; any other value clears all four
            // drawables so a recycled holder drops an icon left from its previous item.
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
            // Theme, movement methods and explanations are skipped when the binding has no view
            // model.
            if (viewModel != null) {
                //替换自定义的 CheckBox 图标
                binding.checkBox.setButtonDrawable(
                        (viewModel.getTheme().getValue() == ThemeColors.Night)
                                ? activity.getDrawable(DrawableRes.checkBoxNight)
                                : activity.getDrawable(DrawableRes.checkBoxDay)
                );
                //使htmlText生效
                binding.explanationText.setMovementMethod(LinkMovementMethod.getInstance());
                // LinkMovementMethod lets links inside these texts respond to taps.
                binding.shortExplanationText.setMovementMethod(LinkMovementMethod.getInstance());
                //设置说明文字
                viewModel.setExplanation(activity, item.getExplanation());
                // Explanation strings go through the view model together with the activity rather
                // than being set on the views directly.
                viewModel.setShortExplanation(activity, item.getShortExplanation());
            }

            // An introductory price that is non-null and for which StringsKt.isBlank is false becomes the main
            // price, and the regular price moves to the struck-through field. For example,
            // introductory "9.9" with price 30 shows "9.9" and a struck "30". Otherwise, price and
            // original price are shown as given.
            if ((item.getIntroductoryPrice() != null) && !StringsKt.isBlank(item.getIntroductoryPrice())) {
                binding.priceText.setText(item.getIntroductoryPrice());
                binding.originalPriceText.setText(String.valueOf(item.getPrice()));
            } else {
                binding.priceText.setText(String.valueOf(item.getPrice()));
                // Whichever value lands in originalPriceText, the strike-through flag is OR-ed
                // into its paint flags after the branch, keeping the other flags.
                binding.originalPriceText.setText(item.getOriginalPrice());
            }

            //设置删除线
            binding.originalPriceText.getPaint().setFlags(binding.originalPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    @Override
    public int getItemLayoutId() {
        return this.layoutId;
    }
}
