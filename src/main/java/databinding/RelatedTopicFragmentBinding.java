/*
 * Binds a related-topic page: it finds the app bar, header texts, icons, tabs, pager and follow
 * button, forwards back, share and follow taps to the fragment, and shows the follow state from
 * the view model. setVm schedules executeBindings, which observes the view model's followed
 * LiveData in slot 0. A change there makes onFieldChange return true, so the text is bound again.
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
 * Binding of related_topic_fragment: the views its callers use (looked up by id) and the variables they set.
 */
public class RelatedTopicFragmentBinding extends ViewDataBinding {

    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appbarLayout;
    @NonNull
    public final android.widget.ImageView backIcon;
    @NonNull
    public final android.widget.TextView collapsedNameText;
    @NonNull
    public final android.widget.TextView collapsedTitle;
    @NonNull
    public final android.widget.ImageView shareIcon;
    @NonNull
    public final com.google.android.material.tabs.TabLayout tabLayout;
    @NonNull
    public final android.widget.ImageView topImageView;
    @NonNull
    public final android.widget.TextView topicInfoText;
    @NonNull
    public final android.widget.TextView topicNameText;
    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 viewPager;
    @NonNull
    public final android.widget.TextView followButton;
    @Nullable
    protected Object mFragment;
    @Nullable
    protected Object mVm;

    public RelatedTopicFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed slot, used for the followed LiveData.
        super(bindingComponent, root, 1);
        this.appbarLayout = root.findViewById(R.id.appbarLayout);
        this.backIcon = root.findViewById(R.id.backIcon);
        this.collapsedNameText = root.findViewById(R.id.collapsedNameText);
        this.collapsedTitle = root.findViewById(R.id.collapsedTitle);
        this.shareIcon = root.findViewById(R.id.shareIcon);
        this.tabLayout = root.findViewById(R.id.tabLayout);
        this.topImageView = root.findViewById(R.id.topImageView);
        this.topicInfoText = root.findViewById(R.id.topicInfoText);
        this.topicNameText = root.findViewById(R.id.topicNameText);
        this.viewPager = root.findViewById(R.id.viewPager);
        this.followButton = root.findViewById(R.id.followButton);
        // The three listeners cast mFragment at tap time, so setFragment must have been given a
        // RelatedTopicFragment before the first tap; null or another type throws here.
        backIcon.setOnClickListener(v -> fragment().onClickBack());
        shareIcon.setOnClickListener(v -> fragment().showShareDialog());
        followButton.setOnClickListener(v -> fragment().updateFollowStatus());
        setRootTag(root);
    }

    @Nullable
    public Object getFragment() {
        return mFragment;
    }

    public void setFragment(@Nullable Object fragment) {
        // Stores the fragment without a rebind; only the click listeners read it.
        this.mFragment = fragment;
    }

    @Nullable
    public Object getVm() {
        return mVm;
    }

    public void setVm(@Nullable Object vm) {
        this.mVm = vm;
        // Schedules executeBindings so the follow text follows the new model.
        requestRebind();
    }

    private com.zenmenix.android.component_related_topic.RelatedTopicFragment fragment() {
        return (com.zenmenix.android.component_related_topic.RelatedTopicFragment) mFragment;
    }

    @NonNull
    public static RelatedTopicFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Goes through the library's inflation, which builds the binding registered for this
        // layout and returns it as this type.
        return ViewDataBinding.inflateInternal(inflater, R.layout.related_topic_fragment, root, attachToRoot, null);
    }

    @NonNull
    public static RelatedTopicFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RelatedTopicFragmentBinding bind(@NonNull View view) {
        // Returns the binding the library maps to this layout for an already inflated view; the
        // layout id must map to this class, or the cast fails.
        return (RelatedTopicFragmentBinding) ViewDataBinding.bind(null, view, R.layout.related_topic_fragment);
    }

    /** The follow button says whether the topic is followed. */
    @Override
    protected void executeBindings() {
        // A null model, or one of another type, leaves the button text and any earlier
        // registration unchanged.
        if (!(mVm instanceof app.relatedtopic.RelatedTopicViewModel)) return;
        androidx.lifecycle.LiveData<Boolean> followed = ((app.relatedtopic.RelatedTopicViewModel) mVm).getFollowedLiveData();
        updateLiveDataRegistration(0, followed);
        // Only TRUE shows the followed text; false or a missing value shows the follow text.
        followButton.setText(Boolean.TRUE.equals(followed.getValue()) ? R.string.focus_followed : R.string.focus_follow);
    }

    @Override
    public boolean hasPendingBindings() {
        // Every requested rebind binds all of the views again.
        return true;
    }

    /**
     * Does nothing, so only setVm or a change of the followed LiveData brings a new binding pass.
     */
    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
