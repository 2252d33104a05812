/*
 * Singleton that stores the font size setting under "FONT_SIZE_KEY" with a default of 1, and
 * mirrors it in a LiveData that setFontSize updates.
 */
package audio.player;

import androidx.lifecycle.MutableLiveData;

import app.util.ActionUtils;

public final class FontSizeManager {
    public static final FontSizeManager INSTANCE = new FontSizeManager();
    /**
     * Must be declared after INSTANCE, because static fields initialise in order and this
     * initialiser calls INSTANCE.
     */
    public static final MutableLiveData<Integer> fontSizeLiveData = new MutableLiveData<>(Integer.valueOf(INSTANCE.getFontSize()));

    public final MutableLiveData<Integer> getFontSizeLiveData() {
        return fontSizeLiveData;
    }

    public final int getFontSize() {
        return ActionUtils.instance.getInt("FONT_SIZE_KEY", 1);
    }

    public final void setFontSize(int fontSize) {
        ActionUtils.instance.putInt("FONT_SIZE_KEY", fontSize);
        fontSizeLiveData.postValue(Integer.valueOf(fontSize));
    }
}
