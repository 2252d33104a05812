/*
 * Holds a recommendation row's arrow, icon, name and nested list, along with a bindable
 * recommendation info and a plain nullable view model field. Subclasses handle both through the
 * abstract setters, and the getters return the stored fields, which are null until set.
 */
package dorbevik.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.dorbevik.ui.DorbevikRecommendViewModel;
import com.zenmenix.android.component_dorbevik.info.DorbeVikRecommendInfo;

public abstract class RecommendItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView arrowImage;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView name;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Bindable, so its changes can be announced under the recommendInfo property id, unlike
     * mViewModel below.
     */
    @Bindable
    public DorbeVikRecommendInfo mRecommendInfo;

    /**
     * All four views are fixed here. The nested RecyclerView is held like the other views and
     * receives no binding in this class.
     */
    public RecommendItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView arrowImage, ImageView iconImage, TextView name, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.arrowImage = arrowImage;
        this.iconImage = iconImage;
        this.name = name;
        this.recyclerView = recyclerView;
    }

    @Nullable
    public DorbevikRecommendViewModel mViewModel;

    @Nullable
    public DorbevikRecommendViewModel getViewModel() {
        return mViewModel;
    }

    @Nullable
    public DorbeVikRecommendInfo getRecommendInfo() {
        return mRecommendInfo;
    }

    public abstract void setRecommendInfo(@Nullable DorbeVikRecommendInfo recommendInfo);

    public abstract void setViewModel(@Nullable DorbevikRecommendViewModel viewModel);
}
