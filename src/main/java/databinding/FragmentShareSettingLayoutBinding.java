/*
 * Links the share-font choice to a ShareSettingFragment for clicks and to a ShareSettingViewModel
 * for the checked states. setViewModel has to run before setLifecycleOwner, which reads the view
 * model without a null check.
 */
package databinding;

import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import binding.ViewsBinding;
import com.velvaro.news.R;
import com.zenmenix.android.component_setting.option.ShareSettingFragment;

import viewmodel.ShareSettingViewModel;

/** Binding of fragment_share_setting_layout: the choice between sharing with and without the app's font. */
public class FragmentShareSettingLayoutBinding extends ViewsBinding {
    public final CompoundButton shareFontOn;
    public final CompoundButton shareFontOff;
    @Nullable
    private ShareSettingViewModel viewModel;

    public FragmentShareSettingLayoutBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        shareFontOn = root.findViewById(R.id.shareFontOn);
        shareFontOff = root.findViewById(R.id.shareFontOff);
    }

    /**
     * Each listener captures this fragment; calling again replaces them with listeners for the new
     * fragment.
     */
    public void setFragment(ShareSettingFragment fragment) {
        getRoot().findViewById(R.id.back).setOnClickListener(v -> fragment.onClickBack());
        shareFontOn.setOnClickListener(v -> fragment.enableShareFont());
        shareFontOff.setOnClickListener(v -> fragment.disableShareFont());
    }

    public void setViewModel(ShareSettingViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // Two separate LiveData drive the two buttons, so each shows its own value, whether they
        // agree or not.
        viewModel.getSaveShareFontOn().observe(owner, shareFontOn::setChecked);
        viewModel.getSaveShareFontOff().observe(owner, shareFontOff::setChecked);
    }
}
