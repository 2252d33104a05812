/*
 * Holds observable state for a media placeholder: loading and error drawables loaded from the
 * application's resources, plus content and progress visibility values that start as VISIBLE and
 * GONE.
 */
package audio.player;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import app.util.AppEnv;

import contentcomponent.DrawableIds;

import core.viewmodel.BaseViewModel;

public final class MediaPlaceholderViewModel extends BaseViewModel {
    /**
     * Silences the lint warning about loading drawables with Resources.getDrawable instead of a
     * compat helper.
     */
    @SuppressLint({"UseCompatLoadingForDrawables"})
    public final MutableLiveData<Drawable> errorDrawable;
    @SuppressLint({"UseCompatLoadingForDrawables"})
    public final MutableLiveData<Drawable> loadingDrawable;
    public final MutableLiveData<Integer> contentVisibility = new MutableLiveData<>(View.VISIBLE);
    public final MutableLiveData<Integer> progressVisibility = new MutableLiveData<>(View.GONE);

    /**
     * Each drawable is loaded once here, when the view model is constructed, through the
     * application context from AppEnv. Observers of either LiveData receive that single instance.
     */
    public MediaPlaceholderViewModel() {
        AppEnv app = AppEnv.INSTANCE;
        this.loadingDrawable = new MutableLiveData<>(app.getAppContext().getResources().getDrawable(DrawableIds.loadingImage));
        this.errorDrawable = new MutableLiveData<>(app.getAppContext().getResources().getDrawable(DrawableIds.errorImage));
    }

    public final MutableLiveData<Drawable> getErrorDrawable() {
        return this.errorDrawable;
    }

    public final MutableLiveData<Drawable> getLoadingDrawable() {
        return this.loadingDrawable;
    }

    public final MutableLiveData<Integer> getContentVisibility() {
        return this.contentVisibility;
    }

    public final MutableLiveData<Integer> getProgressVisibility() {
        return this.progressVisibility;
    }
}
