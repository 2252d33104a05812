/*
 * Resolves the rights page's five views through the runtime's mapBindings and attaches tap
 * handlers that forward to whichever fragment is set. It keeps the header signature text in step
 * with the view model by observing its LiveData. executeBindings is empty and no local field is
 * registered, so the observer added in setLifecycleOwner is the only live update, and the view
 * model must be set before the lifecycle owner.
 */
package app.authority.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import android.widget.TextView;

import com.zenmenix.android.component_authority.R;
import com.zenmenix.android.component_authority.right.AuthorityFragment;

import authority.BR;
import authority.ui.AuthorityViewModel;

/**
 * Binds the header's signature (the view model's signatureText) and hands the header's and the buy button's taps to
 * the fragment.
 */
public class FragmentAuthorityBindingImpl extends FragmentAuthorityBinding {
    /**
     * Maps each view id to its slot in the array that mapBindings returns; slots 1 to 5 become the
     * super arguments, and slot 0 is taken as a view whose tag the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(authority.ViewIds.buyButton, 1);
        sViewsWithIds.put(authority.ViewIds.categoryRecycler, 2);
        sViewsWithIds.put(authority.ViewIds.pointer, 3);
        sViewsWithIds.put(authority.ViewIds.rootLayout, 4);
        sViewsWithIds.put(authority.ViewIds.viewPager, 5);
    }

    public FragmentAuthorityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private FragmentAuthorityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[1],
                (androidx.recyclerview.widget.RecyclerView) bindings[2],
                (com.zenmenix.android.component_authority.widget.TriangleView) bindings[3],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[4],
                (androidx.viewpager.widget.ViewPager) bindings[5]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Handlers read mFragment at tap time, so taps before setFragment do nothing; the
        // signature, permission, help and share views are found by R.id here and must be in the
        // layout.
        buyButton.setOnClickListener(v -> { if (mFragment != null) mFragment.onClickSubscribe(); });
        root.findViewById(R.id.signatureText).setOnClickListener(v -> { if (mFragment != null) mFragment.onClickLogin(); });
        root.findViewById(R.id.myPermissionButton).setOnClickListener(v -> { if (mFragment != null) mFragment.onClickMyPermission(); });
        root.findViewById(R.id.helpButton).setOnClickListener(v -> { if (mFragment != null) mFragment.onClickHelp(); });
        root.findViewById(R.id.shareButton).setOnClickListener(v -> { if (mFragment != null) mFragment.onClickShare(); });
    }

    @Override
    public void setFragment(@Nullable AuthorityFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void setViewModel(@Nullable AuthorityViewModel viewModel) {
        mViewModel = viewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // Observes only if both the owner and the view model are set at this moment; a view model
        // set later is not observed, and each further call with an owner adds another observer to
        // the same LiveData.
        if (owner != null && mViewModel != null) mViewModel.getSignatureText().observe(owner, ((TextView) getRoot().findViewById(R.id.signatureText))::setText);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == BR.fragment) {
            // Casts without checking, so a value of another type throws ClassCastException; known
            // ids return true and other ids return false.
            setFragment((AuthorityFragment) variable);
        } else if (variableId == BR.viewModel) {
            setViewModel((AuthorityViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
