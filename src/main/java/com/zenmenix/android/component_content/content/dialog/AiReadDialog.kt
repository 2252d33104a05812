/*
 * Shows AI-generated companion reading for one article in a non-draggable bottom sheet, with a
 * watermark and font sizes taken from the user's font setting. The view model's socket state is
 * observed, and each event's JSON is passed to handleAiEvent. Only the first event is checked for
 * a power or error verdict. Answers are queued and typed out one character every 20 ms on a
 * main-thread Handler, and the loading text is hidden when the first character appears. onDestroy
 * clears every pending handler task before invoking disposeAction.
 */
package com.zenmenix.android.component_content.content.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import com.zenmenix.android.lib_core.base.BaseBottomDialog
import com.zenmenix.android.lib_component_bus.ComponentBus
import theme.BottomSheetTheme
import e5.Layouts
import audio.player.FontSizeManager as FontSizeSetting
import j5.AiReadViewModel
import n5.AiReadDialogBinding
import org.json.JSONException
import org.json.JSONObject
import http.NetworkLiveData
import app.util.Logger2

/**
 * disposeAction runs once from onDestroy, after the typewriter callbacks have been removed.
 */
class AiReadDialog(
    private val articleId: String,
    private val title: String,
    private val disposeAction: () -> Unit
) : BaseBottomDialog() {
    
    private lateinit var mBinding: AiReadDialogBinding
    
    private val viewModel: AiReadViewModel by viewModels()
    
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Holds every answer typed so far, so each new answer continues after the previous text
     * instead of replacing it.
     */
    private val displayedText = StringBuilder() // 用于累积显示的文本
    /**
     * Ensures only one typewriter chain runs; answers arriving mid-typing wait in pendingAnswers.
     */
    private var isPlaying = false // 标记是否正在播放
    /**
     * FIFO queue: answers are appended at the end and taken from index 0.
     */
    var pendingAnswers: MutableList<String> = mutableListOf() // 待播放的回答队列
    var typewriterTask: Runnable? = null // 当前的打字任务
    private var loadingHidden = false // 是否已隐藏转圈动画
    /**
     * Once set, later "power" or "error" events are no longer special and fall through to the
     * answer handling.
     */
    private var isEventHandled = false // 是否已检查过首条事件
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, BottomSheetTheme.THEME)
    }
    
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        fullHeight = true
        getDialog()?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // 宽度铺满、高度自适应并居中
        getDialog()?.window
            ?.getAttributes()
            ?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
        } 
        getDialog()?.setCanceledOnTouchOutside(true)

        
        // Passing the dialog and view model into the binding makes them available to the layout's
        // bindings, and the lifecycle owner lets LiveData-bound views update.
        mBinding = DataBindingUtil.inflate(inflater, Layouts.dialogAiRead, container, false)
        mBinding.setDialog(this)
        mBinding.setViewModel(viewModel)
        mBinding.setLifecycleOwner(this)

        return mBinding.getRoot()
    }
    
    override fun onDestroy() {
        // Stops any queued typewriter runnable, which would otherwise keep writing to mBinding
        // after destruction.
        handler.removeCallbacksAndMessages(null)
        typewriterTask = null
        disposeAction.invoke()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Turns off drag-to-dismiss; the sheet still closes on outside touch or through
        // dismissDialog.
        if (behavior != null) {
            val bottomSheet = behavior
            bottomSheet?.isDraggable = false
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // 设置标题
        mBinding.titleText.setText(title)
        
        // 监听滚动，控制指示器显示/隐藏
        mBinding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, _ ->
            val scrollView = v as NestedScrollView
            // Maximum scroll offset, e.g. content 1500 px in a 600 px viewport gives 900. When
            // content is shorter than the viewport the range is negative, so scrollY 0 already
            // hides the hint.
            val scrollRange = (scrollView.getChildAt(0).getMeasuredHeight() - scrollView.getMeasuredHeight())
            mBinding.scrollHint.setVisibility(
                if (scrollY >= scrollRange) {
                    View.GONE  // 滚到底部，隐藏
                } else {
                    View.VISIBLE
                }
            )
        })
        
        // 设置用户信息水印
        val userInfo = ComponentBus.with("Usercenter", "userInfo").callSync()
        if (userInfo.isSuccessAndDataNotNull) {
            val dataMap = userInfo
                .data as Map<String, Any>
            // A missing or non-string nickname becomes an empty string, leaving only the uid after
            // the space.
            val nickname = dataMap["nickname"] as? String?:""
            val uid = dataMap["uid"] as String
            mBinding.waterMarkView
                .setWaterMarkText("内容由AI生成，仅供参考\n$nickname $uid")
        }else{
            mBinding.waterMarkView
                .setWaterMarkText("内容由AI生成，仅供参考")
        }
        
        // 网络检测
        if (!NetworkLiveData.INSTANCE.isConnected()) {
            // Without a connection, loadAiRead is never called, so no socket states arrive and
            // this message stays.
            mBinding.loadingText.setText("网络连接失败,请稍后重试")
        } else {
            // 加载AI伴读内容
            viewModel.loadAiRead(articleId, title)
        }
        
        // 字号档位对应的文字大小
        val fontSize = FontSizeSetting.fontSizeLiveData.value!!.toInt()
        // Maps the font level to a size, e.g. level 3 gives 22f for the content and 24f for the
        // title. Unknown levels use 14f.
        val textSize = when (fontSize) {
            0 -> 18f
            1 -> 14f
            2 -> 12f
            3 -> 22f
            else -> 14f
        }

        mBinding.titleText.setTextSize((textSize+2f))
        mBinding.loadingText.setTextSize(textSize)
        mBinding.contentText.setTextSize(textSize)
       
        // state.first is the socket phase and state.second the payload. Failure and Closed only
        // change the loading text while it is still visible, meaning before any character has been
        // typed.
        viewModel.socketState.observe(viewLifecycleOwner) { state ->
            when (state.first) {
                "Open" -> {
                    // 连接建立，转圈动画在Event收到answer时停止
                }
                "Event" -> {
                    (state.second as String?)?.let { message ->
                        handleAiEvent(message)
                    }
                }
                "Failure" -> {
                    // 只有在loading还显示时才显示错误
                    if (mBinding.loadingText.getVisibility() === View.VISIBLE) {
                        mBinding.loadingText.setText("加载失败,请稍后重试")
                    }
                }
                "Closed" -> {
                    if (mBinding.loadingText.getVisibility() === View.VISIBLE) {
                        mBinding.loadingText.setText("加载失败,请稍后重试")
                    }
                }
            }
        }
    }

    fun onEmptyAction() {

    }
    fun dismissDialog() {
        hideSheet()
    }
    
    fun openOutlinePage() {
        // Opens the outline page through the component bus, passing the host activity, with the
        // more-action and go-back options disabled.
        val route = ComponentBus.with("Content", "showContent")
        route.params.put("activity", requireActivity())
        route.params.put("target", "outline")
        route.params.put("url", "https://corp.example/item-mobile/")
        route.params.put("isShowMoreAction", false)
        route.params.put("isCanGoBack", false)
        route.callSync()
    }

    /**
     * Receives each raw socket message and turns it into queued answer text.
     */
    private fun handleAiEvent(message: String?) {
        if (message == null) {
            return
        }
        // Non-JSON messages become null, so event is empty and nothing is queued, though playback
        // of already queued answers is still triggered.
        val json: JSONObject? = try {
            JSONObject(message)
        } catch (e: JSONException) {
            null // JSON解析失败
        }
        // 只对首条事件检查 power / error
        if (!isEventHandled) {
            isEventHandled=true
            val event = json?.optString("event", "") ?:""
            when {
                // A "power" first event never queues text; power "0" also shows the failure
                // message.
                event == "power" -> {
                    val power = json?.optString("power", "") ?:""
                    if (power == "0") {
                        if (mBinding.loadingText.getVisibility() === View.VISIBLE) {
                            mBinding.loadingText.setText("加载失败,请稍后重试")
                        }
                    }
                    return
                }
                event == "error"-> {
                    if (mBinding.loadingText.getVisibility() === View.VISIBLE) {
                        mBinding.loadingText.setText("加载失败,请稍后重试")
                    }
                    val msg = json?.optString("message", "") ?:""
                    Logger2.i("错误信息$msg","AI伴读")
                    return
                }
            }
        }
        // A JSON event without "answer" yields "" and is queued; typing it finishes immediately
        // and moves on to the next answer.
        val answer = json?.optString("answer", "")
        if (answer != null) {
            pendingAnswers.add(answer)
        }
        
        // 如果当前没有在播放，开始播放第一句
        if (!isPlaying) {
            playNextPendingAnswer()
        }
    }
    
    private fun playNextPendingAnswer() {
        if (pendingAnswers.isNotEmpty()) {
            isPlaying = true
            // Sets isPlaying before typing so concurrent events only enqueue.
            val nextAnswer = pendingAnswers.removeAt(0)
            typeText(nextAnswer)
        }
    }
    
    /**
     * charIndex starts at the old length so only the new part is animated. For example, with
     * "Hello" shown and " world" appended, indices 5 to 10 are revealed one per tick, about 120 ms
     * in total.
     */
    private fun typeText(text: String, delay: Long = 20L) {
        var charIndex = displayedText.length
        // 累积新文本到现有文本
        displayedText.append(text)
        
        val task = object : Runnable {
            override fun run() {
                // Each tick shows the prefix up to charIndex. Once every character is shown, the
                // chain ends and the next queued answer starts.
                if (charIndex < displayedText.length) {
                    // 逐字更新显示的文本
                    mBinding.contentText.setText(displayedText.substring(0, charIndex + 1))
                    // 第一个字输出时，隐藏转圈动画和提示（只做一次）
                    if (!loadingHidden) {
                        loadingHidden = true
                        if (mBinding.loadingText.getVisibility() === View.VISIBLE) {
                            mBinding.loadingText.setVisibility(View.GONE)
                        }
                    }
                    charIndex++
                    handler.postDelayed(this, delay)
                } else {
                    // 打字完成，播放下一句
                    isPlaying = false
                    // Starts the next answer's chain, or leaves isPlaying false if the queue is
                    // empty, so the next event restarts playback.
                    playNextPendingAnswer()
                }
                
                // 自动滚动到底部
                mBinding.scrollView.post {
                    // Runs after every tick, including the final one, so the newest text stays in
                    // view.
                    mBinding.scrollView.fullScroll(View.FOCUS_DOWN)
                }
            }
        }
        
        // Only the latest task is kept here; cleanup relies on handler.removeCallbacksAndMessages
        // rather than this reference.
        typewriterTask = task
        handler.post(task)
    }

}
