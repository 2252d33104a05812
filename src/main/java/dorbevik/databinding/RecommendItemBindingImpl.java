/*
 * Fills a recommendation row from a DorbeVikRecommendInfo. setRecommendInfo stores the info, sets
 * a dirty bit and requests a rebind. executeBindings later reads name, more and isChangeData to
 * set the name text, its clickability, and the visibility of the icon and arrow. Dirty flags are
 * swapped out under the lock at the start of each pass, and the nested list is mapped but never
 * written to by these bindings.
 */
package dorbevik.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.dorbevik.ui.DorbevikRecommendViewModel;
import com.zenmenix.android.component_dorbevik.info.DorbeVikRecommendInfo;
import dorbevik.bus.BindingIds;

public class RecommendItemBindingImpl extends RecommendItemBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Only the list is found by id. Slots 1 to 3 (name, icon and arrow) come from layout tags,
        // which the constructor then clears.
        sViewsWithIds.put(dorbevik.bus.ViewIds.recyclerView, 4);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Bits: 0x1 recommendInfo set, 0x4 full invalidate. Bits 0x8 to 0x40 are set only within
     * executeBindings.
     */
    public long mDirtyFlags = -1L;

    public RecommendItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: root at 0, name at 1, icon at 2, arrow at 3 and list at 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public RecommendItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (ImageView) bindings[2]
            , (TextView) bindings[1]
            , (RecyclerView) bindings[4]
            );
        this.arrowImage.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconImage.setTag(null);
        this.name.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The view model id is still accepted and returns true, so callers can set it on this
        // layout.
        if (BindingIds.recommendInfo == variableId) {
            setRecommendInfo((DorbeVikRecommendInfo) variable);
        }
        else if (BindingIds.viewModel == variableId) {
            setViewModel((DorbevikRecommendViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRecommendInfo(@Nullable DorbeVikRecommendInfo RecommendInfo) {
        this.mRecommendInfo = RecommendInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.recommendInfo);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable DorbevikRecommendViewModel ViewModel) {
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are read and zeroed together under the lock, so a setter called during the
            // pass schedules a new one.
            mDirtyFlags = 0;
        }
        java.lang.String recommendInfoName = null;
        int recommendInfoIsChangeDataViewVISIBLEViewGONE = 0;
        com.zenmenix.android.component_dorbevik.info.DorbeVikRecommendInfo recommendInfo = mRecommendInfo;
        int recommendInfoMoreViewVISIBLEViewGONE = 0;
        boolean recommendInfoMoreInt1 = false;
        int recommendInfoMore = 0;
        int recommendInfoIsChangeData = 0;
        boolean recommendInfoIsChangeDataInt1 = false;

        // 0x5 covers recommendInfo and a full invalidate. A null recommendInfo leaves both ints at
        // 0, so the icon and arrow are hidden, the name is not clickable and its text is null.
        if ((dirtyFlags & 0x5L) != 0) {

                if (recommendInfo != null) {
                    // read recommendInfo.name
                    recommendInfoName = recommendInfo.getName();
                    // read recommendInfo.more
                    recommendInfoMore = recommendInfo.isMore();
                    // read recommendInfo.isChangeData
                    recommendInfoIsChangeData = recommendInfo.isChangeData();
                }

                // read recommendInfo.more == 1
                recommendInfoMoreInt1 = (recommendInfoMore) == (1);
                // read recommendInfo.isChangeData == 1
                recommendInfoIsChangeDataInt1 = (recommendInfoIsChangeData) == (1);
            // 0x40 or 0x20 records whether more equals 1, and 0x10 or 0x8 whether isChangeData
            // equals 1.
            if((dirtyFlags & 0x5L) != 0) {
                    dirtyFlags |= recommendInfoMoreInt1 ? 0x40L : 0x20L;
            }
            if((dirtyFlags & 0x5L) != 0) {
                    dirtyFlags |= recommendInfoIsChangeDataInt1 ? 0x10L : 0x8L;
            }

                // read recommendInfo.more == 1 ? View.VISIBLE : View.GONE
                recommendInfoMoreViewVISIBLEViewGONE = ((recommendInfoMoreInt1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

                // read recommendInfo.isChangeData == 1 ? View.VISIBLE : View.GONE
                recommendInfoIsChangeDataViewVISIBLEViewGONE = ((recommendInfoIsChangeDataInt1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: more 1 and isChangeData 0 show the icon, make the name clickable and hide the
        // arrow. Only the exact value 1 counts, so 2 hides like 0.
        if ((dirtyFlags & 0x5L) != 0) {

            // The arrow follows isChangeData, while the icon and clickability follow more.
            this.arrowImage.setVisibility(recommendInfoIsChangeDataViewVISIBLEViewGONE);
            this.iconImage.setVisibility(recommendInfoMoreViewVISIBLEViewGONE);
            this.name.setClickable(recommendInfoMoreInt1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, recommendInfoName);
        }
    }
}
