/*
 * Shows a list of LoginTypeInfo items as RecyclerView rows bound through LoginTypeItemBinding.
 * When a row is created, onCreateItem binds the view once, gives it the shared view model and
 * lifecycle owner and attaches a click listener to the icon. onBindItem later finds that same
 * binding and sets the row's item. A tap goes through handleItemClick, which reports it to
 * VdsAgent, reads the row's current adapter position and passes that item's channel string to the
 * onItemClick callback.
 */
package app.login.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmenix.android.component_usercenter.login.service.LoginTypeInfo;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

import app.databinding.LoginTypeItemBinding;
import login.LoginViewModel;

import binding.adapter.SimpleItemAdapter;

import binding.adapter.BindingViewHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 登录方式列表的RecyclerView适配器
 */
public final class LoginTypeAdapter extends SimpleItemAdapter<LoginTypeInfo> {

    /**
     * ViewModel
     */
    public final LoginViewModel viewModel;

    /**
     * LifecycleOwner
     */
    public final LifecycleOwner lifecycleOwner;

    /**
     * 点击回调，参数为登录渠道
     */
    public final Function1<String, Unit> onItemClick;

    /**
     * 构造函数
     *
     * @param layoutResId   布局id
     * @param data          数据源列表
     * @param viewModel     ViewModel
     * @param lifecycleOwner LifecycleOwner
     * @param onItemClick   点击回调
     */
    public LoginTypeAdapter(
            int layoutResId,
            List<LoginTypeInfo> data,
            LoginViewModel viewModel,
            LifecycleOwner lifecycleOwner,
            Function1<? super String, Unit> onItemClick) {
        super(layoutResId, data);
        this.viewModel = viewModel;
        this.lifecycleOwner = lifecycleOwner;
        // The wildcard-typed callback is narrowed by an unchecked cast; this adapter only ever
        // passes it a String channel.
        this.onItemClick = (Function1<String, Unit>) onItemClick;
    }

    @Override
    public void onCreateItem(BindingViewHolder holder) {
        // The binding is created here, once per holder, so that onBindItem can fetch it with
        // findBinding; if none is produced, the row is left unconfigured.
        LoginTypeItemBinding binding = DataBindingUtil.bind(holder.itemView);
        if (binding != null) {
            binding.setViewModel(getViewModel());
            binding.setLifecycleOwner(getLifecycleOwner());
            // The listener is set once per holder and looks up the position only when clicked, so
            // a recycled holder reports the item it currently shows.
            binding.iconView.setOnClickListener(v -> handleItemClick(this, holder, v));
        }
    }

    @Override
    public void onBindItem(BindingViewHolder holder, LoginTypeInfo t, int position) {
        LoginTypeItemBinding binding = DataBindingUtil.findBinding(holder.itemView);
        if (binding != null) {
            binding.setLoginType(t);
            // For items flagged to show top text, the icon view is passed to the view model's
            // onViewClick on every bind, not only on a tap.
            if (t.isShowTopText()) {
                ImageView imageView = binding.iconView;
                getViewModel().onViewClick(imageView);
            }
            // Applies the new item immediately rather than on the next frame, so a recycled row
            // does not briefly show its previous item.
            binding.executePendingBindings();
        }
    }

    public final LifecycleOwner getLifecycleOwner() {
        return this.lifecycleOwner;
    }

    public final Function1<String, Unit> getOnItemClick() {
        return this.onItemClick;
    }

    public final LoginViewModel getViewModel() {
        return this.viewModel;
    }

    public static final void handleItemClick(LoginTypeAdapter adapter, BindingViewHolder holder, View view) {
        VdsAgent.lambdaOnClick(view);
        // A row being removed or not yet laid out has no position; the tap is ignored rather than
        // indexing with -1.
        if (holder.getBindingAdapterPosition() == RecyclerView.NO_POSITION) return;
        adapter.getOnItemClick().invoke(adapter.getItem(holder.getBindingAdapterPosition()).getChannel());
    }

}
