/*
 * Declares a layout with a single RecyclerView and the fragment and view model it is bound to. The
 * two variables are protected fields read through getters, and the abstract setters are where a
 * concrete binding stores them.
 */
package app.authority.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmenix.android.component_authority.right.RightsFragment;

import authority.ui.InterestViewModel;

public abstract class RightsFragmentBinding extends ViewDataBinding {
    
    public RightsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        ,RecyclerView list
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.list = list;
    }
    
    public abstract void setViewModel(@Nullable InterestViewModel aViewModel);
    
    /**
     * Handed in already found at construction and never replaced for the binding's lifetime.
     */
    @NonNull
    public final RecyclerView list;
    
    public abstract void setFragment(@Nullable RightsFragment aFragment);

    @Nullable
    protected RightsFragment mFragment;
    @Nullable
    protected InterestViewModel mViewModel;

    @Nullable
    public RightsFragment getFragment() {
        return mFragment;
    }

    @Nullable
    public InterestViewModel getViewModel() {
        return mViewModel;
    }
}
