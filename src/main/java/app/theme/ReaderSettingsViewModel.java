/*
 * Holds the reader screen's state as LiveData: font size, page progress, loading and empty flags,
 * orientation and a background drawable. The background is a MediatorLiveData fed by the theme
 * LiveData from the base class and by isPortrait, and a change to either calls refresh. isPortrait
 * is read once from the app configuration when the view model is built, so later rotations reach
 * the background only if a caller sets isPortrait. fontSizeResult is fetched synchronously from
 * the component bus during construction.
 */
package app.theme;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import res.DrawableIds;

import core.viewmodel.BaseViewModel;

import com.zenmenix.android.lib_component_bus.ComponentBus;
import com.zenmenix.android.lib_component_bus.Result;

import app.util.AppEnv;

import java.util.Objects;

public final class ReaderSettingsViewModel extends BaseViewModel {

    public final MutableLiveData<Integer> fontSize = new MutableLiveData<>(0);

    /** The page's loading progress in percent, as the WebView reports it. */
    public final MutableLiveData<Integer> progress = new MutableLiveData<>(0);
    /**
     * Runs during field initialisation, before the constructor body, via a synchronous bus call to
     * the "Content" component's "getFontSize".
     */
    public final Result<LiveData<Integer>> fontSizeResult = ComponentBus.INSTANCE.with("Content", "getFontSize")
            .callSyncTyped();
    public final MediatorLiveData<Drawable> background = new MediatorLiveData<>();
    /**
     * Only ORIENTATION_PORTRAIT counts as portrait, so square or undefined orientations start as
     * landscape.
     */
    public final MutableLiveData<Boolean> isPortrait = new MutableLiveData<>(AppEnv.INSTANCE.getAppContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);

    public ReaderSettingsViewModel() {
        // Recompute the background whenever the theme or the orientation changes
        background.addSource(getTheme(), theme -> refresh());
        background.addSource(isPortrait, portrait -> refresh());
    }


    /*************Getter**************/
    public Result<LiveData<Integer>> getFontSizeResult() {
        return fontSizeResult;
    }

    public MutableLiveData<Integer> getFontSize() {
        return fontSize;
    }

    public MediatorLiveData<Drawable> getBackground() {
        return background;
    }

    public MutableLiveData<Boolean> getPortrait() {
        return isPortrait;
    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public MutableLiveData<Boolean> getEmpty() {
        return empty;
    }


    /**
     * Field initialisers run before the constructor body, so these are non-null even though they
     * are declared after the getters.
     */
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> empty = new MutableLiveData<>(false);


    /**
     * The theme's current value must be non-null or this throws. A null isPortrait fails the
     * Objects.equals check and picks the landscape pair. postValue allows calls from any thread,
     * and the drawable arrives on the main thread later.
     */
    public final void refresh() {
        background.postValue(getTheme().getValue().getDrawable(Objects.equals(isPortrait.getValue(), Boolean.TRUE) ? DrawableIds.bgPortrait : DrawableIds.bgLandscape,
                Objects.equals(isPortrait.getValue(), Boolean.TRUE) ? DrawableIds.bgPortraitNight : DrawableIds.bgLandscapeNight)
        );
    }
}
