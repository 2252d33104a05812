/*
 * Picks an image for an activity: it first asks for camera permission through UtilsPhotoAndCamera,
 * then runs PhotoSelector inside that permission callback and hands its result to the caller as a
 * String.
 */
package app.timeutil;

import kotlin.Unit;

import com.zenmenix.android.lib_component.utils.UtilsPhotoAndCamera;

import core.viewmodel.BaseThemeActivity;

import photo.PhotoSelector;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class PhotoPicker {
    public static final PhotoPicker INSTANCE = new PhotoPicker();

    /**
     * The selector runs only if the permission helper invokes its callback, so without that call
     * the caller's callback is never reached. The result is cast to String before it is passed on,
     * and a null result passes through the cast unchanged.
     */
    public final void pickImage(BaseThemeActivity activity, Function1<? super String, Unit> callback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(callback, "callback");
        UtilsPhotoAndCamera.INSTANCE.requestCameraPermission(activity, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                PhotoSelector.INSTANCE.pick(activity, new Function1<Object, Unit>() {
                    @Override
                    public Unit invoke(Object result) {
                        // PhotoSelector hands over the picked value, or null when picking failed.
                        callback.invoke((String) result);
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        });
    }
}
