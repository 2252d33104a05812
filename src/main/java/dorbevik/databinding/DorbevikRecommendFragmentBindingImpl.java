/*
 * Binds the recommend screen's root layout and two toolbar icons to the view model's theme and to
 * the fragment. Setting the view model marks it dirty, and executeBindings then observes the view
 * model's theme LiveData in field slot 0 and paints the background and icon tints from the current
 * ThemeColors. Later theme emissions come back through onFieldChange and onLiveDataChanged, which
 * set bit 0x1 so the next pass repaints. The fragment is read only when the right icon is clicked.
 * Dirty bits: 0x1 theme, 0x2 fragment, 0x4 view model, 0x8 full invalidation.
 */
package dorbevik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmenix.android.component_dorbevik.dorbevik.DorbevikRecommendFragment;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.dorbevik.ui.DorbevikRecommendViewModel;
import callback.ClickCallbacks;
import core.viewmodel.BaseViewModel;
import poster.adapters.BindingAdaptersKt;
import theme.ThemeColors;
import theme.ThemeObservable;
import dorbevik.bus.BindingIds;
import dorbevik.bus.ViewIds;

public class DorbevikRecommendFragmentBindingImpl extends DorbevikRecommendFragmentBinding implements  ClickCallbacks.ClickCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Four views are found by id into slots 3 to 6; the root and the two icons take slots 0 to
        // 2 from binding tags.
        viewIdMap.put(ViewIds.toolbar,3);
        viewIdMap.put(ViewIds.refreshLayout,4);
        viewIdMap.put(ViewIds.classicsHeader,5);
        viewIdMap.put(ViewIds.recyclerView,6);
    }

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final ImageView rightIcon;
    @Nullable
    public final View.OnClickListener clickListener;
    public long dirtyFlags = -1L;

    public DorbevikRecommendFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewIdMap));
    }

    public DorbevikRecommendFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root,@NonNull Object[] bindings) {
        // A count of 1 reserves one observed-field slot, which holds the theme LiveData.
        super(bindingComponent, root, 1,
                (ClassicsHeader) bindings[5],
                (RecyclerView) bindings[6],
                (SmartRefreshLayout) bindings[4],
                (Toolbar) bindings[3]);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        leftIcon = (ImageView) bindings[1];
        leftIcon.setTag(null);
        rightIcon = (ImageView) bindings[2];
        rightIcon.setTag(null);
        setRootTag(root);
        // Built with this binding as its callback and id 1; onClick ignores the id.
        clickListener = new ClickCallbacks(this, 1);
        // Seeds 0x8 so the first pass both registers the theme and attaches the click listener.
        invalidateAll();
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BindingIds.fragment == variableId) {
            setFragment((DorbevikRecommendFragment) variable);
        }
        else if (BindingIds.viewModel == variableId) {
            setViewModel((DorbevikRecommendViewModel) variable);
        }
        else {
            return false;
        }
        return true;
    }

    @Override
    public void setFragment(@Nullable DorbevikRecommendFragment fragment) {
        this.fragment = fragment;
        synchronized(this) {
            // Bit 0x2 falls outside the 0xd mask, so a fragment change alone repaints nothing;
            // onClick reads the new fragment directly.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.fragment);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable DorbevikRecommendViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x8L;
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
         // Slot 0 is the only observed field: the theme LiveData registered in executeBindings.
         switch (localFieldId) {
             case 0 :
                return onLiveDataChanged((ThemeObservable) object, fieldId);
        }
        return false;
    }

    public final boolean onLiveDataChanged(ThemeObservable themeObservable, int fieldId) {
        
        // Only the whole-object id counts; any other field id returns false. Returning true lets
        // the library request a rebind.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }



    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        BaseViewModel vm = this.viewModel;
        int rightIconTint = 0;
        int bgColor = 0;
        int leftIconColor = 0;
        if((dirtyFlags & 0xdL) != 0) {
            LiveData themeLiveData;
            if(vm != null)
                themeLiveData = vm.getTheme();
            else
                themeLiveData = null;
            // The registration follows the view model: a new view model swaps the observed
            // LiveData, and a null one passes null, which drops any earlier observation.
            updateLiveDataRegistration(0, themeLiveData);
            // Only the current value is read; with no view model or no value yet, all three colors
            // stay 0.
            ThemeColors liveDataValue = themeLiveData != null ? (ThemeColors) themeLiveData.getValue() : null;
           if(liveDataValue!= null) {
               rightIconTint = liveDataValue.getColor("#181818", "#999999");
               bgColor = liveDataValue.getColor("#FFF8F8F8", "#FF242424");
               leftIconColor = liveDataValue.getColor("#000000", "#FFFFFF");
           }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Color 0 becomes a fully transparent ColorDrawable, so the root has no visible
            // background color until a theme value arrives.
            ViewBindingAdapter.setBackground(this.rootLayout, Converters.convertColorToDrawable(bgColor));
            BindingAdaptersKt.setImageTint(this.leftIcon, leftIconColor);
            BindingAdaptersKt.setImageTint(this.rightIcon, rightIconTint);
        }
        // The listener is attached only on a full pass; later passes leave it in place.
        if ((dirtyFlags & 0x8L) != 0) {
            this.rightIcon.setOnClickListener(clickListener);
        }
    }

    @Override
    public final void onClick(int sourceId, View view){
    
        // The fragment is read at click time, so one set after the last pass is still used; a null
        // fragment makes the click do nothing.
        DorbevikRecommendFragment fragment = this.fragment;
        boolean fragmentNotNull = (fragment != null);
        if (fragmentNotNull) {
            fragment.showParentPurchasedTab();
        }
    
    }

}
