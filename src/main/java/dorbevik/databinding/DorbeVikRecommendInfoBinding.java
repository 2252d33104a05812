/*
 * Declares the views and variables that a recommend header binding exposes; the concrete subclass
 * fills these fields through the constructor and refreshes the views when its setters run.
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

import com.zenmenix.android.component_dorbevik.info.DorbeVikRecommendInfo;

import app.dorbevik.ui.DorbevikRecommendViewModel;

/**
 * Abstract base for a recommend section header: two icons, the name text and the nested list. The
 * subclass's setInfo assigns mInfo.
 */
public abstract class DorbeVikRecommendInfoBinding extends ViewDataBinding {
    @NonNull
    public final ImageView moreIcon;
    @NonNull
    public final ImageView changeIcon;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Assigning this field directly skips the dirty bit and rebind request that the subclass's
     * setInfo adds.
     */
    @Bindable
    public DorbeVikRecommendInfo mInfo;

    /**
     * Stores the views the subclass casts out of its mapBindings array; localFieldCount is
     * forwarded to ViewDataBinding as the number of observed fields.
     */
    public DorbeVikRecommendInfoBinding(Object object, View view, int localFieldCount, ImageView moreIcon, ImageView changeIcon, TextView name, RecyclerView recyclerView) {
        super(object,view,localFieldCount);
        this.moreIcon = moreIcon;
        this.changeIcon = changeIcon;
        this.nameText = name;
        this.recyclerView = recyclerView;

    }

    @Nullable
    public DorbevikRecommendViewModel mViewModel;

    @Nullable
    public DorbevikRecommendViewModel getViewModel() {
        return mViewModel;
    }

    @Nullable
    public DorbeVikRecommendInfo getInfo() {
        return mInfo;
    }

    public abstract void setViewModel(@Nullable DorbevikRecommendViewModel viewModel);

    public abstract void setInfo(@Nullable DorbeVikRecommendInfo info);
}
