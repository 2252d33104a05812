/*
 * Runs the feedback form: binds the layout to a view model, copies both text fields into
 * view-model inputs, and keeps a horizontal strip of pictures. In that strip, a final entry with
 * no file acts as the add button. Pictures from the camera, the gallery or the outside image
 * stream are saved as files and put at the front of the strip. Tapping a picture asks before
 * removing it and deleting its file. Submitting hands every attached file and both text inputs to
 * an upload dialog, which deletes the files and closes the screen on success.
 */
package com.zenmenix.android.component_feedback

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.viewModels
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import decoration.OffsetDecoration
import app.feedback.FeedbackComponent
import app.feedback.FeedbackViewModel
import app.util.ToastUtils
import app.util.DeviceInfo
import util.dp
import com.zenmenix.android.component_feedback.databinding.FeedbackBinding
import com.zenmenix.android.component_feedback.databinding.PicItemBinding
import com.zenmenix.android.component_feedback.dialog.FeedbackUploadDialog
import com.zenmenix.android.lib_component.utils.UtilsPhotoAndCamera
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.base.BaseDialog
import core.viewmodel.BaseThemeActivity
import binding.adapter.BindingViewHolder
import binding.adapter.SimpleItemAdapter
import kotlinx.coroutines.launch
import java.io.File

class FeedbackActivity: BaseThemeActivity() {

    lateinit var mBinding: FeedbackBinding
    private val mViewModel by viewModels<FeedbackViewModel>()
    /**
     * Each item pairs the drawable shown with its file. A null file marks the add-button entry,
     * which is always kept last.
     */
    private val picAdapter = PicAdapter(this, R.layout.component_feedback_pic_item)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView<FeedbackBinding>(this, R.layout.component_feedback_layout).apply {
            activity = this@FeedbackActivity
            viewModel = mViewModel
            lifecycleOwner = this@FeedbackActivity
        }
        applyStatusBarTheme()
        setInputListener()
        setPicRecycler()
        observePictures()

