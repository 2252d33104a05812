/*
 * Concrete binding for the audio control layout that turns view clicks into fragment calls. The
 * constructor maps the inflated views into an array and keeps them. It then creates two
 * PositionClickListener instances that call back into onItemClick with positions 1 and 2, and
 * invalidates everything so that executeBindings attaches the listeners on the next rebind. Dirty
 * state lives in mDirtyFlags, which is read and cleared under the instance lock; bit 4 marks a
 * full rebind and bit 1 a new fragment.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.audio.AudioControlViewModel;
import app.click.listener.PositionClickListener;
import app.fm2.BindingVariables;
import app.fm2.ViewIds;

import com.zenmenix.android.component_fm.control.AudioControlFragment;
import com.google.android.material.tabs.TabLayout;

public class AudioControlBindingImpl extends AudioControlBinding implements PositionClickListener.OnPositionClickListener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        // Views that carry an id but no binding expression get fixed slots 3 to 6 in the bindings
        // array; slot 0 is the root and slots 1 and 2 are the tagged views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.prevButton, 3);
        sViewsWithIds.put(ViewIds.toolbar, 4);
        sViewsWithIds.put(ViewIds.tabLayout, 5);
        sViewsWithIds.put(ViewIds.viewPager, 6);
    }

    @Nullable
    public final View.OnClickListener nextClickListener;
    @Nullable
    public final View.OnClickListener prevClickListener;


    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 4 before any
     * binding runs.
     */
    public long mDirtyFlags = -1;

    public AudioControlBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots hold the root plus the six views kept by the base class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public AudioControlBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (ImageView) bindings[3]
                , (ImageView) bindings[2]
                , (TabLayout) bindings[5]
                , (Toolbar) bindings[4]
                , (ViewPager2) bindings[6]
        );
        // Resets the tags that mapBindings read to place these views in the array.
        this.nextButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.coverImage.setTag(null);
        setRootTag(root);
        // listeners
        nextClickListener = new PositionClickListener(this, 2);
        // In onItemClick, position 1 leads to onClickBack and position 2 to
        // notifyAudioPlayFragment.
        prevClickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void onItemClick(int position, View v) {
        // Each case reads the fragment when the click happens, so a fragment set after the
        // listeners were attached is still reached. With no fragment the click does nothing, and
        // positions other than 1 and 2 are ignored.
        switch (position) {
            case 1 -> {
                AudioControlFragment fragment = this.fragment;
                boolean fragmentJavaLangObjectNull = (fragment != null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onClickBack();
                }
            }
            case 2 -> {
                AudioControlFragment fragment = this.fragment;
                boolean fragmentJavaLangObjectNull = (fragment != null);
                if (fragmentJavaLangObjectNull) {
                    fragment.notifyAudioPlayFragment();
                }
            }
        }
    }

    @Override
    public void setFragment(@Nullable AudioControlFragment fragment) {
        this.fragment = fragment;
        synchronized (this) {
            // executeBindings never tests bit 1, so a new fragment causes no view update; the
            // click path reads the field directly.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BindingVariables.fragment);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable AudioControlViewModel viewModel) {
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only after invalidateAll sets bit 4; for example, flags of 1 from
        // setFragment alone give 1 & 4 = 0, so this block is skipped.
        if ((dirtyFlags & 0x4L) != 0) {
            this.nextButton.setOnClickListener(this.prevClickListener);
            this.coverImage.setOnClickListener(this.nextClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Returns true only for the two ids it recognizes, which tells the caller the variable was
        // taken.
        if (BindingVariables.fragment == variableId) {
            setFragment((AudioControlFragment) value);
        } else if (BindingVariables.adapter == variableId) {
            setViewModel((AudioControlViewModel) value);
        } else {
            return false;
        }
        return true;
    }

}
