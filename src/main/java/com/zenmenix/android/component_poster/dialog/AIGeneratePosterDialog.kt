/*
 * Shows a full-screen dialog that asks PosterViewModel for a poster, draws the result off-screen
 * into a bitmap, and lets the user save or share that bitmap. The host sets the title, subtitle,
 * footnote, shareId and posterStyle before the view is created, and onCreateView copies the text
 * values and style into the view model. onViewCreated starts a loading animation, requests the
 * poster and observes the result. On success it renders the poster into posterBitmap and attaches
 * the rendered view. The share methods send posterBitmap through ComponentBus "Share"/"sharePic"
 * with a platform name, while saveToAlbum also asks for image permission before calling
 * viewModel.saveImage.
 */
package com.zenmenix.android.component_poster.dialog

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.component_poster.R
import com.zenmenix.android.component_poster.service.PosterInfo
import com.zenmenix.android.lib_core.api.ApiResult
import com.zenmenix.android.lib_core.base.BaseDialog
import databinding.AiPosterDialogBinding
import databinding.PosterBinding
import viewmodel.PosterViewModel
import app.util.ToastUtils
import permission.PermissionDialog
import permission.PermissionResult
import com.zenmenix.android.lib_permission.PermissionState
import theme.ThemeObservable
import app.util.AppEnv
import app.util.DimensionUtils
import app.resources3.ScreenUtils

class AIGeneratePosterDialog : BaseDialog() {

    /**
     * The view model is scoped to this fragment, so renderPoster binds the poster layout to the
     * same instance as the dialog layout.
     */
    private val viewModel: PosterViewModel by viewModels()
    private lateinit var binding: AiPosterDialogBinding

    /**
     * Title, footnote and subtitle are only held here until onCreateView passes them to the view
     * model, so their setters must be called before the view is created.
     */
    private var title: String = ""
    private var footnote: String = ""
    private var subtitle: String = ""

    /**
     * Passed as "id" by shareMore, shareToWechat and shareToWechatMoments; saveToAlbum does not
     * send it.
     */
    var shareId: String = ""
    var posterStyle: Int = 0
    /**
     * Stays null until renderPoster returns a bitmap; while it is null, every save and share
     * method skips its request.
     */
    private var posterBitmap: Bitmap? = null
    private var loadingAnimation: Animation? = null
    /**
     * Kept so onViewCreated can add the same inflated, already measured view into posterContainer
     * after the capture.
     */
    private var posterView: View? = null
    /**
     * Each share request wraps this callback and adds viewModel.shareText() as read when the share
     * result arrives.
     */
    var shareCallback: ((apiResult: ApiResult<Unit>, platformName: String, shareText: String) -> Unit)? =
        null

    fun setTitle(title: String) {
        this.title = title
    }

    fun setFootnote(footnote: String) {
        this.footnote = footnote
    }

    fun setSubtitle(subtitle: String) {
        this.subtitle = subtitle
    }

    /**
     * Draws the view at its current layout into a new ARGB_8888 bitmap, so the view must already
     * be measured and laid out. Bitmap.createBitmap throws if the width or height is zero.
     */
    fun captureBitmap(view: View, height: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(
            view.width, height, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }

    /**
     * Builds the poster from a layout inflated without a parent and never attached to a window,
     * then measures and lays it out by hand so it can be captured. Returns null only when binding
     * the inflated view fails.
     */
    fun renderPoster(posterInfo: PosterInfo): Bitmap? {
        // 从布局文件中加载视图
        val inflater = LayoutInflater.from(AppEnv.appContext)
        posterView = inflater.inflate(R.layout.component_poster_item_poster, null)
        // 绑定数据到视图
        val poster: PosterBinding = DataBindingUtil.bind(posterView!!) ?: return null

        poster.viewModel = viewModel
        // Uses the fragment itself, not viewLifecycleOwner, as the owner for the poster binding's
        // LiveData.
        poster.lifecycleOwner = this

        // 绑定逻辑进行图片等处理
        viewModel.headerBitmap()?.let { bitmap -> poster.headerImage.setImageBitmap(bitmap) }
        viewModel.footerBitmap()?.let { bitmap -> poster.footerImage.setImageBitmap(bitmap) }

        // 设置绘制的宽度限制
        val targetWidth = ScreenUtils.getScreenWidth() - DimensionUtils.dipToPx(80f)
        // The question text is capped at the screen width minus 80 dp. For example, if
        // dipToPx(80f) gives 240 on a 1080-pixel screen, the cap is 840 px.
        poster.askText.maxWidth = targetWidth.toInt()

        // 填充数据
        poster.askText.text = posterInfo.askText
        poster.answerText.text = posterInfo.answerText
        poster.declarationText.text = posterInfo.declarationText
        poster.bottomText1.text = posterInfo.bottomText1
        poster.bottomText2.text = posterInfo.bottomText2

        // 二维码
        viewModel.qrCodeBitmap()?.let { bitmap -> poster.qrImage.setImageBitmap(bitmap) }

        // 测量和布局视图
        val width = (ScreenUtils.getScreenWidth() - DimensionUtils.dipToPx(50f)).toInt()
        // This cast throws ClassCastException unless scrollContainer's parent in the poster layout
        // is a FrameLayout.
        val scrollLayoutParams = poster.scrollContainer.layoutParams as FrameLayout.LayoutParams
        scrollLayoutParams.width = width
        scrollLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        poster.scrollContainer.layoutParams = scrollLayoutParams

        // EXACTLY fixes the width, and UNSPECIFIED on the next spec lets the container report its
        // full content height instead of being clipped to the screen.
        val widthMeasureSpec =
            View.MeasureSpec.makeMeasureSpec(
                scrollLayoutParams.width,
                View.MeasureSpec.EXACTLY
            )
        val heightMeasureSpec =
            View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED
            )
        // A detached view gets no layout pass from a parent, so measure and layout must run here,
        // in this order, before drawing. Without them the view would have zero size.
        poster.scrollContainer.measure(widthMeasureSpec, heightMeasureSpec)
        poster.scrollContainer.layout(
            0,
            0,
            poster.scrollContainer.measuredWidth,
            poster.scrollContainer.measuredHeight
        )

        // 计算并截取ScrollView的实际内容高度
        val scrollViewContentHeight =
            poster.scrollContainer.getChildAt(0).height

        // 创建Bitmap并绘制视图内容
        return captureBitmap(poster.scrollContainer, scrollViewContentHeight)

    }

