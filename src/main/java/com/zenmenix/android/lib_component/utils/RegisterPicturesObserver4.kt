/*
 * Clears the shared picture launcher in UtilsPhotoAndCamera whenever the observed lifecycle owner
 * is destroyed, whichever activity registered that launcher.
 */
package com.zenmenix.android.lib_component.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

class RegisterPicturesObserver4() : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        UtilsPhotoAndCamera.pictureLauncher = null
    }
}
