/*
 * Wraps the inflated author page. The constructor looks up eight views by id, sends the back,
 * follow and share clicks to the presenter, and tags the root. Each of the three setters stores
 * its object and schedules a rebind. executeBindings then writes the name and intro from the blog
 * info, and the follow label from the view model's loadingVisible LiveData. That LiveData is the
 * one observed field declared to the superclass, and its changes trigger a rebind only once a
 * lifecycle owner has been set on the binding.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velvaro.news.R;

/**
 * Binding of component_content_blog_author (an author's page, BlogAuthorFragment): the author's name from the page's data, the follow state from the view model, the list and the buttons to the fragment.
 */
public class BlogAuthorBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView backButton;

    @NonNull
    public final android.widget.TextView title;

    @NonNull
    public final android.widget.TextView intro;

    @NonNull
    public final android.widget.TextView followButton;

    @NonNull
    public final android.widget.TextView shareButton;

    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final android.widget.FrameLayout statusContainer;
    /**
     * Null until setViewModel is called. While it is null, no LiveData is observed and the follow
     * label is left as it was.
     */
    @Nullable
    protected audio.player.ContentViewModel mViewModel;
    /**
     * Receives the three button clicks. A click that arrives while this is null is dropped.
     */
    @Nullable
    protected com.zenmenix.android.component_content.content.blog.BlogAuthorFragment mPresenter;
    /**
     * Source of the title and intro. It is not registered as an observed field, so new values
     * inside it show only when the binding rebinds.
     */
    @Nullable
    protected com.zenmenix.android.component_content.content.info.BlogInfo mBlogInfo;

    public BlogAuthorBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the count of observed fields, and it matches the single LiveData slot 0 used in
        // executeBindings.
        super(bindingComponent, root, 1);
        // Each id must exist in the layout. findViewById returns null for a missing id, and the
        // setOnClickListener calls below would then throw.
        this.backButton = root.findViewById(R.id.backButton);
        this.title = root.findViewById(R.id.title);
        this.intro = root.findViewById(R.id.intro);
        this.followButton = root.findViewById(R.id.followButton);
        this.shareButton = root.findViewById(R.id.shareButton);
        this.refreshLayout = root.findViewById(R.id.refreshLayout);
        this.recyclerView = root.findViewById(R.id.recyclerView);
        this.statusContainer = root.findViewById(R.id.statusContainer);
        // mPresenter is read when the click happens, so the presenter may be set after
        // construction.
        this.backButton.setOnClickListener(v -> {
            if (mPresenter != null) mPresenter.clickBack();
        });
        this.followButton.setOnClickListener(v -> {
            if (mPresenter != null) mPresenter.clickFollow();
        });
        this.shareButton.setOnClickListener(v -> {
            if (mPresenter != null) mPresenter.clickShare();
        });
        // Stores this binding in the root's tag so the data binding library can find it again from
        // the view.
        setRootTag(root);
    }

    @Nullable
    public audio.player.ContentViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable audio.player.ContentViewModel viewModel) {
        this.mViewModel = viewModel;
        // requestRebind only schedules the work. The views change on the next binding pass or on
        // executePendingBindings.
        requestRebind();
    }

    @Nullable
    public com.zenmenix.android.component_content.content.blog.BlogAuthorFragment getPresenter() {
        return mPresenter;
    }

    public void setPresenter(@Nullable com.zenmenix.android.component_content.content.blog.BlogAuthorFragment fragment) {
        this.mPresenter = fragment;
        requestRebind();
    }

    @Nullable
    public com.zenmenix.android.component_content.content.info.BlogInfo getBlogInfo() {
        return mBlogInfo;
    }

    public void setBlogInfo(@Nullable com.zenmenix.android.component_content.content.info.BlogInfo blogInfo) {
        this.mBlogInfo = blogInfo;
        requestRebind();
    }

    @NonNull
    public static BlogAuthorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return new BlogAuthorBinding(null, inflater.inflate(R.layout.component_content_blog_author, root, attachToRoot));
    }

    @NonNull
    public static BlogAuthorBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attach, the root is inflated without layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @Override
    protected void executeBindings() {
        // The registration comes before any null check, so clearing the view model also drops the
        // observer on the old LiveData; passing null unregisters slot 0.
        updateLiveDataRegistration(0, mViewModel == null ? null : mViewModel.getLoadingVisible());
        // With no blog info, the title and intro keep whatever text they already had.
        if (mBlogInfo != null) {
            title.setText(mBlogInfo.getName());
            intro.setText(mBlogInfo.getIntro());
        }
        // Boolean.TRUE.equals treats a null value like false. TRUE shows the first string, while
        // false or a LiveData not yet set shows the second.
        if (mViewModel != null) {
            // The view model's loadingVisible holds whether the author is followed.
            followButton.setText(Boolean.TRUE.equals(mViewModel.getLoadingVisible().getValue()) ? "已关注" : "关注");
        }
    }

    /**
     * Returning true makes executePendingBindings call executeBindings each time, even when no
     * setter has run.
     */
    @Override
    public boolean hasPendingBindings() {
        // Every requested rebind binds all of the views again.
        return true;
    }

    @Override
    public void invalidateAll() {
        // There are no dirty flags to reset, so this only schedules a rebind.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true makes the superclass request a rebind for any change in the observed
        // LiveData, whatever the field id.
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Rejects every variable id. Callers must use the typed setters, because a generic
        // setVariable call sets nothing.
        return false;
    }
}
