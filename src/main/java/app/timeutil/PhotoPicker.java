package app.timeutil;

import bk.Result;
import bk.Unit;

import com.zenmenix.android.lib_component.utils.UtilsPhotoAndCamera;

import core.viewmodel.BaseThemeActivity;

import photo.PhotoSelector;

import nk.Function0;
import nk.Function1;

import ok.Intrinsics;

public final class PhotoPicker {
    public static final PhotoPicker INSTANCE = new PhotoPicker();

    public final void pickImage(BaseThemeActivity activity, Function1<? super String, Unit> callback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(callback, "callback");
        UtilsPhotoAndCamera.INSTANCE.requestCameraPermission(activity, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                PhotoSelector.pick(PhotoSelector.INSTANCE, activity, new Function1<Object, Unit>() {
                    @Override
                    public Unit invoke(Object result) {
                        // A failed result is reported to the caller as null.
                        Object value = ((Result) result).i();
                        callback.invoke(Result.f(value) ? null : (String) value);
                        return Unit.INSTANCE;
                    }
                }, false, 4, null);
                return Unit.INSTANCE;
            }
        });
    }
}
