/*
 * Declares the views of the message screen (a refresh layout, its footer, a list and two container
 * layouts) together with the MessageViewModel and MessageFragment it binds. Both variables are
 * public bindable fields with getters. The abstract setters leave storing them and scheduling
 * rebinds to a concrete subclass.
 */
package app.message.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmenix.android.component_message.message.MessageFragment;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.message.adapter.MessageViewModel;

public abstract class MessageFragmentBinding extends ViewDataBinding {
    
    /**
     * Public and bindable, so it can be read directly or through getViewModel. Both return null
     * until setViewModel runs.
     */
    @Bindable
    public MessageViewModel mViewModel;
    
    @NonNull
    public final ClassicsFooter footer;
    
    @Bindable
    public MessageFragment mFragment;
    
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    
    @NonNull
    public final RecyclerView list;
    
    @NonNull
    public final RelativeLayout container;
    
    @NonNull
    public final FrameLayout frame;
    
    /**
     * Every view is passed in already found and kept final for the binding's lifetime.
     */
    public MessageFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        ,ClassicsFooter footer, SmartRefreshLayout refreshLayout, RecyclerView list, RelativeLayout container, FrameLayout frame
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.footer = footer;
        this.refreshLayout = refreshLayout;
        this.list = list;
        this.container = container;
        this.frame = frame;
    }
    
    @Nullable
    public MessageViewModel getViewModel() {
        return mViewModel;
    }

    @Nullable
    public MessageFragment getFragment() {
        return mFragment;
    }

    public abstract void setViewModel(@Nullable MessageViewModel aViewModel);
    
    public abstract void setFragment(@Nullable MessageFragment aFragment);
}
