/*
 * Exposes the reading font size and night mode as LiveData, each read once when the view model is
 * constructed.
 */
package audio.player;

import androidx.lifecycle.MutableLiveData;

import theme.ThemeColors;
import theme.ThemeObservable;

import core.viewmodel.BaseViewModel;

public final class ReadingSettingsViewModel extends BaseViewModel {
    public final MutableLiveData<Integer> fontSizeLiveData = new MutableLiveData<>(Integer.valueOf(getFontSize()));
    public final MutableLiveData<Boolean> nightModeLiveData = new MutableLiveData<>(Boolean.valueOf(isNightMode()));

    /**
     * Maps the stored size to another index: 0 becomes 2, 2 becomes 0, 1 and 3 stay the same, and
     * any other value falls back to 1.
     */
    public final int mapFontSizeIndex(int fontSize) {
        if (fontSize == 0) {
            return 2;
        }
        if (fontSize == 1) {
            return 1;
        }
        if (fontSize == 2) {
            return 0;
        }
        return fontSize == 3 ? 3 : 1;
    }

    public final MutableLiveData<Integer> getFontSizeLiveData() {
        return this.fontSizeLiveData;
    }

    public final int getFontSize() {
        return mapFontSizeIndex(FontSizeManager.INSTANCE.getFontSize());
    }

    public final MutableLiveData<Boolean> getNightModeLiveData() {
        return this.nightModeLiveData;
    }

    /**
     * True only when the current theme value is ThemeColors.Night.
     */
    public final boolean isNightMode() {
        return ThemeObservable.INSTANCE.getValue() == ThemeColors.Night;
    }
}
