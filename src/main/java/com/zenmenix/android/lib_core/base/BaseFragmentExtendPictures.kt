/*
 * Adds picture requests to BaseFragment. A private PictureCallback passes each obtained or failed
 * result, with its compress flag, source and uri, to two abstract methods that subclasses
 * implement. The callback is attached and bound to this fragment in onViewCreated, after the base
 * class setup, and startPictureRequest and stopPictureRequest only start or stop that callback.
 */
package com.zenmenix.android.lib_core.base

import android.net.Uri
import android.os.Bundle
import android.view.View
import app.util.PictureCallback

abstract class BaseFragmentExtendPictures(
    sign: String = "",
    themeStatusBarDarkDay: Boolean = true,
    themeStatusBarDarkNight: Boolean = false
) : BaseFragment(sign, themeStatusBarDarkDay, themeStatusBarDarkNight) {

    private val pictureCallback = object : PictureCallback() {
        override fun onPictureObtained(isCompress: Boolean, photoSource: Int, uri: Uri?) {
            this@BaseFragmentExtendPictures.onPictureObtained(isCompress, photoSource, uri)
        }

        override fun onPictureFailed(isCompress: Boolean, photoSource: Int, uri: Uri?) {
            this@BaseFragmentExtendPictures.onPictureFailed(isCompress, photoSource, uri)
        }
    }

    abstract fun onPictureObtained(isCompress: Boolean, photoSource: Int, uri: Uri?)

    abstract fun onPictureFailed(isCompress: Boolean, photoSource: Int, uri: Uri?)

    fun startPictureRequest() {
        pictureCallback.start()
    }

    fun stopPictureRequest() {
        pictureCallback.stop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pictureCallback.attachTo(this)
        pictureCallback.bind(this)
    }


}
