/*
 * Declares the recommend screen's binding: the list, refresh layout and toolbar views plus two
 * bindable variables, the fragment and its view model, whose abstract setters a concrete subclass
 * implements.
 */
package dorbevik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmenix.android.component_dorbevik.dorbevik.DorbevikRecommendFragment;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.dorbevik.ui.DorbevikRecommendViewModel;

public abstract class DorbevikRecommendFragmentBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final Toolbar toolbar;

    @Bindable
    public DorbevikRecommendFragment fragment;
    @Bindable
    public DorbevikRecommendViewModel viewModel;

    /**
     * Keeps the list, refresh layout and toolbar as final fields; localFieldCount goes to
     * ViewDataBinding as the number of observed fields.
     */
    public DorbevikRecommendFragmentBinding(Object object, View view, int localFieldCount, ClassicsHeader header, RecyclerView recyclerView, SmartRefreshLayout refreshLayout, Toolbar toolbar) {
        super(object,view,localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
    }

    public abstract void setFragment(@Nullable DorbevikRecommendFragment fragment);

    public abstract void setViewModel(@Nullable DorbevikRecommendViewModel viewModel);
}
