/*
 * Builds a poster image off-screen from data loaded by a GeneratePosterViewModel and shows it in a
 * full-screen dialog, either as a chat card or as a moments-style image with a footer. The host
 * sets the public fields before showing the dialog, and onCreateView copies them into the view
 * model. onViewCreated starts loading, and the observed result goes through onPosterResult, which
 * calls buildPoster (inflate, bind, measure, draw to a Bitmap) and then one of the two show
 * methods. The stored posterBitmap is then handed to ComponentBus requests for saving, sharing or
 * feedback, and share results go back through resultCallback.
 */
package com.zenmenix.android.component_poster.dialog

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zenmenix.android.component_poster.R
import com.zenmenix.android.component_poster.service.PosterInfo
import com.zenmenix.android.lib_component.init.LibInitializer
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult
import com.zenmenix.android.lib_core.base.BaseDialog
import com.zenmenix.android.lib_permission.PermissionState

import http.JsonUtil
import http.TypeToken

import app.util.ToastUtils

import app.util.AppEnv
import app.util.DeviceInfo
import app.util.DimensionUtils

import permission.PermissionInfo
import permission.PermissionRequest

import poster.GeneratePosterViewModel
import binding.PosterCardBinding
import poster.binding.PosterDialogBinding

import org.json.JSONObject

import kotlin.math.min

/**
 * 生成海报弹出框
 */
