/*
 * Abstract binding for the column program screen. It keeps the empty view, the refresh layout and
 * its footer, the list and three text views as final fields. The fragment and the view model are
 * bindable variables whose setters subclasses implement. ColumnProgramBindingImpl paints these
 * views from the view model's theme colors and sends title clicks to the fragment.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.column2.ColumnProgramViewModel;

import com.zenmenix.android.component_fm.column.ColumnProgramFragment;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ColumnProgramBinding extends ViewDataBinding {
    @NonNull
    public final View emptyView;
    @NonNull
    public final ClassicsFooter footer;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView moreView;
    @Bindable
    public ColumnProgramFragment fragment;
    @Bindable
    public ColumnProgramViewModel viewModel;

    /**
     * The parameter order follows the bindings slots chosen by the subclass. localFieldCount sets
     * how many observable fields may be registered; the subclass passes 1 for the theme LiveData.
     */
    public ColumnProgramBinding(Object component, View view, int localFieldCount, View emptyView, ClassicsFooter footer, ClassicsHeader header, SmartRefreshLayout refreshLayout, RecyclerView recyclerView, RelativeLayout relativeLayout, TextView titleView, TextView subTitle, TextView moreView) {
        super(component, view, localFieldCount);
        this.emptyView = emptyView;
        this.footer = footer;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.subtitleView = subTitle;
        this.moreView = moreView;
    }

    public abstract void setFragment(@Nullable ColumnProgramFragment fragment);

    public abstract void setViewModel(@Nullable ColumnProgramViewModel viewModel);
}
