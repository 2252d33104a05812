/*
 * Holds the views of the custom-channel screen, found by id in the constructor, plus the fragment
 * and view model its callers set. The only behaviour it adds is on the edit button, which forwards
 * taps to the fragment's toggleEditMode once setFragment has run; a tap before that is ignored.
 * The static inflate and bind methods create or recover the binding for fragment_custom_channel.
 * The library's variable and refresh hooks are left empty, so values are set only through the
 * typed setters and nothing refreshes on its own.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velvaro.news.R;

/**
 * Binding of fragment_custom_channel: the views its callers use (looked up by id) and the variables they set.
 */
public class CustomChannelBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView channelText;
    @NonNull
    public final com.zenmenix.android.component_custom_channel.view.DragGrid dgvMysubscribe;
    @NonNull
    public final android.widget.TextView editButton;
    @NonNull
    public final android.widget.TextView editHint;
    @NonNull
    public final android.widget.GridView gvChannels;
    @NonNull
    public final android.widget.TextView otherTip;
    @NonNull
    public final android.widget.TextView subscribeTip;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @Nullable
    protected com.zenmenix.android.component_custom_channel.channel.CustomChannelFragment mFragment;
    @Nullable
    protected channel.viewmodel.CustomChannelViewModel mViewModel;

    public CustomChannelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable fields are tracked, matching onFieldChange always returning false.
        super(bindingComponent, root, 0);
        this.channelText = root.findViewById(R.id.channel_text);
        this.dgvMysubscribe = root.findViewById(R.id.dgvMysubscribe);
        this.editButton = root.findViewById(R.id.editButton);
        this.editHint = root.findViewById(R.id.editHint);
        this.gvChannels = root.findViewById(R.id.gvChannels);
        this.otherTip = root.findViewById(R.id.otherTip);
        this.subscribeTip = root.findViewById(R.id.subscribeTip);
        this.toolbar = root.findViewById(R.id.toolbar);
        // The lambda reads mFragment at tap time, so setFragment can be called after construction,
        // or again with another fragment, and taps follow the latest one.
        editButton.setOnClickListener(v -> { if (mFragment != null) mFragment.toggleEditMode(); });
        setRootTag(root);
    }

    @Nullable
    public com.zenmenix.android.component_custom_channel.channel.CustomChannelFragment getFragment() {
        return mFragment;
    }

    public void setFragment(@Nullable com.zenmenix.android.component_custom_channel.channel.CustomChannelFragment fragment) {
        this.mFragment = fragment;
    }

    @Nullable
    public channel.viewmodel.CustomChannelViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable channel.viewmodel.CustomChannelViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    /**
     * Inflates fragment_custom_channel through the library with no binding component; when
     * attachToRoot is true, the inflated layout is also added to root.
     */
    @NonNull
    public static CustomChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_custom_channel, root, attachToRoot, null);
    }

    /**
     * Same as the three-argument form with no parent and no attaching, so the caller must add the
     * root view itself.
     */
    @NonNull
    public static CustomChannelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Gets the binding for a view already inflated from fragment_custom_channel, using no binding
     * component.
     */
    public static CustomChannelBinding bind(@NonNull View view) {
        return (CustomChannelBinding) ViewDataBinding.bind(null, view, R.layout.fragment_custom_channel);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Always false, so the library's set-by-id path changes nothing; setFragment and setViewModel
     * are the only way in.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