class GeneratePosterDialog :
    BaseDialog() {

    /**
     * Assigned in onCreateView; onViewCreated and the show methods read it, so they must not run
     * before the view exists.
     */
    private lateinit var mBinding: PosterDialogBinding

    /**
     * Scoped to this fragment. It holds the loaded bitmaps and the LiveData states that the layout
     * and the show methods update.
     */
    private val viewModel by viewModels<GeneratePosterViewModel>()

    /**
     * Chooses showPosterImage (true) or showShareImage (false) for the built poster, and enables
     * filling the title and content texts from the app info.
     */
    var isReady = false

    /**
     * Copied to viewModel.posterUrl and also sent as "id" with both WeChat share requests.
     */
    var posterId = ""

    /**
     * Copied into viewModel.fontSize on first creation only.
     */
    var type = 0

    /**
     * Copied into viewModel.qrUrl on first creation only.
     */
    var shareText = ""

    /**
     * When false, no poster is loaded, the content area is hidden if isReady is set, and the copy
     * text carries no forwarding tip.
     */
    var isLoading = true

    /**
     * 没有图片时是否放弃生成海报
     */
    var isPictureRequired = true

    /**
     * Selects mainImageAlt over mainImage in buildPoster and is passed to the view model as
     * isLightStyle and sharingState.
     */
    var isAlternateLayout = false

    /**
     * Receives the result and platform name of every save or share request started here; if null,
     * the results are dropped.
     */
    var resultCallback: ((apiResult: ApiResult<Unit>, type: String) -> Unit)? = null

    private var mLoadingAnimation: Animation? = null

    /**
     * Null until buildPoster succeeds, so save, share and feedback before that send nothing or
     * send no image.
     */
    private var posterBitmap: Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set here because the style must be in place before the dialog is created.
        setStyle(STYLE_NO_TITLE, R.style.Poster_Dialog_share)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        //设置dialog大小
        dialog?.window?.attributes?.apply {
            // The window fills the screen both ways.
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        dialog?.setCanceledOnTouchOutside(true)
        // Only on first creation: the view model survives recreation with these values, while a
        // recreated fragment has its fields back at their defaults.
        if (savedInstanceState == null) {
            viewModel.posterUrl = posterId
            viewModel.isLightStyle = isAlternateLayout
            viewModel.fontSize = type
            viewModel.qrUrl = shareText
            viewModel.onVisibility(isPictureRequired)
        }
        updateCancelable(true)
        mBinding =
            DataBindingUtil.inflate(inflater, R.layout.poster_dialog, container, false)
        // Setting lifecycleOwner lets the layout's LiveData bindings to the view model update
        // while the view is alive.
        mBinding.posterItem = viewModel
        mBinding.dialog = this
        mBinding.lifecycleOwner = this
        return mBinding.root
    }

    override fun onStart() {
        super.onStart()
        // Applied after super.onStart, once the dialog is shown, so the full-screen size is the
        // one in effect.
        dialog?.window?.setLayout(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // postValue delivers on the main thread later, so observers see these states after this
        // method returns.
        viewModel.loadingState.postValue(isReady)
        if (isLoading) {
            viewModel.shareDialogState.postValue(PosterState.Loading)
            viewModel.sharingState.postValue(isAlternateLayout)
            mLoadingAnimation = AnimationUtils.loadAnimation(context, R.anim.poster_sharing)
            mBinding.shareImage.startAnimation(mLoadingAnimation)
            viewModel.loadPosterData()
            // Registered with the view lifecycle; LiveData also delivers a value that was already
            // set when observation starts, so a fast load is not missed.
            viewModel.posterResult.observe(viewLifecycleOwner, Observer { onPosterResult(it) })
        }
        if (isReady) {
            if (!isLoading) {
                mBinding.contentLayout.visibility = View.GONE
            }
            val appInfo = LibInitializer.appInfoLiveData.value as String?
            if (appInfo != null) {
                // The "screenshot" entry is itself a JSON string. For example,
                // {"title":"A","content":"B"} gives saveText "A" and copyText "B" followed by the
                // tip when isLoading is true.
                val screenshot = JSONObject(appInfo).optString("screenshot", "")
                val mapType = object : TypeToken<Map<String, Any>>() {}.type
                val shareMap: Map<String, Any>? =
                    if (mapType == null || screenshot.isEmpty()) null else JsonUtil.moshi.adapter<Map<String, Any>>(mapType).fromJson(screenshot)
                if (!shareMap.isNullOrEmpty()) {
                    shareMap["title"]?.let {
                        mBinding.saveText.text = it as String
                    }
                    shareMap["content"]?.let {
                        val content = it as String
                        mBinding.copyText.text = if (isLoading) "$content。如需转发，我们推荐转发上方生成的海报。" else content
                    }
                } else {
                    // Used when the map is null or empty; if appInfo itself is null, both texts
                    // keep their layout values.
                    mBinding.saveText.text = getString(R.string.default_title)
                    mBinding.copyText.text = getString(
                        if (isLoading) {
                            R.string.default_content_with_tip
                        } else {
                            R.string.default_content
                        }
                    )
                }
            }
        }
    }

    private fun onPosterResult(result: ApiResult<PosterInfo>) {
        // A failed result and a successful result with no data are both treated as null here.
        val dataResult = if (result.isSuccess) result.data else null
        if (dataResult != null) {
            // Without a URL no poster is built; the animation stops and the dialog shows the
            // failure state.
            if (dataResult.url.isNullOrEmpty()) {
                mLoadingAnimation?.cancel()
                viewModel.shareDialogState.postValue(PosterState.Fail)
                return
            }
            posterBitmap = buildPoster(dataResult)
            if (posterBitmap != null) {
                // The show methods cancel the animation themselves and post the Share or Shot
                // state.
                if (!isReady) {
                    showShareImage(posterBitmap!!)
                } else {
                    showPosterImage(posterBitmap!!)
                }
                return
            } else {
                mLoadingAnimation?.cancel()
            }
        } else {
            mLoadingAnimation?.cancel()
        }
        // Reached when there is no data or buildPoster returned null.
        viewModel.shareDialogState.postValue(PosterState.Fail)
    }

    /**
     * 微信信息卡片部分的展示
     */
    fun showShareImage(posterBitmap: Bitmap) {
        // Width over height of the poster; the image view keeps this ratio in both branches.
        val ratio = posterBitmap.width.toDouble() / posterBitmap.height.toDouble()
        val screenWidth = DeviceInfo.screenWidth
        val screenHeight = DeviceInfo.screenHeight
        val footerHeight = DimensionUtils.dipToPx(162).toInt()
        // Takes 10% off each side: with a 1080 px wide screen, 1080 - 216 = 864.
        val screenTmpWidth = (screenWidth - (screenWidth * 2) * 0.1).toDouble()
        val screenTmpHeight = (screenHeight - footerHeight) - (screenHeight - footerHeight) * 2 * 0.1
        val layout = mBinding.wechatImage.layoutParams as ConstraintLayout.LayoutParams
        // Example: 1080x1920 px at 3x gives a 486 px footer, so 1434 px of height remain.
        // 1080/1434 ≈ 0.75; for a ratio of 0.5 that is larger, so the height limits the size. A
        // ratio of 1.0 takes the else branch: width = min(864, 1125) = 864 and height = 864.
        if ((screenWidth.toDouble() / (screenHeight - footerHeight)) > ratio) {
            // The value stored here is used as the width. Continuing the example: min(1147.2 ×
            // 0.5, 1125) = 573 wide, then 573 / 0.5 = 1146 high.
            val maxHeight = min((screenTmpHeight * ratio).toInt(), DimensionUtils.dipToPx(375).toInt())
            layout.apply {
                height = (maxHeight / ratio).toInt()
                width = maxHeight
            }
        } else {
            layout.apply {
                width = min(screenTmpWidth.toInt(), DimensionUtils.dipToPx(375).toInt())
                height = (width / ratio).toInt()
            }
        }
        mBinding.wechatImage.layoutParams = layout
        // Loaded with the application context, so the request is not bound to this fragment's
        // lifecycle.
        Glide.with(AppEnv.appContext).asBitmap().load(posterBitmap)
                .into(mBinding.wechatImage)
        mLoadingAnimation?.cancel()
        viewModel.shareDialogState.postValue(PosterState.Share)
    }

    /**
     * 朋友圈样式的海报展示
     */
    fun showPosterImage(bitmap: Bitmap) {
        // 计算截图的长宽比
        val screenWidth = DeviceInfo.screenWidth
        val screenHeight = DeviceInfo.screenHeight
        val footerHeight = DimensionUtils.dipToPx(178).toInt()
        val footerImageHeight = DimensionUtils.dipToPx(80).toInt()
        val ratio = bitmap.width.toDouble() / bitmap.height
        val screenTmpWidth = (screenWidth - (screenWidth * 2) * 0.1).toDouble()
        val screenTmpHeight = (screenHeight - footerHeight) - (screenHeight - footerHeight) * 2 * 0.1
        val layout = mBinding.momentsImage.layoutParams as ConstraintLayout.LayoutParams
        when {
            (screenWidth.toDouble() / (screenHeight - footerHeight)) > (bitmap.width.toDouble() / (bitmap.height + footerImageHeight)) -> {
                // The footer strip height is taken out of the usable height before the ratio is
                // applied, and the result is capped at dipToPx(375).
                val maxHeight = min(((screenTmpHeight - footerImageHeight) * ratio).toInt(), DimensionUtils.dipToPx(375).toInt())
                layout.apply {
                    height = (maxHeight / ratio).toInt()
                    width = maxHeight
                }
            }
            else -> {
                val maxWidth = min(screenTmpWidth.toInt(), DimensionUtils.dipToPx(375).toInt())
                layout.apply {
                    width = maxWidth
                    height = (maxWidth / ratio).toInt()
                }
            }
        }
        mBinding.momentsImage.layoutParams = layout
        // The footer strip spans exactly the computed image width.
        val imageFooterLayout = mBinding.footerLayout.layoutParams as ConstraintLayout.LayoutParams
        imageFooterLayout.width = layout.width
        imageFooterLayout.height = footerImageHeight
        mBinding.footerLayout.layoutParams = imageFooterLayout
        // Only an explicit false centres the QR code; a null value keeps it aligned right.
        if (viewModel.wxInstalled.value == false) {
            val qrLayout = mBinding.qrCodeImage.layoutParams as RelativeLayout.LayoutParams
            qrLayout.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            qrLayout.addRule(RelativeLayout.CENTER_HORIZONTAL)
            mBinding.qrCodeImage.layoutParams = qrLayout
        }
        Glide.with(AppEnv.appContext).asBitmap().load(bitmap)
            .listener(object : RequestListener<Bitmap> {
                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    mLoadingAnimation?.cancel()
                    viewModel.shareDialogState.postValue(PosterState.Shot)
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide go on with its normal handling of the failed
                    // load.
                    return false
                }

            })
            .into(mBinding.momentsImage)
    }

    /**
     * 保存海报到相册
     */
    fun savePoster() {
        // With no built poster, nothing is sent and no permission is asked for.
        posterBitmap?.let { bitmap ->
            val request = ComponentBus.with("Share", "sharePic")
            request.params["platform"] = "保存到相册"
            request.params["fragmentManager"] = requireActivity().supportFragmentManager
            request.params["bitmap"] = bitmap
            // Wraps resultCallback so that a callback set later is still used when the result
            // arrives.
            request.params["shareCallback"] = { apiResult: ApiResult<Unit>, platformName: String ->
                resultCallback?.invoke(apiResult, platformName)
            }
            request.callSync()
            // Skipped when the fragment has no activity; the request covers only
            // WRITE_EXTERNAL_STORAGE.
            activity?.let { PermissionRequest(it) { result ->
                val info = result.getOrNull()
                if (result.isSuccess && info != null) {
                    // Only the first entry of the result list is checked.
                    if (info[0].name == Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                        when (info[0].state) {
                            // Unhandled means the state did not change, and it is treated like
                            // Granted: the view model saves the bitmap and the dialog closes.
                            PermissionState.Granted, PermissionState.Unhandled -> {
                                // 有权限，可以保存，或者权限没有产生变更，可以保存
                                viewModel.savePoster(bitmap)
                                dismiss()
                            }
                            PermissionState.Denied -> {
                                // 已拒绝，不能保存
                                ToastUtils.show(String.format(getString(R.string.permission_tip), getString(R.string.app_name)))
                            }
                            else -> {
                                // Any other state opens a two-button dialog through the bus; the
                                // end button opens this app's system settings page.
                                val dialogRequest = ComponentBus.with("Dialog", "showSelectDialog")
                                dialogRequest.params["fragmentManager"] = childFragmentManager
                                dialogRequest.params["title"] = getString(R.string.component_poster_save_title)
                                dialogRequest.params["content"] = getString(R.string.component_poster_save_gotosystem)
                                dialogRequest.params["startButton"] = getString(R.string.component_poster_cancle)
                                dialogRequest.params["endButton"] = getString(R.string.component_poster_gotoset)
                                dialogRequest.params["startCallback"] = { dialog: BaseDialog ->
                                    dialog.dismiss()
                                }
                                dialogRequest.params["endCallback"] = { dialog: BaseDialog ->
                                    dialog.dismiss()
                                    startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context?.packageName, null)))
                                }
                                dialogRequest.callSync()
                            }
                        }
                    } else {
                        ToastUtils.show(R.string.save_failed)
                    }
                } else {
                    ToastUtils.show(R.string.save_failed)
                }
            }.requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE) }
        }
    }

    /**
     * 转发海报到微信聊天
     */
    fun shareToWechat() {
        // The dialog closes first; the bitmap stays reachable through the field for the request
        // below.
        dismiss()
        posterBitmap?.let {
            val request = ComponentBus.with("Share", "sharePic")
            request.params["platform"] = "Wechat"
            request.params["fragmentManager"] = requireActivity().supportFragmentManager
            request.params["bitmap"] = it
            request.params["id"] = posterId
            request.params["shareCallback"] = { apiResult: ApiResult<Unit>, platformName: String ->
                resultCallback?.invoke(apiResult, platformName)
            }
            request.callSync()
        }
    }

    /**
     * 转发海报到微信朋友圈
     */
    fun shareToMoments() {
        dismiss()
        posterBitmap?.let {
            val request = ComponentBus.with("Share", "sharePic")
            // Same request as shareToWechat, apart from the platform key.
            request.params["platform"] = "WechatMoments"
            request.params["fragmentManager"] = requireActivity().supportFragmentManager
            request.params["bitmap"] = it
            request.params["id"] = posterId
            request.params["shareCallback"] = { apiResult: ApiResult<Unit>, platformName: String ->
                resultCallback?.invoke(apiResult, platformName)
            }
            request.callSync()
        }
    }

    /**
     * 打开帮助反馈
     */
    fun openFeedback() {
        // Sent with or without a poster; the image is attached only when one has been built.
        val request = ComponentBus.with("Feedback", "showFeedbackPage")
        posterBitmap?.let {
            request.params["outsideImage"] = it
        }
        request.callSync()
    }

    fun buildPoster(posterInfo: PosterInfo): Bitmap? {
        val inflater = LayoutInflater.from(AppEnv.appContext)
        // Inflated with the application context and no parent, so the view is never attached to
        // the screen and is only drawn into a bitmap.
        val view = inflater.inflate(R.layout.poster_card_second, null)
        val binding = DataBindingUtil.bind<PosterCardBinding>(view)
        // A failed bind recycles every bitmap the view model holds before giving up.
        if (binding == null) {
            releasePosterMaps()
            return null
        }
        binding.viewModel = viewModel
        binding.lifecycleOwner = this

        // The card's width is fixed at this pixel value, whatever the screen width.
        val width = DimensionUtils.dipToPx(375).toInt()

        val cardLayout = binding.cardLayout.layoutParams as RelativeLayout.LayoutParams
        cardLayout.width = width
        binding.cardLayout.layoutParams = cardLayout

        binding.titleText.text = posterInfo.title
        // A null or empty author leaves the layout's text as it is.
        if (!posterInfo.author.isNullOrEmpty()) {
            binding.authorText.text = posterInfo.author
        }
        viewModel.logoBitmap?.let { binding.logoImage.setImageBitmap(it) }
        viewModel.mainBitmap?.let {
            if (isAlternateLayout) {
                binding.mainImageAlt
            } else {
                binding.mainImage
            }.setImageBitmap(it)
        }
        // Fallback order for pictureImage: the picture bitmap, otherwise null when a picture is
        // required, otherwise the QR code bitmap, otherwise the placeholder.
        if (viewModel.pictureBitmap != null) {
            binding.pictureImage.setImageBitmap(viewModel.pictureBitmap)
        } else if (isPictureRequired) {
            return null
        } else if (viewModel.qrCodeBitmap != null) {
            binding.pictureImage.setImageBitmap(viewModel.qrCodeBitmap)
        } else {
            binding.pictureImage.setImageResource(R.drawable.ic_place_holder)
        }
        if (viewModel.bottomBitmap != null) {
            binding.bottomImage.setImageBitmap(viewModel.bottomBitmap)
        }

        // The height passed is only a hint, because layoutView measures with UNSPECIFIED and the
        // card takes its content height.
        return layoutView(binding.root, width, DeviceInfo.screenHeight)
    }

    private fun releasePosterMaps() {
        // After recycle these bitmaps can no longer be drawn, so any later build must load them
        // again.
        viewModel.mainBitmap?.recycle()
        viewModel.logoBitmap?.recycle()
        viewModel.pictureBitmap?.recycle()
        viewModel.bottomBitmap?.recycle()
        viewModel.qrCodeBitmap?.recycle()
    }

    /**
     * 按给定尺寸测量并布局未显示的视图，再绘制为截图
     */
    fun layoutView(view: View, width: Int, height: Int): Bitmap {
        // A first layout at the given size, before measuring.
        view.layout(0, 0, width, height)
        // With UNSPECIFIED, width and height are only hints, so the view reports the size its
        // content needs.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.UNSPECIFIED)
        )
        // The second layout uses the measured size, so the captured bitmap matches the content.
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        return captureView(view)
    }

    /**
     * 将视图绘制为截图
     * @param v 需要截图的视图
     * @return Bitmap
     */
    fun captureView(v: View): Bitmap {
        // RGB_565 has no alpha channel, so the white fill shows wherever the view draws nothing.
        // createBitmap throws if the view's width or height is zero.
        val b = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.RGB_565)
        val c = Canvas(b)
        c.drawColor(Color.WHITE)

        v.draw(c)

        return b
    }
}
