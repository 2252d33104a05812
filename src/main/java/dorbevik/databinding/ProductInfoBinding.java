/*
 * Binds a ProductInfo to a row with a title, summary, update time and icon label, and colors the
 * texts from the view model's theme. executeBindings runs two independent groups of work. The info
 * group runs when productInfo changes or on full invalidation. The theme group runs when the theme
 * emits, when the view model changes or on full invalidation. The theme LiveData is observed in
 * field slot 0, and its changes come back through onFieldChange. Dirty bits: 0x1 theme, 0x2
 * productInfo, 0x4 view model, 0x8 full invalidation; higher bits only record branch outcomes in
 * the local copy.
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
import androidx.lifecycle.LiveData;

import com.zenmenix.android.component_dorbevik.info.ProductInfo;
import com.growingio.android.sdk.autoburry.VdsAgent;

import app.dorbevik.ui.DorbevikRecommendViewModel;
import core.viewmodel.BaseViewModel;
import theme.ThemeColors;
import theme.ThemeObservable;
import dorbevik.bus.BindingIds;
import dorbevik.bus.ViewIds;

public class ProductInfoBinding extends ProductInfoBindingBase  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // The icon view is found by id into slot 5; slots 0 to 4 come from binding tags.
        viewIdMap.put(ViewIds.iconView,5);
    }

    @NonNull
    public final ConstraintLayout rootLayout;
    public long dirtyFlags = -1L;

    public ProductInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap));
    }

    public ProductInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Slot 5 is the icon and slots 1 to 4 are the four text views, assigned in
        // ProductInfoBindingBase's parameter order; a count of 1 reserves the observed slot for
        // the theme LiveData.
        super(bindingComponent, root, 1,
                (ImageView) bindings[5],
                (TextView) bindings[3],
                (TextView) bindings[2],
                (TextView) bindings[1],
                (TextView) bindings[4]);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        summaryText.setTag(null);
        dataUpdateText.setTag(null);
        titleText.setTag(null);
        iconLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onLiveDataChanged((ThemeObservable) object, fieldId);
        }
        return false;
    }
    public final boolean onLiveDataChanged(ThemeObservable themeObservable, int fieldId) {
        // Only the whole-object id marks the theme dirty; returning true lets the library request
        // a rebind.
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
        ProductInfo productInfo = this.productInfo;
        BaseViewModel vm = this.viewModel;
        String titleTextId = null;
        int colorSecondary = 0;
        boolean sizeIs0 = false;
        int isVisible = 0;
        String summaryTextId = null;
        String iconLabelId = null;
        String dataUpdateTextId = null;
        int colorPrimary = 0;
        // 0xa means productInfo or full invalidation; a null productInfo leaves all four strings
        // null.
        if ((dirtyFlags & 0xaL) != 0) {
            if(productInfo != null) {
                titleTextId = productInfo.getTitle();
                iconLabelId = productInfo.getIconText();
                dataUpdateTextId = productInfo.getDataUpdateTime();
                summaryTextId = productInfo.getSummary();
            }
            // First test: null text sets local bit 0x80 and keeps sizeIs0 true, while non-null
            // text sets 0x40 so the length check below runs.
            sizeIs0 = iconLabelId == null;
            if ((dirtyFlags & 0xaL) != 0)
                dirtyFlags |= sizeIs0 ? 0x80L : 0x40L;
        }
        if ((dirtyFlags & 0xdL) != 0) {
            LiveData themeLiveData;
            if(vm != null)
                themeLiveData = vm.getTheme();
            else
                themeLiveData = null;
            // Re-registering inside the theme group moves the observer to the new view model's
            // LiveData, or drops it when the view model is null.
            updateLiveDataRegistration(0, themeLiveData);
            ThemeColors liveDataValue = themeLiveData != null ? (ThemeColors) themeLiveData.getValue() : null;
            // With no view model or no theme value yet, both colors stay 0, which gives fully
            // transparent text.
            if(liveDataValue!= null) {
                colorSecondary = liveDataValue.getColor("#808080", "#959595");
                colorPrimary = liveDataValue.getColor("#FF181818", "#FFE0E0E0");
            }
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // Relies on 0x40 having been set earlier in this same pass, since the field was
            // already zeroed. Example: "" gives length 0, so the label is GONE; "New" gives 3, so
            // it is VISIBLE; null never reaches here and stays GONE.
            sizeIs0 = (iconLabelId != null? iconLabelId.length() :0) == 0;
        }
        if ((dirtyFlags & 0xaL) != 0) {
            if ((dirtyFlags & 0xaL) != 0)
                dirtyFlags |= sizeIs0 ? 0x20L : 0x10L;
            // Bits 0x20 and 0x10 only record the outcome; visibility depends on sizeIs0 alone.
            isVisible =  sizeIs0 ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.summaryText, summaryTextId);
            TextViewBindingAdapter.setText(this.dataUpdateText, dataUpdateTextId);
            TextViewBindingAdapter.setText(this.titleText, titleTextId);
            {
                this.iconLabel.setVisibility(isVisible);
                // The same visibility value is passed to VdsAgent.onSetViewVisibility right after
                // it is applied.
                VdsAgent.onSetViewVisibility(this.iconLabel,isVisible);}
            TextViewBindingAdapter.setText(this.iconLabel, iconLabelId);
        }
        // Colors are rewritten only in the theme group, so a productInfo change alone keeps the
        // current text colors.
        if ((dirtyFlags & 0xdL) != 0) {
            this.summaryText.setTextColor(colorSecondary);
            this.dataUpdateText.setTextColor(colorSecondary);
            this.titleText.setTextColor(colorPrimary);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BindingIds.productInfo == variableId) {
            setProductInfo((ProductInfo) variable);
        }
        else if (BindingIds.viewModel == variableId) {
            // Casts to DorbevikRecommendViewModel, so any other object under the viewModel id
            // throws ClassCastException.
            setViewModel((DorbevikRecommendViewModel) variable);
        }
        else {
            return false;
        }
        return true;
    }

    @Override
    public void setProductInfo(@Nullable ProductInfo productInfo) {
        this.productInfo = productInfo;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.productInfo);
        // Bit 0x2 is set before the rebind request, so the scheduled pass runs the info group.
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable DorbevikRecommendViewModel viewModel) {
        // Stored as DorbevikRecommendViewModel, but executeBindings only uses its BaseViewModel
        // theme accessor.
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
            // True from any setter, theme change or invalidateAll until the next pass zeroes the
            // field.
            if(dirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

}