    /**
     * First sends the bitmap synchronously to the share component with the save platform. It then
     * shows a permission dialog, and its callback decides whether to save, warn the user, or offer
     * the system settings.
     */
    fun saveToAlbum() {
        posterBitmap?.let { bitmap ->
            val request = ComponentBus.with("Share", "sharePic")
            request.params["platform"] = "保存到相册"
            request.params["fragmentManager"] = requireActivity().supportFragmentManager
            request.params["bitmap"] = bitmap
            request.params["shareCallback"] = { apiResult: ApiResult<Unit>,
                                                platformName: String ->
                shareCallback?.invoke(apiResult, platformName, viewModel.shareText())
            }
            request.callSync()

            activity?.let { act ->  // 请求保存权限
                val primaryColorDay =
                    ThemeObservable.value?.getColor("#FF181818", "#FFE0E0E0")!!
                val backgroundColorDay =
                    ThemeObservable.value?.getColor("#FFFFFFFF", "#FF202022")!!
                val dialog = PermissionDialog(
                    act,
                    title = "照片及文件权限使用说明",
                    content = "用于读取/上传/下载图片，文件等信息，便于选取照片设置头像，海报分享保存图片，问题反馈时上传照片等场景",
                    negativeTextColor = primaryColorDay,
                    positiveTextColor = backgroundColorDay
                ) { result: Result<List<PermissionResult>> ->
                    val permissionResults = result.getOrNull()
                    // A failed result or a missing result list ends with the generic
                    // permission-failure toast.
                    if (!result.isSuccess || permissionResults == null) {
                        ToastUtils.show(R.string.component_poster_permission_fail)
                        return@PermissionDialog
                    }
                    // Only the first result is checked. Its permission must equal the read
                    // permission for this SDK level, otherwise the failure toast at the end is
                    // shown.
                    val permissionResult = permissionResults[0]
                    val permissionName = if (Build.VERSION.SDK_INT >= 33) {
                        Manifest.permission.READ_MEDIA_IMAGES
                    } else {
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    }
                    if (permissionResult.permission == permissionName) {
                        when (permissionResult.state) {
                            // Unhandled is treated the same as Granted: the image is saved and the
                            // dialog closes.
                            PermissionState.Granted, PermissionState.Unhandled -> {
                                viewModel.saveImage(bitmap)
                                dismiss()
                            }
                            PermissionState.Denied -> {
                                // 通知权限申请失败
                                ToastUtils.show(
                                    String.format(
                                        getString(R.string.component_poster_permission_denied_prefix),
                                        getString(R.string.component_poster_permission_name)
                                    )
                                )
                            }
                            else -> {
                                // Any state other than Granted, Unhandled or Denied opens a
                                // two-button dialog through ComponentBus whose end button leads to
                                // system settings.
                                val selectRequest = ComponentBus.with(
                                    "Dialog",
                                    "showSelectDialog"
                                )
                                selectRequest.params["fragmentManager"] = childFragmentManager
                                selectRequest.params["title"] =
                                    getString(R.string.component_poster_save_title)
                                selectRequest.params["content"] =
                                    getString(R.string.component_poster_save_gotosystem)
                                selectRequest.params["startButton"] =
                                    getString(R.string.component_poster_cancle)
                                selectRequest.params["endButton"] =
                                    getString(R.string.component_poster_gotoset)
                                selectRequest.params["startCallback"] = { dialog: BaseDialog ->
                                    dialog.dismiss()
                                }
                                // Closes the prompt and opens this app's details page in system
                                // settings, built from the context's package name.
                                selectRequest.params["endCallback"] = { dialog: BaseDialog ->
                                    dialog.dismiss()
                                    val intent = Intent()
                                    intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                    intent.setData(Uri.fromParts("package", context?.packageName, null))
                                    startActivity(intent)
                                }
                                selectRequest.callSync()
                            }
                        }
                    } else ToastUtils.show(
                        R.string.component_poster_permission_fail
                    )
                }
                // On API 33 and above only READ_MEDIA_IMAGES is requested; older versions request
                // both read and write external storage.
                if (Build.VERSION.SDK_INT >= 33) {
                    dialog.request(
                        Manifest.permission.READ_MEDIA_IMAGES
                    )
                } else {
                    dialog.request(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                }
            }
        }
    }


    /**
     * The dialog is dismissed before sharing; posterBitmap is a field, so it is still available
     * for the request afterwards.
     */
    fun shareMore() {
        dismiss()
        posterBitmap?.let { bitmap ->
            val request = ComponentBus.with("Share", "sharePic")
            request.params["platform"] = "More"
            request.params["fragmentManager"] = requireActivity().supportFragmentManager
            request.params["bitmap"] = bitmap
            request.params["id"] = shareId
            request.params["shareCallback"] = { apiResult: ApiResult<Unit>,
                                                platformName: String ->
                shareCallback?.invoke(apiResult, platformName, viewModel.shareText())
            }
            request.callSync()
        }
    }

    /**
     * Follows the same steps as shareMore, with only the platform name "Wechat" changed.
     */
    fun shareToWechat() {
        dismiss()
        posterBitmap?.let { bitmap ->
            val request = ComponentBus.with("Share", "sharePic")
            request.params["platform"] = "Wechat"
            request.params["fragmentManager"] = requireActivity().supportFragmentManager
            request.params["bitmap"] = bitmap
            request.params["id"] = shareId
            request.params["shareCallback"] = { apiResult: ApiResult<Unit>,
                                                platformName: String ->
                shareCallback?.invoke(apiResult, platformName, viewModel.shareText())
            }
            request.callSync()
        }
    }

    /**
     * Follows the same steps as shareMore, with only the platform name "WechatMoments" changed.
     */
    fun shareToWechatMoments() {
        dismiss()
        posterBitmap?.let { bitmap ->
            val request = ComponentBus.with("Share", "sharePic")
            request.params["platform"] = "WechatMoments"
            request.params["fragmentManager"] = requireActivity().supportFragmentManager
            request.params["bitmap"] = bitmap
            request.params["id"] = shareId
            request.params["shareCallback"] = { apiResult: ApiResult<Unit>,
                                                platformName: String ->
                shareCallback?.invoke(apiResult, platformName, viewModel.shareText())
            }
            request.callSync()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before DialogFragment builds its dialog, or it has no
        // effect.
        setStyle(
            DialogFragment.STYLE_NO_TITLE,
            R.style.DialogTheme
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Asks for a full-screen window here, and onStart sets MATCH_PARENT again once the window
        // exists.
        dialog?.window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
        }
        dialog?.setCanceledOnTouchOutside(true)
        // The values are pushed only on first creation; after recreation the retained view model
        // keeps its earlier values.
        if (savedInstanceState == null) {
            viewModel.setTitle(title)
            viewModel.setPosterStyle(posterStyle)
            viewModel.setSubtitle(subtitle)
            viewModel.setFootnote(footnote)
        }
        setFullScreen(true)
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.component_poster_dialog_ai_generate,
            container,
            false
        )
        binding.viewModel = viewModel
        // Gives the layout's binding expressions access to this dialog instance.
        binding.dialog = this
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Runs after the dialog is shown, so the window size is enforced even if the theme changed
        // it.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // postValue applies the state on a later main-thread pass, not right away.
        viewModel.state().postValue(PosterState.Loading)
        loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.component_poster_loading)
        binding.loadingView.startAnimation(loadingAnimation)

        viewModel.requestPoster(null)

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed.
        viewModel.posterResult().observe(viewLifecycleOwner) { result ->
            if (!result.isSuccess || result.data == null) {
                loadingAnimation?.cancel()
                viewModel.state().postValue(PosterState.Fail)   // 标记加载失败
                dismiss()
                ToastUtils.show("网络请求失败，请稍后尝试")
                return@observe
            }
            val posterInfo = result.data as PosterInfo
            // An empty url marks Fail but leaves the dialog open, with no toast.
            if (posterInfo.url.isNullOrEmpty()) {
                loadingAnimation?.cancel()
                viewModel.state().postValue(PosterState.Fail)   // 标记加载失败
                return@observe
            }

            // renderPoster also sets posterView, so the view added below is the one that was just
            // drawn into the bitmap.
            posterBitmap = renderPoster(posterInfo)
            if (posterBitmap != null) {
                binding.posterContainer.addView(posterView)

                loadingAnimation?.cancel()
                viewModel.state().postValue(PosterState.Share)  // 标记可分享
            } else {
                loadingAnimation?.cancel()
                viewModel.state().postValue(PosterState.Fail)   // 标记加载失败
                dismiss()
                ToastUtils.show("网络请求失败，请稍后尝试")
            }
        }
    }
}
