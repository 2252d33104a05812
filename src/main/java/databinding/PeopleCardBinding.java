/*
 * Shows two people, each with a photo and a name, plus an auto-scrolling strip, a no-network view
 * and a more button. Each person is drawn as soon as setItem1 or setItem2 is called, through
 * bindPerson, not by the framework's scheduled bindings, which are all empty here. setFragment
 * wires the more button and the no-network view to the fragment. The static inflate builds the
 * binding from the people_card layout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;
import com.velvaro.news.R;
import com.zenmenix.android.component_data.cardmodule.peoplecard.PeopleCardFragment;
import com.zenmenix.android.component_data.cardmodule.peoplecard.PeopleCardInfo;
import com.zenmenix.android.component_news.list.base.item.view.AutoPollRecyclerView;

import cards.PeopleCardViewModel;

/**
 * Binding of people_card (PeopleCardFragment): the two people with their photos and names, the
 * auto-scrolling strip, the no-network view that reloads and the "more" button.
 */
public class PeopleCardBinding extends ViewDataBinding {

    /**
     * Both the no-network and the network views are exposed; this class never changes their
     * visibility.
     */
    @NonNull
    public final View grNoNet;
    @NonNull
    public final View grYesNet;
    @NonNull
    public final View llFirstItem;
    @NonNull
    public final View llSecondItem;
    @NonNull
    public final TextView tvItem1Title;
    @NonNull
    public final TextView tvItem2Title;
    /**
     * Only looked up and exposed; no adapter or scrolling is set up here.
     */
    @NonNull
    public final AutoPollRecyclerView rvRecommendPolling;
    /**
     * These fields are public as well as behind setters; writing mItem1 or mItem2 directly skips
     * the drawing that setItem1 and setItem2 do.
     */
    @Nullable
    public PeopleCardFragment mFragment;
    @Nullable
    public PeopleCardViewModel mVm;
    @Nullable
    public PeopleCardInfo mItem1;
    @Nullable
    public PeopleCardInfo mItem2;

    public PeopleCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.grNoNet = root.findViewById(R.id.grNoNet);
        this.grYesNet = root.findViewById(R.id.grYesNet);
        this.llFirstItem = root.findViewById(R.id.llFirstItem);
        this.llSecondItem = root.findViewById(R.id.llSecondItem);
        this.tvItem1Title = root.findViewById(R.id.tvItem1Title);
        this.tvItem2Title = root.findViewById(R.id.tvItem2Title);
        this.rvRecommendPolling = root.findViewById(R.id.rvRecommendPolling);
        setRootTag(root);
    }

    @NonNull
    public static PeopleCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates people_card through DataBindingUtil, which creates the binding for that layout
        // and, when attachToRoot is true, adds it to root.
        return DataBindingUtil.inflate(inflater, R.layout.people_card, root, attachToRoot);
    }

    @Nullable
    public PeopleCardFragment getFragment() {
        return mFragment;
    }

    public void setFragment(@Nullable PeopleCardFragment fragment) {
        this.mFragment = fragment;
        // The listeners capture the fragment argument, so a later call replaces both with
        // listeners for the new fragment; tapping grNoNet calls reload.
        getRoot().findViewById(R.id.moreButton).setOnClickListener(v -> fragment.onRightButtonClick());
        grNoNet.setOnClickListener(v -> fragment.reload());
    }

    @Nullable
    public PeopleCardViewModel getVm() {
        return mVm;
    }

    public void setVm(@Nullable PeopleCardViewModel vm) {
        // Only stored; nothing here reads the view model.
        this.mVm = vm;
    }

    @Nullable
    public PeopleCardInfo getItem1() {
        return mItem1;
    }

    public void setItem1(@Nullable PeopleCardInfo item) {
        this.mItem1 = item;
        // Draws the first person at once into ivItem1 and tvItem1Name; tvItem1Title is never
        // written.
        bindPerson(item, R.id.ivItem1, R.id.tvItem1Name);
    }

    @Nullable
    public PeopleCardInfo getItem2() {
        return mItem2;
    }

    public void setItem2(@Nullable PeopleCardInfo item) {
        this.mItem2 = item;
        // Same as setItem1 but for the second slot's photo and name views.
        bindPerson(item, R.id.ivItem2, R.id.tvItem2Name);
    }

    private void bindPerson(@Nullable PeopleCardInfo item, int photoId, int nameId) {
        // A null item returns early, so the previous name and photo stay on screen.
        if (item == null) {
            return;
        }
        ((TextView) getRoot().findViewById(nameId)).setText(item.getName());
        ImageView photo = getRoot().findViewById(photoId);
        // Loads the logo URL into the photo view with no placeholder or crop set.
        Glide.with(photo).load(item.getLogoUrl()).into(photo);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // False because people are drawn in the setters and never deferred.
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
