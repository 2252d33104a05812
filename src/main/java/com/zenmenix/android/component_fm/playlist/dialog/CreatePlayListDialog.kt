/*
 * Builds its two views in code. On confirm it runs the create call in lifecycleScope, so the call
 * is cancelled if the dialog's lifecycle ends first. Which service call runs depends only on
 * articlesId: null or empty creates an empty list, and anything else sends both ids along with the
 * title. Callers get the dialog through newInstance, which sets the ids and returns a Builder; the
 * Builder sets the listener, cancelability and style and must end with show.
 */
package com.zenmenix.android.component_fm.playlist.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.util.ToastUtils
import com.zenmenix.android.component_fm.playlist.info.PlayList
import kotlinx.coroutines.launch
import playlist.service.PlayListService

/**
 * The dialog that names a new playlist (My playlists, "create"): an empty one (cxAudioV2/insterEmptyAudio), or, when
 * the player hands an audio, one made with it (insterNewAudioArticle). The listener gets null on success, so the page
 * reloads its list.
 */
class CreatePlayListDialog : AppCompatDialogFragment() {
    /**
     * Both ids are set only by newInstance, and a null articlesId means the new playlist starts
     * empty.
     */
    private var ydArticlesId: String? = null
    private var articlesId: String? = null
    private var onCreated: ((PlayList?) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val name = EditText(requireContext()).apply { hint = "播放列表名称" }
        val confirm = Button(requireContext()).apply { text = "创建" }
        confirm.setOnClickListener {
            val title = name.text.toString().trim()
            // trim turns a name such as "   " into "", and the click is then ignored without any
            // message.
            if (title.isEmpty()) return@setOnClickListener
            lifecycleScope.launch {
                val service = PlayListService()
                // ydArticlesId is consulted only when articlesId is present, and a null
                // ydArticlesId is sent as "".
                val result = if (articlesId.isNullOrEmpty()) service.createEmptyPlayList(title)
                else service.addAndCreatePlayList(ydArticlesId.orEmpty(), articlesId.orEmpty(), title)
                // On failure the dialog stays open and shows the service's msg, so the user can
                // retry.
                if (result.isSuccess) {
                    onCreated?.invoke(null)
                    dismiss()
                } else {
                    ToastUtils.show(result.msg)
                }
            }
        }
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(name)
            addView(confirm)
        }
    }

    /** Sets the dialog up before it is shown. */
    class Builder internal constructor(private val dialog: CreatePlayListDialog) {
        /**
         * Stays 0 until setBackground is called, and is applied to the dialog only in show.
         */
        private var style = 0

        fun setOnCreatedListener(listener: (PlayList?) -> Unit): Builder {
            dialog.onCreated = listener
            return this
        }

        fun setCancelable(cancelable: Boolean): Builder {
            dialog.isCancelable = cancelable
            return this
        }

        fun setBackground(style: Int): Builder {
            this.style = style
            return this
        }

        fun show(manager: FragmentManager) {
            // The style has to be set before show, because a DialogFragment reads it when it
            // creates its dialog.
            dialog.setStyle(STYLE_NORMAL, style)
            dialog.show(manager, CreatePlayListDialog::class.java.simpleName)
        }
    }

    companion object {
        /**
         * Returns the Builder and not the dialog, so a caller shows it through Builder.show with
         * the style applied.
         */
        fun newInstance(ydArticlesId: String?, articlesId: String?): Builder =
            Builder(CreatePlayListDialog().also {
                it.ydArticlesId = ydArticlesId
                it.articlesId = articlesId
            })
    }
}
