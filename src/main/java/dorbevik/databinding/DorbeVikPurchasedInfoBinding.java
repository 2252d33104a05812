/*
 * Turns one DorbeVikPurchasedInfo into the state of a list row. setInfo stores the object, sets a
 * dirty bit and asks the data binding library for a rebind. executeBindings later reads the object
 * once and writes its name and more flag into the views. The dirty flag field is the only state
 * that setters and binding passes share, and the setters, invalidateAll, hasPendingBindings and
 * executeBindings touch it only inside synchronized(this). The view model can be passed through
 * setVariable but changes no view.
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

import com.zenmenix.android.component_dorbevik.info.DorbeVikPurchasedInfo;

import app.dorbevik.ui.DorbevikPurchasedViewModel;
import dorbevik.bus.BindingIds;
import dorbevik.bus.ViewIds;

/**
 * Binds a DorbeVikPurchasedInfo to a row with a name text and a "more" icon. Dirty bits: 0x2 means
 * info changed and 0x4 means full invalidation. 0x8 and 0x10 only record, in the local copy, which
 * way isMore went.
 */
public class DorbeVikPurchasedInfoBinding extends DorbeVikPurchasedBindingBase {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // The RecyclerView is found by its view id and lands in slot 3 of the array mapBindings
        // returns; slots 0 to 2 come from the layout's binding tags.
        viewIdMap.put(ViewIds.recyclerView,3);
    }

    @NonNull
    public final ConstraintLayout rootLayout;
    public long dirtyFlags = -1L;

    public DorbeVikPurchasedInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root layout, the name text, the more icon and the id-mapped list, cast
        // in the three-argument constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
    }

    public DorbeVikPurchasedInfoBinding(@Nullable DataBindingComponent bindingComponent,@NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0,
                (ImageView) bindings[2],
                (TextView) bindings[1],
                (RecyclerView) bindings[3]);
        rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tags that mapBindings used to find these views; the list, found by id, is not
        // touched here.
        rootLayout.setTag(null);
        moreIcon.setTag(null);
        nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing under the lock means a setter on another thread either lands in this
        // pass or leaves its bit for the next one, so no bit is lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        DorbeVikPurchasedInfo info = this.info;
        String nameStr = null;
        int moreIconVisibility = 0;
        if((dirtyFlags & 0x6L) != 0) {
            int more = 0;
            // A null info leaves more at 0 and the name null, so the icon is hidden and the name
            // text gets null.
            if(info != null) {
                more = info.isMore();
                nameStr = info.getName();
            }
            // Only an exact 1 counts: isMore() returning 1 gives VISIBLE, while 0, 2 or -1 all
            // give GONE.
            boolean isMore = more == 1;
            if((dirtyFlags & 0x6L) != 0)
                dirtyFlags |= isMore ? 0x10L : 0x8L;
            moreIconVisibility = isMore ? View.VISIBLE : View.GONE;
        }
        if((dirtyFlags & 0x6L) != 0){
            moreIcon.setVisibility(moreIconVisibility);
            TextViewBindingAdapter.setText(nameText,nameStr);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BindingIds.viewModel == variableId) {
            setViewModel((DorbevikPurchasedViewModel) variable);
        } else if (BindingIds.purchasedInfo == variableId) {
            setInfo((DorbeVikPurchasedInfo) variable);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Ignores its argument; nothing that executeBindings reads depends on the view model.
     */
    @Override
    public void setViewModel(@Nullable DorbevikPurchasedViewModel variable) {

    }

    @Override
    public void setInfo(@Nullable DorbeVikPurchasedInfo info) {
        this.info = info;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.purchasedInfo);
        // The bit is set before requestRebind, so the scheduled pass sees 0x2 and refreshes both
        // views.
        super.requestRebind();
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, which drops a pending info bit; 0x4 alone still makes the
            // pass rebuild both views from the current info.
            dirtyFlags = 4L;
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
        // No observable fields are registered (the super call passes a count of 0), so there is no
        // field change to handle.
        return false;
    }

}
