/*
 * Puts loading, error, empty and no-network overlays over a fragment's content. Each show method
 * first removes the overlay of its own kind, builds a new one through an open create method chosen
 * by a style number, and attaches it at full size to getContainerView. Kinds are tracked in
 * separate fields and do not clear each other, so showing an error leaves a loading overlay in
 * place until it is removed. An unknown style number or a failed inflation makes the create method
 * return null, and then nothing is attached.
 */
package com.zenmenix.android.lib_component.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import binding.EmptyLayoutBinding
import binding.EmptyRetryLayoutBinding
import binding.EmptyTextLayoutBinding
import binding.ErrorPrimaryLayoutBinding
import binding.ErrorSecondaryLayoutBinding
import binding.layouts.ImageLayoutBaseBinding
import binding.layouts.ImageLayoutBinding
import binding.layouts.TextLayoutBinding
import com.bumptech.glide.Glide
import app.theme.attrs.ComponentLayoutIds
import app.theme.attrs.TimeIcons
import theme.ThemeColors
import theme.ThemeObservable
import app.util.Logger2

/**
 * 将全局统一的loading，error，tip等状态布局在此抽象
 */
abstract class BaseFragmentExtendStatus(
    sign: String = "",
    themeStatusBarDarkDay: Boolean = true,
    themeStatusBarDarkNight: Boolean = false
) : BaseFragmentExtend(sign, themeStatusBarDarkDay, themeStatusBarDarkNight) {

    /**
     * Each field holds the overlay now attached for its kind, or null; the matching remove method
     * detaches it and clears the field.
     */
    var loadingView: View? = null
    var errorView: View? = null
    var emptyView: View? = null
    var noNetworkView: View? = null

    /**
     * Image of the style-1 loading overlay; it is cleared on removal so that a later theme change
     * loads nothing into a detached view.
     */
    private var loadingImageView: ImageView? = null
    /**
     * The view lifecycle owner the theme observer was registered with, so the observer is added
     * once per view lifecycle, not once per showLoadingLayout call.
     */
    private var loadingThemeOwner: LifecycleOwner? = null

    /**
     * Returns without loading when no style-1 loading overlay exists.
     */
    private fun loadLoadingGif(night: Boolean) {
        val imageView = loadingImageView ?: return
        Glide.with(this).asGif().load(if (night) TimeIcons.loadingGifNight else TimeIcons.loadingGifDay).into(imageView)
    }

    /**
     * 初始化状态布局: 新建的视图上不显示任何状态布局
     */
    fun initStatusView() {
        // Each removal does nothing if its overlay is absent, so this works on a fresh view.
        removeLoadingView()
        removeErrorView()
        removeEmptyView()
        removeNoNetworkView()
    }
    /**
     * Style 1 gives a gif that follows the theme, style 2 always shows the night gif; any other
     * style only removes the current loading overlay.
     */
    fun showLoadingLayout(style: Int = 1){
        removeLoadingView()
        loadingView = createLoadingView(style)
        loadingView?.let {
            attachView(it)
        }
    }

    fun removeLoadingView(){
        loadingView?.let {
            // Fragment.view is null outside the view lifecycle, so the view may stay in an old
            // hierarchy while the field is still cleared.
            getContainerView()?.removeView(it)
        }
        loadingView = null
        loadingImageView = null
    }

    /**
     * Type 1 uses the secondary error layout and type 2 the primary one; only the layout's
     * textView calls onClick.
     */
    fun showErrorLayout(type: Int = 1, onClick: (View) -> Unit){
        removeErrorView()
        errorView = createErrorView(type, onClick)
        errorView?.let {
            attachView(it)
        }
    }

    /** The error layout whose click retries. */
    fun showErrorStatus(onRetry: () -> Unit) = showErrorLayout { onRetry() }

    /** Takes every status layout off the page. */
    fun hideStatus() = initStatusView()

    fun removeErrorView(){
        errorView?.let {
            getContainerView()?.removeView(it)
        }
        errorView = null
    }

    /**
     * Only style 3 shows content; styles 1 and 2 ignore it.
     */
    fun showEmptyLayout(style: Int = 1, content: String? = null) {
        removeEmptyView()
        emptyView = createEmptyView(style, content)
        emptyView?.let {
            attachView(it)
        }
    }

    fun removeEmptyView(){
        emptyView?.let {
            getContainerView()?.removeView(it)
        }
        emptyView = null
    }

    /**
     * Only type 1 builds a view; other types just remove the current one.
     */
    fun showNoNetworkLayout(type: Int = 1){
        removeNoNetworkView()
        noNetworkView = createNoNetworkView(type)
        noNetworkView?.let {
            attachView(it)
        }
    }

    fun removeNoNetworkView(){
        noNetworkView?.let {
            getContainerView()?.removeView(it)
        }
        noNetworkView = null
    }

    /**
     * The default works only when the fragment's root view is a ViewGroup; otherwise every show
     * and remove call leaves the screen unchanged.
     */
    open fun getContainerView(): ViewGroup? = view as? ViewGroup

    /**
     * A View may have only one parent, so it is detached first; adding a view that already has a
     * parent throws IllegalStateException.
     */
    fun attachView(view: View){
        (view.parent as? ViewGroup)?.removeView(view)
        // The overlay is added as the last child at MATCH_PARENT size; whether it covers the
        // content depends on the container's layout type.
        getContainerView()?.let {
            it.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            it.requestLayout()
        }
    }
    
    /**
     * Style 1 returns rootLayout, styles 2 and 3 return root; exceptions are logged and give null.
     */
    open fun createEmptyView(type: Int, content: String?): View? {
        var baseView: View? = null
        when (type) {
            1 -> {
                try {
                    // Inflating with a null parent leaves the layout params to attachView.
                    val viewDataBinding = DataBindingUtil.bind<EmptyLayoutBinding>(LayoutInflater.from(context).inflate(ComponentLayoutIds.emptyLayout, null))
                    viewDataBinding?.let {
                        it.model = ThemeObservable
                        // The binding follows updates of its ThemeObservable model only while a
                        // lifecycle owner is set.
                        it.lifecycleOwner = this
                        // 空的点击监听用于消费点击事件，避免穿透到下层视图
                        it.rootLayout.setOnClickListener { }
                        baseView = it.rootLayout
                    }
                } catch (e: Exception) {
                    Logger2.i(e.stackTraceToString(), "BaseFragmentExtendStatus")
                }
            }
            2 -> {
                try {
                    val viewDataBinding = DataBindingUtil.bind<EmptyRetryLayoutBinding>(LayoutInflater.from(context).inflate(ComponentLayoutIds.emptyRetryLayout, null))
                    viewDataBinding?.let {
                        it.model = ThemeObservable
                        it.lifecycleOwner = this
                        it.root.setOnClickListener { }
                        baseView = it.root
                    }
                } catch (e: Exception) {
                    Logger2.i(e.stackTraceToString(), "BaseFragmentExtendStatus")
                }
            }
            3 -> {
                try {
                    val viewDataBinding = DataBindingUtil.bind<EmptyTextLayoutBinding>(LayoutInflater.from(context).inflate(ComponentLayoutIds.emptyTextLayout, null))
                    viewDataBinding?.let {
                        it.model = ThemeObservable
                        it.lifecycleOwner = this
                        it.root.setOnClickListener { }
                        // A null content sets empty text.
                        it.textView.text = content
                        baseView = it.root
                    }
                } catch (e: Exception) {
                    Logger2.i(e.stackTraceToString(), "BaseFragmentExtendStatus")
                }
            }
        }

        return baseView
    }

    open fun createErrorView(style: Int, onClick: (View) -> Unit): View? {
        var baseView: View? = null
        when (style) {
            1 -> {
                try {
                    val viewDataBinding = DataBindingUtil.bind<ErrorSecondaryLayoutBinding>(LayoutInflater.from(context).inflate(ComponentLayoutIds.errorSecondaryLayout, null))
                    viewDataBinding?.let {
                        it.model = ThemeObservable
                        it.lifecycleOwner = this
                        // 空的点击监听用于消费点击事件，避免穿透到下层视图
                        it.rootLayout.setOnClickListener { }
                        // Only textView forwards clicks; the root's empty listener swallows the
                        // rest.
                        it.textView.setOnClickListener { v ->
                            onClick(v)
                        }

                        baseView = it.rootLayout
                    }
                } catch (e: Exception) {
                    Logger2.i(e.stackTraceToString(), "BaseFragmentExtendStatus")
                }
            }
            2 -> {
                try {
                    val viewDataBinding = DataBindingUtil.bind<ErrorPrimaryLayoutBinding>(LayoutInflater.from(context).inflate(ComponentLayoutIds.errorPrimaryLayout, null))
                    viewDataBinding?.let {
                        it.model = ThemeObservable
                        it.lifecycleOwner = this
                        
                        it.rootLayout.setOnClickListener { }
                        it.textView.setOnClickListener { v ->
                            onClick(v)
                        }

                        baseView = it.rootLayout
                    }
                } catch (e: Exception) {
                    Logger2.i(e.stackTraceToString(), "BaseFragmentExtendStatus")
                }
            }
        }

        return baseView
    }

    open fun createLoadingView(style: Int): View? {
        var baseView: View? = null
        when (style) {
            2 -> {
                try {
                    val viewDataBinding = DataBindingUtil.bind<ImageLayoutBinding>(LayoutInflater.from(context).inflate(ComponentLayoutIds.imageLayout, null))
                    viewDataBinding?.let {
                        it.setModel(ThemeObservable)
                        it.lifecycleOwner = this
                        
                        // 空的点击监听用于消费点击事件，避免穿透到下层视图
                        it.root.setOnClickListener { }
    
                        // This style-2 gif is not kept in loadingImageView, so it does not change
                        // with the theme.
                        Glide.with(this)
                            .asGif()
                            .load(TimeIcons.loadingGifNight)
                            .into(it.imageView)

                        baseView = it.root
                    }
                } catch (e: Exception) {
                    Logger2.i(e.stackTraceToString(), "BaseFragmentExtendStatus")
                }
            }
            1 -> {
                try {
                    val viewDataBinding = DataBindingUtil.bind<ImageLayoutBaseBinding>(LayoutInflater.from(context).inflate(ComponentLayoutIds.imageLayoutBase, null))
                    viewDataBinding?.let {
                        it.model = ThemeObservable
                        it.lifecycleOwner = this
                        
                        it.root.setOnClickListener { }

                        // Stored so the theme observer and loadLoadingGif reach the overlay shown
                        // now.
                        loadingImageView = it.imageView
                        // A recreated view brings a new viewLifecycleOwner and registers the
                        // observer again; a repeat call within the same view lifecycle loads the
                        // gif from the current theme value instead, because the existing observer
                        // is not triggered again.
                        if (loadingThemeOwner !== viewLifecycleOwner) {
                            loadingThemeOwner = viewLifecycleOwner
                            ThemeObservable.observe(viewLifecycleOwner){ themeColor ->
                                loadLoadingGif(themeColor == ThemeColors.Night)
                            }
                        } else {
                            // When ThemeObservable has no value yet, no gif is loaded here.
                            ThemeObservable.value?.let { themeColor -> loadLoadingGif(themeColor == ThemeColors.Night) }
                        }

                        baseView= it.root
                    }
                } catch (e: Exception) {
                    Logger2.i(e.stackTraceToString(), "BaseFragmentExtendStatus")
                }
            }
        }

        return baseView
    }

    open fun createNoNetworkView(type: Int): View? {
        var baseView: View? = null
        if(type == 1){
            try {
                val viewDataBinding = DataBindingUtil.bind<TextLayoutBinding>(LayoutInflater.from(context).inflate(ComponentLayoutIds.textLayout, null))
                viewDataBinding?.let {
                    it.setModel(ThemeObservable)
                    it.lifecycleOwner = this
                    // 空的点击监听用于消费点击事件，避免穿透到下层视图
                    it.rootLayout.setOnClickListener { }
                    baseView= it.rootLayout
                }
            } catch (e: Exception) {
                Logger2.i(e.stackTraceToString(), "BaseFragmentExtendStatus")
            }
        }

        return baseView
    }

}
