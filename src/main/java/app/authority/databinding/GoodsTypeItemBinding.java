/*
 * Holds the three views of a goods type item (image, background and label) and the goods and
 * presenter variables that a concrete subclass binds to them. The views are fixed at construction.
 * The setters are abstract, and the getters return the stored fields, which are null until a
 * setter runs.
 */
package app.authority.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zenmenix.android.component_authority.GoodsTypeInfo;

import authority.ui.AuthorityViewModel;

public abstract class GoodsTypeItemBinding extends ViewDataBinding {
    
    /**
     * Public and bindable, so it can be read directly as well as through getGoods. The abstract
     * setGoods is the path that also marks it dirty and asks for a rebind.
     */
    @Bindable
    public GoodsTypeInfo mGoods;
    
    public GoodsTypeItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        ,AppCompatImageView image, View background, TextView label
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.background = background;
        this.label = label;
    }
    
    public abstract void setPresenter(@Nullable AuthorityViewModel aPresenter);
    
    @NonNull
    public final AppCompatImageView image;
    
    @NonNull
    public final View background;
    
    @NonNull
    public final TextView label;
    
    public abstract void setGoods(@Nullable GoodsTypeInfo aGoods);

    @Nullable
    protected AuthorityViewModel mPresenter;

    @Nullable
    public AuthorityViewModel getPresenter() {
        return mPresenter;
    }

    @Nullable
    public GoodsTypeInfo getGoods() {
        return mGoods;
    }
}
