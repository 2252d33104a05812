/*
 * Bottom dialog for reading settings that switches the day or night theme and changes the font
 * size through a seek bar. The layout is data-bound to the view model and uses this dialog as its
 * click handler for close and toggleTheme. Seek bar moves update a flag, and onDismiss reads that
 * flag to decide whether to call the refresh callback. The three show methods pick the fragment
 * manager and decide whether the settings container is hidden. Because onViewCreated reads
 * hideContainer, it must be set before show is called.
 */
package com.zenmenix.android.component_content.content

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.SeekBar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.zenmenix.android.lib_core.base.BaseBottomDialog
import app.databinding2.ContentDialogBinding
import contentcomponent.ContentLayoutIds
import contentcomponent.StyleIds
import core.viewmodel.BaseThemeActivity
import audio.player.FontSizeManager
import audio.player.ReadingSettingsViewModel
import theme.ThemeColors
import theme.ThemeObservable

class ContentDialog(private val onFontChangeRefreshListener: () -> Unit) : BaseBottomDialog() {

    private lateinit var binding: ContentDialogBinding

    /**
     * Read only in onViewCreated, so changing it after the view exists has no effect.
     */
    private var hideContainer = false

    /**
     * Holds the result of the last seek bar event only. Returning the bar to the view model's
     * fontSize resets it to false.
     */
    private var fontChanged = false

    private val viewModel: ReadingSettingsViewModel by viewModels()

    // Bound as click handler in the dialog layout
    fun close() {
        dismiss()
    }

    // Bound as click handler in the dialog layout
    fun toggleTheme() {
        // The current isNightMode picks the opposite theme. For example, in night mode this posts
        // false and applies ThemeColors.Day.
        ThemeObservable.changeTheme(
            if (viewModel.isNightMode) {
                viewModel.nightModeLiveData.postValue(false)
                ThemeColors.Day
            } else {
                viewModel.nightModeLiveData.postValue(true)
                ThemeColors.Night
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the dialog is created, so it applies to the dialog
        // window.
        setStyle(STYLE_NO_TITLE, StyleIds.contentDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The dialog can be null here, in which case the window setup is skipped. Otherwise the
        // window is full width, wraps its height and is centred.
        dialog?.apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setCanceledOnTouchOutside(true)
            window?.attributes?.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                gravity = Gravity.CENTER
            }
        }
        binding = DataBindingUtil.inflate(
            inflater,
            ContentLayoutIds.contentDialog,
            container,
            false
        )
        binding.setViewModel(viewModel)
        // The layout calls close and toggleTheme through this handler.
        binding.setClickHandler(this)
        // Setting the lifecycle owner lets LiveData bound in the layout update the views.
        binding.setLifecycleOwner(this)
        return binding.dialogRoot
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (fontChanged) {
            // Called only when the last seek bar change differed from the stored size.
            onFontChangeRefreshListener()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (hideContainer) {
            binding.settingsContainer.visibility = View.GONE
        }
        binding.fontSizeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                viewModel.apply {
                    // The raw progress is compared with fontSize, and only the mapped value from
                    // mapFontSizeIndex is passed to FontSizeManager.
                    if (progress != fontSize) {
                        fontChanged = true
                        FontSizeManager.INSTANCE.setFontSize(mapFontSizeIndex(progress))
                    } else {
                        fontChanged = false
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // Do nothing
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Do nothing
            }
        })
    }

    fun showFromChildFragment(fragment: Fragment) {
        // Reset explicitly, so an instance that was earlier shown hidden shows its settings again.
        hideContainer = false
        show(fragment.childFragmentManager, fragment.tag)
    }

    fun showFromActivity(activity: BaseThemeActivity) {
        // Leaves hideContainer as it is, so it is false unless this instance was earlier shown
        // through showFromFragmentHidden.
        show(activity.supportFragmentManager, "ContentDialog")
    }

    fun showFromFragmentHidden(fragment: Fragment) {
        hideContainer = true
        show(fragment.childFragmentManager, fragment.tag)
    }

}
