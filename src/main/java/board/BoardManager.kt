/*
 * Keeps announcement boards from a message API as cached JSON, sorts them into lists by numeric
 * position code, and shows the matching ones as dialogs one at a time. fetchNetBoards downloads on
 * the IO dispatcher, stores the JSON and a timestamp, then calls loadBoards on Main to rebuild the
 * lists and the boardsByPosition index. showBoardsByChannel loads that cache and the shown-record
 * map lazily, filters by channel, builds a dialog per board through createBoardDialog, which
 * shouldShow gates, and passes each to enqueueDialog. enqueueDialog shows one dialog at a time,
 * records it in showedDialogs through markShowed, and shows the next one when the current dialog
 * is dismissed. shouldShow later reads that record to apply the popup cycle.
 */
package board

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.SparseArray
import board.census.CensusCommandService
import com.bumptech.glide.Glide
import com.zenmenix.android.component_board.dialog.BoardDialog
import com.zenmenix.android.component_board.info.BoardInfo
import com.zenmenix.android.component_board.info.ButtonInfo
import com.zenmenix.android.component_board.info.ShowedInfo
import com.zenmenix.android.lib_component.CxApplication
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult
import app.environment.ApiConfig
import http.GetRequest
import http.HttpConfig
import http.JsonUtil
import http.TypeToken
import app.util.AppEnv
import app.util.AppHelper
import app.util.Logger2
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.LinkedList
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object BoardManager {
    /**
     * Maps position codes 1–7 and 10–12 to the same list objects held in the fields below, because
     * identityList returns its argument. Clearing a field list therefore also empties its entry
     * here. While this array is empty, showBoardsByChannel treats the cache as not yet loaded.
     */
    private var boardsByPosition = SparseArray<ArrayList<BoardInfo>>()
    /**
     * The dialog currently on screen. Null means enqueueDialog may take and show the next pending
     * dialog.
     */
    private var currentDialog: BoardDialog? = null
    /**
     * The per-position lists are filled by loadBoards. Their getters return these live lists, so
     * anything a caller adds or removes changes what later calls show.
     */
    private var topBanners = arrayListOf<BoardInfo>()
    private var homeFloatBoards = arrayListOf<BoardInfo>()
    private var popupBoards = arrayListOf<BoardInfo>()
    private var cardBoards = arrayListOf<BoardInfo>()
    private var sidebarBoards = arrayListOf<BoardInfo>()
    private var tabBoards = arrayListOf<BoardInfo>()
    private var footerBoards = arrayListOf<BoardInfo>()
    private var secondaryBoards = arrayListOf<BoardInfo>()
    private var mineBoards = arrayListOf<BoardInfo>()
    private var drawerBoards = arrayListOf<BoardInfo>()
    /**
     * Keyed by board id: markShowed receives dialog.type, and every builder here sets that through
     * setType(boardInfo.id). The map is restored lazily from the SHOWED_DIALOG_KEY string.
     */
    private val showedDialogs = hashMapOf<Int, ShowedInfo>()
    /**
     * FIFO of built dialogs waiting for currentDialog to be dismissed.
     */
    private val pendingDialogs = LinkedList<BoardDialog>()

    /**
     * These subclasses capture generic types for the Moshi adapters. Every parse or serialize site
     * checks for a null type and then skips the work instead of failing.
     */
    class ButtonListTypeToken : TypeToken<List<ButtonInfo>>()
    class ApiResultBoardListToken : TypeToken<ApiResult<List<BoardInfo>>>()
    class BoardListTypeToken : TypeToken<List<BoardInfo>>()
    class ShowedMapTypeToken : TypeToken<Map<Int, ShowedInfo>>()


    /**
     * An empty channel id matches every board, so this shows all eligible boards for the position.
     */
    fun showBoards(activity: Context, position: Int) {
        showBoardsByChannel(activity, position, "")
    }


    /**
     * Returns null when shouldShow rejects the board or its type is not 1–4. The billboardPop
     * count event is sent after the eligibility check but before the type switch, so a board of
     * unknown type is still counted as popped.
     */
    private fun createBoardDialog(activity: Context, boardInfo: BoardInfo): BoardDialog? {
        if (!shouldShow(boardInfo)) {
            return null
        }

        ComponentBus.with("Statistics", "setCountEvent").apply {
            params["eventId"] = "billboardPop"
            params["map"] = mapOf(
                "billboardID_var" to boardInfo.id.toString(),
                "billboardTitle_var" to boardInfo.title.toString()
            )
        }.callSync()

        // Type 1 builds a plain-message button dialog, type 2 a rich-message button dialog capped
        // at a height of 250, type 3 an image dialog, and type 4 the command layout with no
        // command id.
        return when (boardInfo.type) {
            1 -> createButtonDialog(activity, boardInfo)
            2 -> createDualButtonDialog(activity, boardInfo)
            3 -> createImgTextDialog(activity, boardInfo)
            4 -> createDefaultDialog(activity, boardInfo)
            else -> null
        }
    }

    /**
     * 创建按钮公告板对话框
     */
    private fun createButtonDialog(activity: Context, boardInfo: BoardInfo): BoardDialog? {
        // buttonList is a JSON string. A null string, a null type token or a null fromJson result
        // all leave buttons null, which produces no dialog.
        val jsonString = boardInfo.buttonList
        val type = ButtonListTypeToken().type
        val buttons = if (jsonString != null) {
            if (type == null) null else JsonUtil.moshi.adapter<List<ButtonInfo>>(type).fromJson(jsonString)
        } else null
        
        // Only one or two buttons are accepted. With none or three or more, no dialog is built.
        if (buttons.isNullOrEmpty() || buttons.size > 2) {
            return null
        }

        return when (buttons.size) {
            1 -> {
                // A single button goes in the neutral slot. Its action runs only when the board
                // has a non-null title, because handleButtonAction takes a non-null title.
                val button = buttons[0]
                BoardDialog.Builder(activity)
                    .setCardColor(boardInfo.type)
                    .setType(boardInfo.id)
                    .setTitle(boardInfo.title)
                    .setMessage(boardInfo.content)
                    .setNeutralButton(button.btnStyle, button.btnName) { _, _ ->
                        boardInfo.title?.let { handleButtonAction(activity, button, boardInfo.id, it) }
                    }
                    .create<BoardDialog>()
            }
            
            2 -> {
                // Buttons keep their order from the JSON array: the first becomes the positive
                // button and the second the negative one.
                val leftButton = buttons[0]
                val rightButton = buttons[1]
                
                BoardDialog.Builder(activity)
                    .setCardColor(boardInfo.type)
                    .setType(boardInfo.id)
                    .setTitle(boardInfo.title)
                    .setMessage(boardInfo.content)
                    .setPositiveButton(leftButton.btnStyle, leftButton.btnName) { _, _ ->
                        boardInfo.title?.let { handleButtonAction(activity, leftButton, boardInfo.id, it) }
                    }
                    .setNegativeButton(rightButton.btnStyle, rightButton.btnName) { _, _ ->
                        boardInfo.title?.let { handleButtonAction(activity, rightButton, boardInfo.id, it) }
                    }
                    .create<BoardDialog>()
            }
            
            else -> null
        }
    }

    /**
     * The image dialog has no title or buttons. Tapping the message opens actionUrl and dismisses
     * the dialog. With an empty url the tap does nothing and the dialog stays open.
     */
    private fun createImgTextDialog(activity: Context, boardInfo: BoardInfo): BoardDialog {
        val dialog = BoardDialog.Builder(activity)
            .setCardColor(boardInfo.type) // 公告板样式类型
            .setType(boardInfo.id)
            .setIconUrl(boardInfo.imgUrl)
            .setMessageClickListener { dialog, _ ->
                val actionUrl = boardInfo.actionUrl
                if (!actionUrl.isNullOrEmpty()) {
                    // The click is counted before routing, so the count event is sent even if the
                    // router call fails afterwards.
                    ComponentBus.with("Statistics", "setCountEvent").apply {
                        params["eventId"] = "billboardButtonClick"
                        params["map"] = mapOf(
                            "billboardButton_var" to "跳转链接",
                            "billboardID_var" to boardInfo.id.toString(),
                            "billboardTitle_var" to boardInfo.title.toString()
                        )
                    }.callSync()
                    ComponentBus.with("Router", "urlResolve").apply {
                        // The Context passed in must be an Activity. Otherwise this cast throws
                        // ClassCastException inside the click handler.
                        params["activity"] = activity as Activity
                        params["url"] = actionUrl
                    }.callSync()
                    dialog.dismiss()
                }
            }
            .create<BoardDialog>()
            
        // Cancelling (back key or outside touch) and the close control send the same close count
        // event.
        dialog.setOnCancelListener {
            ComponentBus.with("Statistics", "setCountEvent").apply {
                params["eventId"] = "billboardButtonClick"
                params["map"] = mapOf(
                    "billboardButton_var" to "关闭",
                    "billboardID_var" to boardInfo.id.toString(),
                    "billboardTitle_var" to boardInfo.title.toString()
                )
            }.callSync()
        }
        
        dialog.setCloseListener {
            ComponentBus.with("Statistics", "setCountEvent").apply {
                params["eventId"] = "billboardButtonClick"
                params["map"] = mapOf(
                    "billboardButton_var" to "关闭",
                    "billboardID_var" to boardInfo.id.toString(),
                    "billboardTitle_var" to boardInfo.title.toString()
                )
            }.callSync()
        }
        
        return dialog
    }

    private fun createDefaultDialog(activity: Context, boardInfo: BoardInfo): BoardDialog {
        // A command id of -1 means there is no command. This turns off the census report, the
        // cxCode gio events and the second billboardPop count in createCommandDialog.
        return createCommandDialog(activity, boardInfo, -1)
    }

    private fun createCommandDialog(activity: Context, boardInfo: BoardInfo, commandId: Int): BoardDialog {
        // The pop event is counted here only for real command ids, because the default path
        // already counted it in createBoardDialog.
        if (commandId != -1) ComponentBus.with("Statistics", "setCountEvent").apply {
            params["eventId"] = "billboardPop"
            params["map"] = mapOf(
                "billboardID_var" to boardInfo.id.toString(),
                "billboardTitle_var" to boardInfo.title.toString()
            )
        }.callSync()

        val dialog = BoardDialog.Builder(activity)
            .setCardColor(boardInfo.type)
            .setType(boardInfo.id)
            .setIconUrl(boardInfo.imgUrl)
            .setMessageClickListener { _, _ -> }
            .setTitle(boardInfo.title)
            .setNeutralButtonDefault(activity.resources.getString(R.string.app_ok)) { _, _ ->
                if (boardInfo.actionType == 1 && commandId != -1) {
                    // The census report runs only when actionType is 1 and a real command id is
                    // given. It is launched in GlobalScope, so it is not tied to the dialog's
                    // lifetime.
                    val commandService = CensusCommandService()
                    GlobalScope.launch {
                        try {
                            val result = commandService.censusCommandClick(commandId)
                            // A failed result is ignored and an exception is only logged, so a
                            // failed report never blocks the url routing below.
                            if (result.isSuccess) {
                                Logger2.debug("code: ${result.code};msg: ${result.msg}")
                            }
                        } catch (e: Exception) {
                            Logger2.error(e.toString())
                        }
                    }
                    ComponentBus.with("Statistics", "gioEvent").apply {
                        params["eventId"] = "cxCode"
                        params["map"] = mapOf(
                            "path" to boardInfo.actionUrl.toString(),
                            "interAction_var" to "打开",
                            "title" to boardInfo.title.toString()
                        )
                    }.callSync()
                }

                // Routing happens for any actionType whenever actionUrl is non-empty, including
                // for default dialogs with id -1.
                val actionUrl = boardInfo.actionUrl
                if (!actionUrl.isNullOrEmpty()) {
                    ComponentBus.with("Router", "urlResolve").apply {
                        params["activity"] = activity as Activity
                        params["url"] = actionUrl
                    }.callSync()
                }
            }
            .createWithLayout<BoardDialog>(R.layout.component_board_dialog_command)
            
        // 应用样式
        dialog.applyButtonStyle(2, dialog.neutralButton)
        
        // 取消时处理
        dialog.setOnCancelListener {
            Logger2.debug("onCancel function")
            // Cancel statistics are sent only for real command dialogs whose actionType is 1.
            // Default dialogs cancel without any event.
            if (boardInfo.actionType == 1 && commandId != -1) {
                ComponentBus.with("Statistics", "gioEvent").apply {
                    params["eventId"] = "cxCode"
                    params["map"] = mapOf(
                        "path" to boardInfo.actionUrl.toString(),
                        "interAction_var" to "打开",
                        "title" to boardInfo.title.toString()
                    )
                }.callSync()
                ComponentBus.with("Statistics", "setCountEvent").apply {
                    params["eventId"] = "billboardButtonClick"
                    params["map"] = mapOf(
                        "billboardButton_var" to "关闭",
                        "billboardID_var" to boardInfo.id.toString(),
                        "billboardTitle_var" to boardInfo.title.toString()
                    )
                }.callSync()
            }
        }
        dialog.setCloseListener {
            // The close control follows the same rule as cancel: events are sent only for command
            // dialogs whose actionType is 1.
            if (boardInfo.actionType == 1 && commandId != -1) {
                ComponentBus.with("Statistics", "gioEvent").apply {
                    params["eventId"] = "cxCode"
                    params["map"] = mapOf(
                        "path" to boardInfo.actionUrl.toString(),
                        "interAction_var" to "关闭",
                        "title" to boardInfo.title.toString()
                    )
                }.callSync()

                ComponentBus.with("Statistics", "setCountEvent").apply {
                    params["eventId"] = "billboardButtonClick"
                    params["map"] = mapOf(
                        "billboardButton_var" to "关闭",
                        "billboardID_var" to boardInfo.id.toString(),
                        "billboardTitle_var" to boardInfo.title.toString()
                    )
                }.callSync()
            }
        }
        return dialog
    }

    /*
    * 按钮顺序按提交的数组顺序
    * */
    private fun createDualButtonDialog(activity: Context, boardInfo: BoardInfo): BoardDialog? {
        // Same button parsing and one/two-button layout as createButtonDialog, but the content is
        // set as a rich message with a maximum height of 250. A cancel listener that counts a
        // close is also added.
        val jsonString = boardInfo.buttonList
        val type = ButtonListTypeToken().type
        val buttons = if (jsonString != null) {
            if (type == null) null else JsonUtil.moshi.adapter<List<ButtonInfo>>(type).fromJson(jsonString)
        } else null

        if (buttons.isNullOrEmpty() || buttons.size > 2) {
            return null
        }

        // The else branch returns from the whole function, so dialog is never null after this
        // expression.
        val dialog = when (buttons.size) {
            1 -> {
                val button = buttons[0]
                BoardDialog.Builder(activity)
                    .setCardColor(boardInfo.type)
                    .setType(boardInfo.id)
                    .setTitle(boardInfo.title)
                    .setMaxHeight(250)
                    .setRichMessage(boardInfo.content)
                    .setNeutralButton(button.btnStyle, button.btnName) { _, _ ->
                        boardInfo.title?.let { handleButtonAction(activity, button, boardInfo.id, it) }
                    }
                    .create<BoardDialog>()
            }

            2 -> {
                val leftButton = buttons[0]
                val rightButton = buttons[1]
                BoardDialog.Builder(activity)
                    .setCardColor(boardInfo.type)
                    .setType(boardInfo.id)
                    .setTitle(boardInfo.title)
                    .setMaxHeight(250)
                    .setRichMessage(boardInfo.content)
                    .setPositiveButton(leftButton.btnStyle, leftButton.btnName) { _, _ ->
                        boardInfo.title?.let { handleButtonAction(activity, leftButton, boardInfo.id, it) }
                    }
                    .setNegativeButton(rightButton.btnStyle, rightButton.btnName) { _, _ ->
                        boardInfo.title?.let { handleButtonAction(activity, rightButton, boardInfo.id, it) }
                    }
                    .create<BoardDialog>()
            }

            else -> return null
        }

        dialog.setOnCancelListener {
            ComponentBus.with("Statistics", "setCountEvent").apply {
                params["eventId"] = "billboardButtonClick"
                params["map"] = mapOf(
                    "billboardButton_var" to "关闭",
                    "billboardID_var" to boardInfo.id.toString(),
                    "billboardTitle_var" to boardInfo.title.toString()
                )
            }.callSync()
        }
        return dialog
    }

    fun showBoardsByChannel(activity: Context, position: Int, channelId: String?) {
        // loadBoards puts all ten position entries once the cache parses. If there is no cache,
        // the array stays empty and the next call tries again.
        if (boardsByPosition.size() == 0) {
            loadBoards()
        }

        // 如果已展示对话框为空，从本地恢复
        if (showedDialogs.isEmpty()) {
            ensureShowedLoaded()
        }

        // Positions with no entry, such as 8 or 9, or a call made before any cache exists, return
        // without showing anything.
        val boards = boardsByPosition[position] ?: return
        if (boards.isEmpty()) {
            return
        }

        // Example: position 3 holds boards on channels "a" and "b" and channelId is "a", so only
        // the first is built. A null dialog is still passed on, which only tries to advance the
        // queue.
        for (board in boards) {
            if (channelId.isNullOrEmpty() || channelId == board.channelId) {
                val dialog = createBoardDialog(activity, board)
                enqueueDialog(dialog)
            }
        }
    }

    fun getHomeFloatBoards(): ArrayList<BoardInfo> {
        return homeFloatBoards
    }

    fun getPopupBoards(): ArrayList<BoardInfo> {
        return popupBoards
    }

    fun getCardBoards(): ArrayList<BoardInfo> {
        return cardBoards
    }

    fun getSidebarBoards(): ArrayList<BoardInfo> {
        return sidebarBoards
    }

    fun getTabBoards(): ArrayList<BoardInfo> {
        return tabBoards
    }

    fun getFooterBoards(): ArrayList<BoardInfo> {
        return footerBoards
    }

    fun getSecondaryBoards(): ArrayList<BoardInfo> {
        return secondaryBoards
    }

    fun getMineBoards(): ArrayList<BoardInfo> {
        return mineBoards
    }

    fun getDrawerBoards(): ArrayList<BoardInfo> {
        return drawerBoards
    }

    fun getTopBanners(): ArrayList<BoardInfo> {
        return topBanners
    }

    /**
     * Returns the live map, so callers that write to it, including loadBoards and
     * ensureShowedLoaded, change the shown records directly.
     */
    fun getShowedDialogs(): HashMap<Int, ShowedInfo> {
        return showedDialogs
    }

    /**
     * Formats the current time as yyyy-MM-dd in the device's default time zone. This string is
     * stored as showedDate and later parsed by isSameDay.
     */
    fun getTodayString(): String? {
        val curDate = Date(System.currentTimeMillis())
        return getDateFormat()?.format(curDate)
    }

    /**
     * Returns the same list instance, so boardsByPosition shares its lists with the per-position
     * fields.
     */
    private fun identityList(boardInfo: ArrayList<BoardInfo>): ArrayList<BoardInfo> {
        val size = boardInfo.size
        return boardInfo
    }

    private fun loadBoards() {
        // Without a cached string, or if it parses to null, the previous lists stay as they were.
        val interCache = getInterCache() ?: return
        val jsonString = interCache
        val boardType = BoardListTypeToken().type
        val boardInfoList = (if (boardType == null) null else JsonUtil.moshi.adapter<List<BoardInfo>>(boardType).fromJson(jsonString)) ?: return

        // All lists are cleared before refilling, so a reload replaces the boards instead of
        // appending duplicates.
        boardsByPosition.clear()
        topBanners.clear()
        homeFloatBoards.clear()
        popupBoards.clear()
        cardBoards.clear()
        sidebarBoards.clear()
        tabBoards.clear()
        footerBoards.clear()
        secondaryBoards.clear()
        mineBoards.clear()
        drawerBoards.clear()

        for (db in boardInfoList) {
            // Boards whose position is not listed here, for example 8 or 9, are dropped from every
            // list.
            when (db.position) {
                1 -> getTopBanners().add(db)
                2 -> getHomeFloatBoards().add(db)
                3 -> getPopupBoards().add(db)
                4 -> getCardBoards().add(db)
                5 -> getSidebarBoards().add(db)
                6 -> getTabBoards().add(db)
                7 -> getFooterBoards().add(db)
                10 -> getSecondaryBoards().add(db)
                11 -> getMineBoards().add(db)
                12 -> getDrawerBoards().add(db)
            }

            // 图文公告板图片预下载
            if (db.type == 3 && !db.imgUrl.isNullOrEmpty()) {
                // Loads type-3 images into Glide's cache through the application context, so the
                // image dialog can show the picture without waiting.
                Glide.with(AppEnv.appContext).load(db.imgUrl).preload()
            }
            
            // 公告板收到统计
            if (getShowedDialogs().containsKey(db.id)) {
                // A receival is counted only for boards that already have a record marked not
                // shown. Boards with no record at all send no receival event.
                val isShowed = getShowedDialogs()[db.id]?.isShowed
                if (!isShowed!!) {
                    ComponentBus.with("Statistics", "setCountEvent").apply {
                        params["eventId"] = "billboardReceival"
                        params["map"] = mapOf(
                            "billboardID_var" to db.id.toString(),
                            "billboardTitle_var" to db.title.toString()
                        )
                    }.callSync()
                }
            }
        }

        // Each key equals the position code used in the switch above, so a board with position 4
        // is found under key 4.
        boardsByPosition.put(1, identityList(getTopBanners()))
        boardsByPosition.put(2, identityList(getHomeFloatBoards()))
        boardsByPosition.put(3, identityList(getPopupBoards()))
        boardsByPosition.put(4, identityList(getCardBoards()))
        boardsByPosition.put(5, identityList(getSidebarBoards()))
        boardsByPosition.put(6, identityList(getTabBoards()))
        boardsByPosition.put(7, identityList(getFooterBoards()))
        boardsByPosition.put(10, identityList(getSecondaryBoards()))
        boardsByPosition.put(11, identityList(getMineBoards()))
        boardsByPosition.put(12, identityList(getDrawerBoards()))
    }

    /**
     * Reads from storage only when a stored value exists and memory is empty, so entries already
     * in memory are never overwritten by older stored ones.
     */
    private fun ensureShowedLoaded() {
        if (AppHelper.INSTANCE.getString("SHOWED_DIALOG_KEY", "").isNotEmpty() && showedDialogs.isEmpty()) {
            readShowedDialogs()?.let { getShowedDialogs().putAll(it) }
        }
    }

    fun markShowed(type: Int) {
        // Loading first stops the save below from overwriting storage with a one-entry map.
        // Example: storage holds ids 5 and 7 and memory is empty; markShowed(9) loads both, adds
        // 9, and saves all three.
        ensureShowedLoaded()
        val todayString = getTodayString()
        // Every record written here is marked shown with today's date, which popupCycle 2 compares
        // against.
        val showedInfo = ShowedInfo(type, true, todayString)
        showedDialogs[type] = showedInfo
        
        val map = showedDialogs.toMap()
        val showedMapType = ShowedMapTypeToken().type
        // The whole map is written as one JSON string. If the type token is null, only the
        // in-memory record changes.
        val jsonString = if (showedMapType == null) null else JsonUtil.moshi.adapter<Map<Int, ShowedInfo>>(showedMapType).toJson(map)
        if (jsonString != null) {
            AppHelper.INSTANCE.putString("SHOWED_DIALOG_KEY", jsonString)
        }
    }

    fun fetchNetBoards() {
        // Runs in the application scope on the IO dispatcher. Any exception is swallowed, which
        // leaves the previous cache and lists in place.
        CxApplication.getAppScope().launch(Dispatchers.IO) {
            try {
                val url = ApiConfig.msgApiBaseUrl + "msg_api/annmsg/annlist/"

                val apiResponse = GetRequest<ApiResult<List<BoardInfo>>>(url, "get").apply {
                    setType(ApiResultBoardListToken().type)
                    addHeaders(HttpConfig.getHeaders())
                    // Every shared HTTP parameter from HttpConfig is added to the request
                    // alongside the shared headers.
                    for ((key, value) in HttpConfig.getParams()) {
                        addParam(key, value)
                    }
                }.execute()

                if (apiResponse.isSuccess) {
                    val type = BoardListTypeToken().type
                    // The parsed response data is serialized back to JSON, so the cache keeps the
                    // same format that loadBoards parses.
                    val jsonString = if (type == null) null else JsonUtil.moshi.adapter<List<BoardInfo>>(type).toJson(apiResponse.data)
                    if (jsonString != null) {
                        saveInterCache(jsonString)
                        saveForegroundTime()
                        // The shared lists are rebuilt on the main dispatcher only after the new
                        // cache and timestamp are saved.
                        withContext(Dispatchers.Main) { loadBoards() }
                    }
                }
            } catch (e: Exception) {
                // 忽略网络错误
            }
        }
    }

    /**
     * A non-null dialog is queued. If nothing is on screen, the head of the queue is shown and
     * recorded. Example: three dialogs queued in one loop; the first shows, and dismissing it
     * shows the second, then the third.
     */
    fun enqueueDialog(dialog: BoardDialog?) {
        try {
            if (dialog != null) {
                pendingDialogs.offer(dialog)
            }
            if (currentDialog == null) {
                currentDialog = pendingDialogs.poll()
                currentDialog?.let { curDialog ->
                    curDialog.show()
                    markShowed(curDialog.type)
                    // The dismiss listener clears currentDialog and calls back in with null, which
                    // only takes the next queued dialog.
                    curDialog.setOnDismissListener {
                        currentDialog = null
                        enqueueDialog(null)
                    }
                }
            }
        } catch (e: Exception) {
            // Resetting currentDialog lets a later call try again. A dialog already taken from the
            // queue before the exception is not re-queued.
            currentDialog = null
            // 忽略队列错误
        }
    }

    /**
     * Returns null when nothing has been cached, and loadBoards then does nothing.
     */
    fun getInterCache() = AppHelper.INSTANCE.getStringOrNull("INTER_CACHE_KEY")

    private fun readShowedDialogs(): Map<Int, ShowedInfo>? {
        // Callers reach this only after ensureShowedLoaded has seen a non-empty stored value.
        val jsonString = AppHelper.INSTANCE.getString("SHOWED_DIALOG_KEY", "")
        val showedMapType = ShowedMapTypeToken().type
        return if (showedMapType == null) null else JsonUtil.moshi.adapter<Map<Int, ShowedInfo>>(showedMapType).fromJson(jsonString)
    }

    /**
     * SimpleDateFormat keeps mutable parse state, so each thread gets its own instance, created on
     * first use.
     */
    private val dateFormatHolder = ThreadLocal<SimpleDateFormat>()

    private fun getDateFormat(): SimpleDateFormat? {
        if (dateFormatHolder.get() == null) {
            dateFormatHolder.set(SimpleDateFormat("yyyy-MM-dd", Locale.CHINA))
        }
        return dateFormatHolder.get()
    }

    // 通过抛出异常让应用崩溃退出
    private fun exitApp() {
        Integer.parseInt("AAA")
        Logger2.error("公告板使用异常退出应用")
    }

    private fun handleButtonAction(activity: Context, buttonInfo: ButtonInfo, boardId: Int, boardTitle: String) {
        // Action 0 counts a close, action 1 counts an exit and then calls exitApp, and any other
        // value routes btnActionUrl. An empty url sends no event and does nothing.
        when (buttonInfo.btnAction) {
            0 -> {
                ComponentBus.with("Statistics", "setCountEvent").apply {
                    params["eventId"] = "billboardButtonClick"
                    params["map"] = mapOf(
                        "billboardButton_var" to "关闭",
                        "billboardID_var" to boardId.toString(),
                        "billboardTitle_var" to boardTitle
                    )
                }.callSync()
            }
            1 -> {
                ComponentBus.with("Statistics", "setCountEvent").apply {
                    params["eventId"] = "billboardButtonClick"
                    params["map"] = mapOf(
                        "billboardButton_var" to "退出APP",
                        "billboardID_var" to boardId.toString(),
                        "billboardTitle_var" to boardTitle
                    )
                }.callSync()
                // callSync has already finished sending the count event before exitApp runs.
                exitApp()
            }
            else -> {
                val actionUrl = buttonInfo.btnActionUrl
                if (!actionUrl.isNullOrEmpty()) {
                    ComponentBus.with("Statistics", "setCountEvent").apply {
                        params["eventId"] = "billboardButtonClick"
                        params["map"] = mapOf(
                            "billboardButton_var" to "跳转链接",
                            "billboardID_var" to boardId.toString(),
                            "billboardTitle_var" to boardTitle
                        )
                    }.callSync()
                    
                    ComponentBus.with("Router", "urlResolve").apply {
                        params["activity"] = activity as Activity
                        params["url"] = actionUrl
                    }.callSync()
                }
            }
        }
    }

    private fun shouldShow(boardInfo: BoardInfo): Boolean {
        // Times are compared in epoch seconds and both bounds are inclusive. With start 900, end
        // 1000 and now 1000 the board passes; at 1001 it is rejected.
        val curTime = System.currentTimeMillis() / 1000

        if (curTime < boardInfo.startTime) {
            return false
        }
        if (curTime > boardInfo.endTime) {
            return false
        }

        var acceptResult = true
        when (boardInfo.acceptType) {
            // acceptType 1 requires a logged-in user whose uid matches, or any logged-in user when
            // the board uid is 0. acceptType 2 requires a logged-out user. Other values accept
            // everyone.
            1 -> {
                val userData = LoginInputValidator.getUserInfo()
                val currentUserId = userData?.get("uid") as? String
                // Example: board uid 42 and current uid "42" is accepted, and current "7" is
                // rejected. A missing current uid compares as unequal, so only boards with uid 0
                // accept that user.
                if (!LoginInputValidator.isLogin() || (!currentUserId.equals(boardInfo.uid.toString()) && boardInfo.uid != 0)) {
                    acceptResult = false
                }
            }
            2 -> {
                if (LoginInputValidator.isLogin()) {
                    acceptResult = false
                }
            }
        }

        val boardId = boardInfo.id
        var daliogResult = true
        // popupCycle 1 shows a board once ever, 2 once per calendar day, and any other value every
        // time it is requested.
        when (boardInfo.popupCycle) {
            1 -> {
                showedDialogs[boardId]?.let {
                    if (it.isShowed) {
                        daliogResult = false
                    }
                }
            }
            2 -> {
                showedDialogs[boardId]?.let {
                    // A record from an earlier day lets a cycle-2 board show again. A record with
                    // an empty date counts as today, so that board stays blocked.
                    if (isSameDay(it.showedDate)) {
                        if (it.isShowed) {
                            daliogResult = false
                        }
                    }
                }
            }
        }

        return acceptResult && daliogResult
    }

    private fun isSameDay(dateString: String?): Boolean {
        // An empty date is treated as today.
        if (TextUtils.isEmpty(dateString)) {
            return true
        }

        val calendarNow = Calendar.getInstance()
        calendarNow.time = Date(System.currentTimeMillis())
        val calendarRec = Calendar.getInstance()
        
        var recDate: Date? = null
        try {
            recDate = getDateFormat()?.parse(dateString)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        calendarRec.time = recDate

        // Dates are equal only when both year and day-of-year match. The same day-of-year in
        // different years returns false.
        return if (calendarRec.get(Calendar.YEAR) == calendarNow.get(Calendar.YEAR)) {
            val diffDay = calendarRec.get(Calendar.DAY_OF_YEAR) - calendarNow.get(Calendar.DAY_OF_YEAR)
            diffDay == 0
        } else {
            false
        }
    }

    /**
     * Stores the raw board-list JSON that getInterCache returns and loadBoards parses.
     */
    fun saveInterCache(json: String) {
        AppHelper.INSTANCE.putString("INTER_CACHE_KEY", json)
    }

    /**
     * Records, in epoch milliseconds, when the last successful board fetch was saved.
     */
    fun saveForegroundTime() {
        AppHelper.INSTANCE.putLong("FOREGROUND_TIME_KEY", System.currentTimeMillis())
    }
}