        // The camera and the gallery both feed the same addPic path, so a missing file from either
        // one ends in the same error toast.
        UtilsPhotoAndCamera.registerCamera(this) { bitmap, file ->
            addPic(bitmap, file)
        }
        UtilsPhotoAndCamera.registerPictures(this) { bitmap, file ->
            addPic(bitmap, file)
        }
    }

    private fun setInputListener() {
        mBinding.nameEdit.addTextChangedListener(object:TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // postValue hands the text to the main thread later, so the view model's value can
                // briefly lag behind the field.
                mViewModel.nameInput.postValue(s.toString())
            }
            override fun afterTextChanged(s: Editable?) {
                // Drop a space typed at the end
                if (s != null && s.isNotEmpty()) {
                    if (s[s.length - 1] == ' ') {
                        // Deleting edits the text, which fires this watcher again. Text pasted
                        // with several trailing spaces therefore loses all of them, one pass at a
                        // time.
                        s.delete(s.length - 1, s.length)
                    }
                }
            }
        })
        mBinding.contentEdit.addTextChangedListener(object:TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                mViewModel.contentInput.postValue(s.toString())
            }
            override fun afterTextChanged(s: Editable?) {
                // Drop a space typed at the start
                if (s != null && s.isNotEmpty()) {
                    if (s[0] == ' ') {
                        // Deleting re-enters this watcher, so every leading space goes, e.g. "
                        // hi" becomes "hi".
                        s.delete(0, 1)
                    }
                }
            }
        })
    }

    private fun setPicRecycler() {
        mBinding.picRecycler.apply {
            layoutManager = LinearLayoutManager(this@FeedbackActivity, LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(PicItemDecoration())
            adapter = picAdapter
            // The add entry is appended only when the theme value is already set. If it is not,
            // the strip starts empty and offers no way to add a picture.
            addDefaultPic()
        }
    }

    private fun observePictures() {
        // The outside stream is tied to this activity's lifecycle. Null bitmaps from it are
        // ignored.
        FeedbackComponent.outsideImageData.observe(this) {
            onBitmapObserved(it)
        }
    }

    private fun addPic(bitmap: Bitmap?, file: File?) {
        if (file == null) {
            ToastUtils.show(R.string.component_feedback_pic_error)
            return
        }
        mViewModel.nameValidity.postValue(false)
        val drawable = BitmapDrawable(resources, bitmap)
        // Inserting at index 0 keeps the add entry at the end.
        picAdapter.addData(0, Pair(drawable, file))
        // With five pictures the add button at the end is dropped
        if (picAdapter.itemCount == 6) {
            picAdapter.removeData(5)
        }
        picAdapter.notifyDataSetChanged()
    }

    private fun addDefaultPic() {
        mViewModel.theme.value?.getDrawable(R.drawable.component_feedback_add_pic_normal, R.drawable.component_feedback_add_pic_pressed)?.also {
            picAdapter.run {
                addData(itemCount, Pair(it, null))
                notifyDataSetChanged()
            }
        }
    }

    private fun removePic(position: Int) {
        lifecycleScope.launch {
            ComponentBus.with("Dialog", "showSelectDialog").apply {
                params["fragmentManager"] = supportFragmentManager
                params["title"] = getString(R.string.component_feedback_dialog_delete_title)
                params["startButton"] = getString(R.string.component_feedback_dialog_cancel)
                params["endButton"] = getString(R.string.component_feedback_dialog_determine)
                params["startCallback"] = { dialog: BaseDialog -> dialog.dismiss() }
                params["endCallback"] = { dialog: BaseDialog ->
                    dialog.dismiss()
                    picAdapter.removeData(position)?.second?.delete()
                    // A full list had no add button, so bring it back
                    if (picAdapter.itemCount == 4 && picAdapter.getItem(3).second != null) {
                        addDefaultPic()
                    } else {
                        picAdapter.notifyDataSetChanged()
                    }
                    mViewModel.nameValidity.postValue(picAdapter.itemCount == 1)
                }
            }.call()
        }
    }

    fun openPic() {
        lifecycleScope.launch { UtilsPhotoAndCamera.showImageSourceDialog(this@FeedbackActivity) }
    }

    private fun onBitmapObserved(bitmap: Bitmap?) {
        if (bitmap == null) {
            return
        }

        // If saving fails and the file is null, addPic shows the error toast instead of adding the
        // picture.
        UtilsPhotoAndCamera.saveBitmapToFile(bitmap).also {
            addPic(bitmap, it)
        }
    }

    fun toggleFlag() {
        // An unset value counts as false, so the first call posts true.
        mViewModel.contentValidity.postValue(mViewModel.contentValidity.value != true)
    }

    fun finishActivity() {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        DeviceInfo.hideSoftInput(this)
    }

    fun onClickSubmit() {
        lifecycleScope.launch {
            FeedbackUploadDialog().apply {
                // Logs are compressed for the upload only when the flag toggled above is true.
                compressLogs = mViewModel.contentValidity.value == true
                with (picAdapter) {
                    // Entries without a file, that is the add entry, are skipped, so only real
                    // pictures are uploaded.
                    for (index in 0 until itemCount) {
                        val pair = getItem(index)
                        val file = pair.second
                        if (pair.second != null) {
                            files.add(file!!)
                        }
                    }
                }
                mViewModel.nameInput.value!!.also {
                    content = it
                }
                mViewModel.contentInput.value!!.also {
                    contact = it
                }
                completionCallback = { result ->
                    if (result.isSuccess) {
                        // Files are deleted only on success. On failure they stay in the strip for
                        // another try.
                        files.forEach { it.delete() }
                        finish()
                    }
                }
            }.show(supportFragmentManager, "FeedbackUploadDialog")
        }
    }

    internal class PicAdapter(

        private val activity: FeedbackActivity,
        @LayoutRes layoutId: Int

    ): SimpleItemAdapter<Pair<Drawable, File?>>(layoutId) {

        override fun onCreateItem(holder: BindingViewHolder) {
            DataBindingUtil.bind<PicItemBinding>(holder.itemView)?.run {
                lifecycleOwner = activity
                root.setOnClickListener {
                    // The position is read at click time rather than at bind time, because items
                    // shift when pictures are inserted at the front.
                    val position = holder.absoluteAdapterPosition
                    // Only the last entry with no file opens the picker. Any other tap goes to the
                    // removal dialog.
                    if (getItem(position).second == null && position == itemCount  - 1) {
                        activity.openPic()
                    } else {
                        activity.removePic(position)
                    }
                }
            }
        }

        override fun onBindItem(holder: BindingViewHolder, t: Pair<Drawable, File?>, i: Int) {
            DataBindingUtil.findBinding<PicItemBinding>(holder.itemView)?.run {
                drawable = t.first
                // Executing now applies the drawable at once, so a recycled view does not briefly
                // show the previous picture.
                executePendingBindings()
            }
        }
    }

    internal class PicItemDecoration: OffsetDecoration() {
        override fun onOffset(direction: Direction, info: OffsetInfo, position: Int) {}
        override fun getOffset(direction: Direction, childAdapterPosition: Int): OffsetInfo? {
            return when (direction) {
                // Only the right side gets a 10 dp gap between items.
                Direction.Right -> OffsetInfo(offset = 10.dp.toInt())
                else -> null
            }
        }
    }
}
