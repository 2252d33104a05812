/*
 * Connects the options screen's views to an OptionsFragment for clicks and to an OptionsViewModel
 * for state. setFragment attaches the row click listeners and setViewModel stores the view model.
 * setLifecycleOwner then subscribes the views to the view model's LiveData under that owner, so
 * setViewModel has to be called before setLifecycleOwner.
 */
package databinding;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import binding.ViewsBinding;
import com.velvaro.news.R;
import com.zenmenix.android.component_setting.option.OptionsFragment;

import setting.OptionsViewModel;

/**
 * Binding of options_layout: the theme, picture, notification, push and Wi-Fi switches, the cache size, and the rows
 * for the account, privacy, about, rating and logging out (these two only for a signed-in reader).
 */
public class FragmentOptionsBinding extends ViewsBinding {
    public final CompoundButton autoThemeSwitch;
    public final CompoundButton nightModeSwitch;
    public final CompoundButton loadImageSwitch;
    public final CompoundButton notificationSwitch;
    public final CompoundButton pushOneLineSwitch;
    public final CompoundButton wifiOnlySwitch;
    public final TextView cacheSize;
    @Nullable
    private OptionsViewModel viewModel;

    /**
     * Only the switches and the cache size label are kept as fields; the clickable rows are looked
     * up by id when setFragment or the login observer runs.
     */
    public FragmentOptionsBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        autoThemeSwitch = root.findViewById(R.id.autoThemeSwitch);
        nightModeSwitch = root.findViewById(R.id.nightModeSwitch);
        loadImageSwitch = root.findViewById(R.id.loadImageSwitch);
        notificationSwitch = root.findViewById(R.id.notificationSwitch);
        pushOneLineSwitch = root.findViewById(R.id.pushOneLineSwitch);
        wifiOnlySwitch = root.findViewById(R.id.wifiOnlySwitch);
        cacheSize = root.findViewById(R.id.cacheSize);
    }

    /**
     * Each listener captures the given fragment, so calling this again replaces every listener
     * with one for the new fragment.
     */
    public void setFragment(OptionsFragment fragment) {
        View root = getRoot();
        root.findViewById(R.id.back).setOnClickListener(v -> fragment.onClickBack());
        root.findViewById(R.id.optionsCache).setOnClickListener(v -> fragment.onClickCache());
        root.findViewById(R.id.optionsAccount).setOnClickListener(v -> fragment.onClickAccountManager());
        root.findViewById(R.id.optionsPrivacy).setOnClickListener(v -> fragment.onClickPrivate());
        root.findViewById(R.id.optionsAbout).setOnClickListener(v -> fragment.onClickAbout());
        root.findViewById(R.id.optionsRate).setOnClickListener(v -> fragment.onClickRate());
        root.findViewById(R.id.optionsLogout).setOnClickListener(v -> fragment.onClickLogout());
    }

    public void setViewModel(OptionsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        // The observers below live as long as the owner's lifecycle; viewModel is read without a
        // null check, so it must already be set.
        super.setLifecycleOwner(owner);
        // Only the cache size, image loading, Wi-Fi only and night mode views follow LiveData
        // here; the night mode switch takes its state from getThemeSwitchLiveData.
        viewModel.getCacheSize().observe(owner, cacheSize::setText);
        viewModel.isLoadImage().observe(owner, loadImageSwitch::setChecked);
        viewModel.isWifiOnly().observe(owner, wifiOnlySwitch::setChecked);
        viewModel.getThemeSwitchLiveData().observe(owner, nightModeSwitch::setChecked);
        viewModel.isLoginLiveData().observe(owner, login -> {
            // A null or false value hides both rows: a reader who is not signed in gets false, so
            // the account and logout rows become GONE and take no space in the layout.
            int visibility = Boolean.TRUE.equals(login) ? View.VISIBLE : View.GONE;
            getRoot().findViewById(R.id.optionsAccount).setVisibility(visibility);
            getRoot().findViewById(R.id.optionsLogout).setVisibility(visibility);
        });
    }
}
