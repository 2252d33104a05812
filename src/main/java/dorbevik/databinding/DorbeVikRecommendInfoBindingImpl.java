/*
 * Shows a DorbeVikRecommendInfo as a section header. setInfo stores the object and marks it dirty,
 * and executeBindings reads isMore, isChangeData and the name once per pass to set the visibility
 * of the two icons, the name text and whether the name is clickable. The view model is accepted by
 * setVariable but has no effect. Setters and binding passes share only the dirty flag field, which
 * they touch under synchronized(this).
 */
package dorbevik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmenix.android.component_dorbevik.info.DorbeVikRecommendInfo;

import app.dorbevik.ui.DorbevikRecommendViewModel;
import dorbevik.bus.BindingIds;
import dorbevik.bus.ViewIds;

/**
 * Binds a DorbeVikRecommendInfo to a section header. Dirty bits: 0x1 info and 0x4 full invalidation.
 * Bits 0x8 to 0x40 only record the two flag outcomes in the local copy.
 */
public class DorbeVikRecommendInfoBindingImpl extends DorbeVikRecommendInfoBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    
    static {
        // The nested list is found by id into slot 4; slots 0 to 3 come from binding tags.
        viewIdMap.put(ViewIds.recyclerView,4);
    }

    @NonNull
    public final ConstraintLayout rootLayout;
    public long dirtyFlags = -1L;

    public DorbeVikRecommendInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, cast in the three-argument constructor: 3 is moreIcon, 2 changeIcon, 1 the
        // name text and 4 the list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
    }

    public DorbeVikRecommendInfoBindingImpl(@Nullable DataBindingComponent bindingComponent,@NonNull View root,@NonNull Object[] bindings) {
        super(bindingComponent, root, 0,
                (ImageView) bindings[3],
                (ImageView) bindings[2],
                (TextView) bindings[1],
                (RecyclerView) bindings[4]);
        moreIcon.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        changeIcon.setTag(null);
        nameText.setTag(null);
        setRootTag(root);
        // Seeds 0x4 so the first pass writes every view even if no info is ever set.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing under the lock keeps bits that setInfo sets concurrently for the
        // following pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        DorbeVikRecommendInfo info = this.mInfo;
        String name = null;
        int moreIconVisibility = 0;
        int isChangeIconVisibility = 0;
        boolean nameClickable = false;
        if((dirtyFlags & 0x5L) != 0) {
            int more = 0;
            int changeData = 0;
            // With null info both flags stay 0, so both icons are GONE and the name is null and
            // not clickable.
            if(info != null) {
                more = info.isMore();
                changeData = info.isChangeData();
                name = info.getName();
            }
            boolean isMore = more == 1;
            boolean isChangeData = changeData == 1;
            if((dirtyFlags & 0x5L) != 0)
                dirtyFlags |= isMore ? 0x40L : 0x20L;
            if((dirtyFlags & 0x5L) != 0)
                dirtyFlags |= isChangeData ? 0x10L : 0x8L;
            // changeIcon follows isMore and moreIcon follows isChangeData; for example isMore() of
            // 1 and isChangeData() of 0 give changeIcon VISIBLE, moreIcon GONE and a clickable
            // name.
            isChangeIconVisibility = isMore ? View.VISIBLE : View.GONE;
            moreIconVisibility = isChangeData ? View.VISIBLE : View.GONE;
            nameClickable = isMore;
        }
        if((dirtyFlags & 0x5L) != 0){
            moreIcon.setVisibility(moreIconVisibility);
            changeIcon.setVisibility(isChangeIconVisibility);
            TextViewBindingAdapter.setText(nameText,name);
            // Clickability is rewritten on every info pass, so it overrides any setClickable made
            // elsewhere before the next rebind.
            nameText.setClickable(nameClickable);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for other ids so the caller knows this layout has no such variable.
        if (BindingIds.recommendInfo == variableId) {
            setInfo((DorbeVikRecommendInfo) variable);
        }
        else if (BindingIds.viewModel == variableId) {
            setViewModel((DorbevikRecommendViewModel) variable);
        }
        else {
            return false;
        }
        return true;
    }

    /**
     * Empty; no view in this layout depends on the view model.
     */
    @Override
    public void setViewModel(@Nullable DorbevikRecommendViewModel viewModel) {
    }

    @Override
    public void setInfo(@Nullable DorbeVikRecommendInfo info) {
        this.mInfo = info;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.recommendInfo);
        // The bit is set before the rebind request so the scheduled pass sees 0x1.
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces any pending bits with 0x4, which the 0x5 mask in executeBindings still
            // treats as a full refresh.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed (the super call passes a count of 0), so no field change is handled.
        return false;
    }

}
