/*
 * Receives requests that name an action as a string and carry an untyped parameter map, then
 * forwards them to the matching PayService method. Before the call it checks and casts each
 * parameter. getInterceptorNames is looked up per action and asks for LoginInterceptor on three of
 * them. onCall and onCallSync unpack parameters the same way. The only difference is that
 * onCallSync refuses the two actions whose names end in Suspend with error -6. Every outcome is a
 * Result: -3 for an unknown action, -4 for a missing required key, -5 for a value of the wrong
 * type, or whatever PayService produced.
 */
package cn.britelor.component_bus

import android.app.Activity
import pay.PayService

/**
 * A singleton with no fields, so every request for this component shares one instance and nothing
 * is carried between calls. All input arrives through Request.params.
 */
object PayComponentImpl: IComponent() {
	/**
	 * Lists interceptors per action name. Only showPayDialog, showProductSelect and
	 * showProductSelectShowTab get LoginInterceptor. Every other action gets null, including
	 * showProductSelectForAbtest and the subscribe and sync actions. A new action that should have
	 * the same interceptor needs a branch here as well as in both call methods.
	 */
	override fun getInterceptorNames(action: String): Array<String>? {
		// Matching is exact and case-sensitive on the action string. A misspelled action gets null
		// here, while onCall answers it with -3.
		return when (action) {
			"showPayDialog" -> arrayOf("LoginInterceptor")
			"showProductSelect" -> arrayOf("LoginInterceptor")
					"showProductSelectShowTab" -> arrayOf("LoginInterceptor")
			else -> null
				}
	}

	/**
	 * The suppression covers the casts to Result<T>. T is erased at runtime, so those casts never
	 * fail inside this method. A caller that asks for the wrong T only meets a ClassCastException
	 * later, when it reads the value.
	 */
	@Suppress("UNCHECKED_CAST")
	override suspend fun <T> onCall(request: Request): Result<T> {
		// Every branch follows one pattern: read each parameter in a fixed order, return at the
		// first problem, then call PayService once. Because of the early returns, a request with
		// several bad parameters reports only the first one in this order.
		return when (request.action) {
			"showPayDialog" -> {
				// Declared before the try so it can be assigned inside it and read after it. The
				// compiler accepts this because each catch path returns.
				val activity: Activity
				try {
					// A required key must be present, and its absence yields -4 with the key name
					// and the expected type before any cast is tried.
					if (!request.params.containsKey("activity")) return Result.resultErrorParams(-4, "activity", "Activity")
					// A present key that holds null or a non-Activity value makes this cast throw,
					// and the catch turns that into -5. For example, params = {activity: null}
					// passes the containsKey check but fails here, so the caller gets -5 rather
					// than -4.
					activity = (request.params["activity"] as Activity)
				} catch (ex: Exception) {
					return Result.resultErrorParams(-5, "activity", "Activity")
				}
				val payModes: Array<String?>?
				try {
					// Optional parameter, so a missing key becomes null without error. The cast
					// checks the runtime array class. A String array or a stored null passes. A
					// List<String>, or an Array<Any> even if it holds only strings, throws and
					// returns -5.
					payModes = if (request.params.containsKey("payModes")) (request.params["payModes"] as Array<String?>?) else null
				} catch (ex: Exception) {
					return Result.resultErrorParams(-5, "payModes", "Array<String?>?")
				}
				val payDataInfo: String?
				try {
					// payDataInfo is declared nullable but cast to non-null String, so a stored
					// null is rejected with -5. The same holds for orderSn below.
					if (!request.params.containsKey("payDataInfo")) return Result.resultErrorParams(-4, "payDataInfo", "String")
					payDataInfo = (request.params["payDataInfo"] as String)
				} catch (ex: Exception) {
					return Result.resultErrorParams(-5, "payDataInfo", "String")
				}
				val orderSn: String?
				try {
					if (!request.params.containsKey("orderSn")) return Result.resultErrorParams(-4, "orderSn", "String")
					orderSn = (request.params["orderSn"] as String)
				} catch (ex: Exception) {
					return Result.resultErrorParams(-5, "orderSn", "String")
				}
				val isReCharge: Boolean?
				try {
					// Optional flag: an absent key or a stored null both become null, so
					// PayService receives null rather than false. A value such as the string
					// "true" throws and returns -5.
					isReCharge = if (request.params.containsKey("isReCharge")) (request.params["isReCharge"] as Boolean?) else null
				} catch (ex: Exception) {
					return Result.resultErrorParams(-5, "isReCharge", "Boolean?")
				}
				// PayService is called outside any try block. An exception thrown inside it is not
				// mapped to a Result and propagates to whoever invoked onCall.
				val data: Any? = PayService.showPayDialog(activity, payModes, payDataInfo, orderSn, isReCharge)
				// If the PayService method returns its own Result, that Result passes through
				// unchanged, keeping its own code and message.
				if (data is Result<*>) return data as Result<T>
				// Any other return value is wrapped as a success, including null or Unit. The cast
				// to Result<T> is unchecked, as noted on the method.
				return Result.resultSuccess(data) as Result<T>
			}
			"subscribeHuawei" -> {
				// subscribeHuawei reads innerId and innerType first and activity last, the reverse
				// of most other branches. A request missing both innerId and activity therefore
				// reports -4 for innerId.
				val innerId: String?
				try {
					if (!request.params.containsKey("innerId")) return Result.resultErrorParams(-4, "innerId", "String")
					innerId = (request.params["innerId"] as String)
				} catch (ex: Exception) {
					return Result.resultErrorParams(-5, "innerId", "String")
				}
				val innerType: String?
				try {
					if (!request.params.containsKey("innerType")) return Result.resultErrorParams(-4, "innerType", "String")
					innerType = (request.params["innerType"] as String)
				} catch (ex: Exception) {
					return Result.resultErrorParams(-5, "innerType", "String")
				}
				val channel: String?
				try {
					channel = if (request.params.containsKey("channel")) (request.params["channel"] as String?) else null
				} catch (ex: Exception) {
					return Result.resultErrorParams(-5, "channel", "String?")
				}
				val channelSource: String?
				try {
					channelSource = if (request.params.containsKey("channelSource")) (request.params["channelSource"] as String?) else null
				} catch (ex: Exception) {
					return Result.resultErrorParams(-5, "channelSource", "String?")
				}
				val goodsId: Int
				try {
					if (!request.params.containsKey("goodsId")) return Result.resultErrorParams(-4, "goodsId", "Int")
					// The cast accepts only a boxed Int. A value stored as a Long such as 5L, or
					// as the string "5", throws and returns -5, and so does a stored null.
					goodsId = (request.params["goodsId"] as Int)
				} catch (ex: Exception) {
					return Result.resultErrorParams(-5, "goodsId", "Int")
				}
				// activity is checked after goodsId here, so a request that has activity but no
				// goodsId fails with -4 for goodsId.
				val activity: Activity
				try {
					if (!request.params.containsKey("activity")) return Result.resultErrorParams(-4, "activity", "Activity")
					activity = (request.params["activity"] as Activity)
				} catch (ex: Exception) {
					return Result.resultErrorParams(-5, "activity", "Activity")
				}
				// Arguments are passed in the order they were read. channel and channelSource are
				// null when their keys were absent.
				val data: Any? = PayService.subscribeHuawei(innerId, innerType, channel, channelSource, goodsId, activity)
				if (data is Result<*>) return data as Result<T>
				return Result.resultSuccess(data) as Result<T>
			}
					"showProductSelectForAbtest" -> {
						// This branch takes the same three parameters as showProductSelect, but
						// getInterceptorNames lists no interceptor for it.
						val activity: Activity
						try {
							if (!request.params.containsKey("activity")) return Result.resultErrorParams(-4, "activity", "Activity")
							activity = (request.params["activity"] as Activity)
						} catch (ex: Exception) {
							return Result.resultErrorParams(-5, "activity", "Activity")
						}
						val productInfo: String?
						try {
							if (!request.params.containsKey("productInfo")) return Result.resultErrorParams(-4, "productInfo", "String")
							productInfo = (request.params["productInfo"] as String)
						} catch (ex: Exception) {
							return Result.resultErrorParams(-5, "productInfo", "String")
						}
						val referer: String?
						try {
							// referer is required here even though it is declared nullable: an
							// absent key gives -4 and a stored null gives -5.
							if (!request.params.containsKey("referer")) return Result.resultErrorParams(-4, "referer", "String")
							referer = (request.params["referer"] as String)
						} catch (ex: Exception) {
							return Result.resultErrorParams(-5, "referer", "String")
						}
						val data: Any? = PayService.showProductSelectForAbtest(activity, productInfo, referer)
						if (data is Result<*>) return data as Result<T>
						return Result.resultSuccess(data) as Result<T>
					}
					"showRewardPage" -> {
						// showRewardPage requires six keys with snake_case names that callers must
						// match exactly. For example, a key spelled articleId instead of
						// article_id counts as absent and yields -4 for article_id.
						val activity: Activity
						try {
							if (!request.params.containsKey("activity")) return Result.resultErrorParams(-4, "activity", "Activity")
							activity = (request.params["activity"] as Activity)
						} catch (ex: Exception) {
							return Result.resultErrorParams(-5, "activity", "Activity")
						}
						val article_id: String?
						try {
							if (!request.params.containsKey("article_id")) return Result.resultErrorParams(-4, "article_id", "String")
							article_id = (request.params["article_id"] as String)
						} catch (ex: Exception) {
							return Result.resultErrorParams(-5, "article_id", "String")
						}
						val source_id: String?
						try {
							if (!request.params.containsKey("source_id")) return Result.resultErrorParams(-4, "source_id", "String")
							source_id = (request.params["source_id"] as String)
						} catch (ex: Exception) {
							return Result.resultErrorParams(-5, "source_id", "String")
						}
						val app_id: String?
						try {
							if (!request.params.containsKey("app_id")) return Result.resultErrorParams(-4, "app_id", "String")
							app_id = (request.params["app_id"] as String)
						} catch (ex: Exception) {
							return Result.resultErrorParams(-5, "app_id", "String")
						}
						val title: String?
						try {
							if (!request.params.containsKey("title")) return Result.resultErrorParams(-4, "title", "String")
							title = (request.params["title"] as String)
						} catch (ex: Exception) {
							return Result.resultErrorParams(-5, "title", "String")
						}
						val from_web_url: String?
						try {
							if (!request.params.containsKey("from_web_url")) return Result.resultErrorParams(-4, "from_web_url", "String")
							from_web_url = (request.params["from_web_url"] as String)
						} catch (ex: Exception) {
							return Result.resultErrorParams(-5, "from_web_url", "String")
						}
						// The six values are forwarded by position. Five of them are strings of
						// the same type, so the compiler would not catch a swapped pair if this
						// argument list is reordered against the PayService signature.
						val data: Any? = PayService.showRewardPage(activity, article_id, source_id, app_id, title, from_web_url)
						if (data is Result<*>) return data as Result<T>
						return Result.resultSuccess(data) as Result<T>
					}
					"subscribeXiaomi" -> {
						// subscribeXiaomi reads the same six parameters in the same order as
						// subscribeHuawei and subscribeHonor, and only the PayService method
						// differs. A change to one subscribe branch usually needs the same change
						// in the other two and in onCallSync.
						val innerId: String?
						try {
							if (!request.params.containsKey("innerId")) return Result.resultErrorParams(-4, "innerId", "String")
							innerId = (request.params["innerId"] as String)
						} catch (ex: Exception) {
							return Result.resultErrorParams(-5, "innerId", "String")
						}
						val innerType: String?
						try {
							if (!request.params.containsKey("innerType")) return Result.resultErrorParams(-4, "innerType", "String")
							innerType = (request.params["innerType"] as String)
						} catch (ex: Exception) {
							return Result.resultErrorParams(-5, "innerType", "String")
						}
						val channel: String?
						try {
							channel = if (request.params.containsKey("channel")) (request.params["channel"] as String?) else null
						} catch (ex: Exception) {
							return Result.resultErrorParams(-5, "channel", "String?")
						}
						val channelSource: String?
						try {
							channelSource = if (request.params.containsKey("channelSource")) (request.params["channelSource"] as String?) else null
						} catch (ex: Exception) {
							return Result.resultErrorParams(-5, "channelSource", "String?")
						}
						val goodsId: Int
						try {
							if (!request.params.containsKey("goodsId")) return Result.resultErrorParams(-4, "goodsId", "Int")
							goodsId = (request.params["goodsId"] as Int)
						} catch (ex: Exception) {
							return Result.resultErrorParams(-5, "goodsId", "Int")
						}
						val activity: Activity
						try {
							if (!request.params.containsKey("activity")) return Result.resultErrorParams(-4, "activity", "Activity")
							activity = (request.params["activity"] as Activity)
						} catch (ex: Exception) {
							return Result.resultErrorParams(-5, "activity", "Activity")
						}
						val data: Any? = PayService.subscribeXiaomi(innerId, innerType, channel, channelSource, goodsId, activity)
						if (data is Result<*>) return data as Result<T>
						return Result.resultSuccess(data) as Result<T>
			}
			"syncAllHONORPayInfoSuspend" -> {
						// Only activity is needed. This action is served only by onCall, because
						// onCallSync answers it with -6 without reading any parameters.
						val activity: Activity
						try {
							if (!request.params.containsKey("activity")) return Result.resultErrorParams(-4, "activity", "Activity")
							activity = (request.params["activity"] as Activity)
						} catch (ex: Exception) {
							return Result.resultErrorParams(-5, "activity", "Activity")
						}
						// Called from the suspending onCall, where a coroutine context exists. The
						// branch of the same name in onCallSync never reaches this call.
						val data: Any? = PayService.syncAllHONORPayInfoSuspend(activity)
						if (data is Result<*>) return data as Result<T>
						return Result.resultSuccess(data) as Result<T>
					}
			"syncAllHWPayInfoSuspend" -> {
						// Same shape as the HONOR branch: one required activity here, and a -6
						// refusal in onCallSync.
						val activity: Activity
						try {
							if (!request.params.containsKey("activity")) return Result.resultErrorParams(-4, "activity", "Activity")
							activity = (request.params["activity"] as Activity)
						} catch (ex: Exception) {
							return Result.resultErrorParams(-5, "activity", "Activity")
						}
						val data: Any? = PayService.syncAllHWPayInfoSuspend(activity)
						if (data is Result<*>) return data as Result<T>
						return Result.resultSuccess(data) as Result<T>
					}
					"showProductSelect" -> {
						// showProductSelect is one of the three actions that getInterceptorNames
						// ties to LoginInterceptor.
						val activity: Activity
						try {
							if (!request.params.containsKey("activity")) return Result.resultErrorParams(-4, "activity", "Activity")
							activity = (request.params["activity"] as Activity)
						} catch (ex: Exception) {
							return Result.resultErrorParams(-5, "activity", "Activity")
						}
						val productInfo: String?
						try {
							if (!request.params.containsKey("productInfo")) return Result.resultErrorParams(-4, "productInfo", "String")
							productInfo = (request.params["productInfo"] as String)
						} catch (ex: Exception) {
							return Result.resultErrorParams(-5, "productInfo", "String")
						}
						val referer: String?
						try {
							if (!request.params.containsKey("referer")) return Result.resultErrorParams(-4, "referer", "String")
							referer = (request.params["referer"] as String)
						} catch (ex: Exception) {
							return Result.resultErrorParams(-5, "referer", "String")
						}
						val data: Any? = PayService.showProductSelect(activity, productInfo, referer)
						if (data is Result<*>) return data as Result<T>
						return Result.resultSuccess(data) as Result<T>
					}
			"showProductSelectShowTab" -> {
						// Unlike showProductSelect, this action takes no referer. An extra referer
						// key in params is ignored, like any other key no branch reads.
						val activity: Activity
						try {
							if (!request.params.containsKey("activity")) return Result.resultErrorParams(-4, "activity", "Activity")
							activity = (request.params["activity"] as Activity)
						} catch (ex: Exception) {
							return Result.resultErrorParams(-5, "activity", "Activity")
						}
						val productInfo: String?
						try {
							if (!request.params.containsKey("productInfo")) return Result.resultErrorParams(-4, "productInfo", "String")
							productInfo = (request.params["productInfo"] as String)
						} catch (ex: Exception) {
							return Result.resultErrorParams(-5, "productInfo", "String")
						}
						val data: Any? = PayService.showProductSelectShowTab(activity, productInfo)
						if (data is Result<*>) return data as Result<T>
						return Result.resultSuccess(data) as Result<T>
					}
			"subscribeHonor" -> {
						// subscribeHonor mirrors the Huawei and Xiaomi branches, including the
						// optional channel and channelSource that default to null.
						val innerId: String?
						try {
							if (!request.params.containsKey("innerId")) return Result.resultErrorParams(-4, "innerId", "String")
							innerId = (request.params["innerId"] as String)
						} catch (ex: Exception) {
							return Result.resultErrorParams(-5, "innerId", "String")
						}
						val innerType: String?
						try {
							if (!request.params.containsKey("innerType")) return Result.resultErrorParams(-4, "innerType", "String")
							innerType = (request.params["innerType"] as String)
						} catch (ex: Exception) {
							return Result.resultErrorParams(-5, "innerType", "String")
						}
						val channel: String?
						try {
							channel = if (request.params.containsKey("channel")) (request.params["channel"] as String?) else null
						} catch (ex: Exception) {
							return Result.resultErrorParams(-5, "channel", "String?")
						}
						val channelSource: String?
						try {
							channelSource = if (request.params.containsKey("channelSource")) (request.params["channelSource"] as String?) else null
						} catch (ex: Exception) {
							return Result.resultErrorParams(-5, "channelSource", "String?")
						}
						val goodsId: Int
						try {
							if (!request.params.containsKey("goodsId")) return Result.resultErrorParams(-4, "goodsId", "Int")
							goodsId = (request.params["goodsId"] as Int)
						} catch (ex: Exception) {
							return Result.resultErrorParams(-5, "goodsId", "Int")
						}
						val activity: Activity
						try {
							if (!request.params.containsKey("activity")) return Result.resultErrorParams(-4, "activity", "Activity")
							activity = (request.params["activity"] as Activity)
						} catch (ex: Exception) {
							return Result.resultErrorParams(-5, "activity", "Activity")
						}
						val data: Any? = PayService.subscribeHonor(innerId, innerType, channel, channelSource, goodsId, activity)
						if (data is Result<*>) return data as Result<T>
						return Result.resultSuccess(data) as Result<T>
					}
					"syncAllGooglePayInfo" -> {
						// syncAllGooglePayInfo needs only activity. Unlike the HONOR and HW sync
						// actions, onCallSync also serves it.
						val activity: Activity
						try {
							if (!request.params.containsKey("activity")) return Result.resultErrorParams(-4, "activity", "Activity")
							activity = (request.params["activity"] as Activity)
						} catch (ex: Exception) {
							return Result.resultErrorParams(-5, "activity", "Activity")
						}
						val data: Any? = PayService.syncAllGooglePayInfo(activity)
						if (data is Result<*>) return data as Result<T>
						return Result.resultSuccess(data) as Result<T>
					}
			else -> Result.resultError(-3, "组件中没有找到能处理此次请求的 Action (${request.action})")
		}
	}

	/**
	 * Counterpart of onCall for callers outside a coroutine. Its branches repeat onCall's
	 * parameter rules exactly, so a change to a key, a type or an error code must be made in both
	 * methods to keep the two entry points consistent.
	 */
	@Suppress("UNCHECKED_CAST")
	override fun <T> onCallSync(request: Request): Result<T> {
		// Both actions ending in Suspend get -6 without any parameter being read. Its message
		// tells the caller the action is a suspend function and must go through call. An unknown
		// action gets -3, as in onCall.
		return when (request.action) {
			"showPayDialog" -> {
				val activity: Activity
				try {
					if (!request.params.containsKey("activity")) return Result.resultErrorParams(-4, "activity", "Activity")
					activity = (request.params["activity"] as Activity)
				} catch (ex: Exception) {
					return Result.resultErrorParams(-5, "activity", "Activity")
				}
				val payModes: Array<String?>?
				try {
					// As in onCall, payModes may be absent or null, and only a value of another
					// runtime type is rejected with -5.
					payModes = if (request.params.containsKey("payModes")) (request.params["payModes"] as Array<String?>?) else null
				} catch (ex: Exception) {
					return Result.resultErrorParams(-5, "payModes", "Array<String?>?")
				}
				val payDataInfo: String?
				try {
					if (!request.params.containsKey("payDataInfo")) return Result.resultErrorParams(-4, "payDataInfo", "String")
					payDataInfo = (request.params["payDataInfo"] as String)
				} catch (ex: Exception) {
					return Result.resultErrorParams(-5, "payDataInfo", "String")
				}
				val orderSn: String?
				try {
					if (!request.params.containsKey("orderSn")) return Result.resultErrorParams(-4, "orderSn", "String")
					orderSn = (request.params["orderSn"] as String)
				} catch (ex: Exception) {
					return Result.resultErrorParams(-5, "orderSn", "String")
				}
				val isReCharge: Boolean?
				try {
					isReCharge = if (request.params.containsKey("isReCharge")) (request.params["isReCharge"] as Boolean?) else null
				} catch (ex: Exception) {
					return Result.resultErrorParams(-5, "isReCharge", "Boolean?")
				}
				// This method does no thread switching, so PayService.showPayDialog runs on
				// whatever thread invoked onCallSync.
				val data: Any? = PayService.showPayDialog(activity, payModes, payDataInfo, orderSn, isReCharge)
				if (data is Result<*>) return data as Result<T>
				return Result.resultSuccess(data) as Result<T>
			}
			"subscribeHuawei" -> {
				val innerId: String?
				try {
					if (!request.params.containsKey("innerId")) return Result.resultErrorParams(-4, "innerId", "String")
					innerId = (request.params["innerId"] as String)
				} catch (ex: Exception) {
					return Result.resultErrorParams(-5, "innerId", "String")
				}
				val innerType: String?
				try {
					if (!request.params.containsKey("innerType")) return Result.resultErrorParams(-4, "innerType", "String")
					innerType = (request.params["innerType"] as String)
				} catch (ex: Exception) {
					return Result.resultErrorParams(-5, "innerType", "String")
				}
				val channel: String?
				try {
					channel = if (request.params.containsKey("channel")) (request.params["channel"] as String?) else null
				} catch (ex: Exception) {
					return Result.resultErrorParams(-5, "channel", "String?")
				}
				val channelSource: String?
				try {
					channelSource = if (request.params.containsKey("channelSource")) (request.params["channelSource"] as String?) else null
				} catch (ex: Exception) {
					return Result.resultErrorParams(-5, "channelSource", "String?")
				}
				val goodsId: Int
				try {
					if (!request.params.containsKey("goodsId")) return Result.resultErrorParams(-4, "goodsId", "Int")
					// Same boxed Int rule as in onCall: a Long or a String value returns -5.
					goodsId = (request.params["goodsId"] as Int)
				} catch (ex: Exception) {
					return Result.resultErrorParams(-5, "goodsId", "Int")
				}
				val activity: Activity
				try {
					if (!request.params.containsKey("activity")) return Result.resultErrorParams(-4, "activity", "Activity")
					activity = (request.params["activity"] as Activity)
				} catch (ex: Exception) {
					return Result.resultErrorParams(-5, "activity", "Activity")
				}
				val data: Any? = PayService.subscribeHuawei(innerId, innerType, channel, channelSource, goodsId, activity)
				if (data is Result<*>) return data as Result<T>
				return Result.resultSuccess(data) as Result<T>
			}
					"showProductSelectForAbtest" -> {
						val activity: Activity
						try {
							if (!request.params.containsKey("activity")) return Result.resultErrorParams(-4, "activity", "Activity")
							activity = (request.params["activity"] as Activity)
						} catch (ex: Exception) {
							return Result.resultErrorParams(-5, "activity", "Activity")
						}
						val productInfo: String?
						try {
							if (!request.params.containsKey("productInfo")) return Result.resultErrorParams(-4, "productInfo", "String")
							productInfo = (request.params["productInfo"] as String)
						} catch (ex: Exception) {
							return Result.resultErrorParams(-5, "productInfo", "String")
						}
						val referer: String?
						try {
							if (!request.params.containsKey("referer")) return Result.resultErrorParams(-4, "referer", "String")
							referer = (request.params["referer"] as String)
						} catch (ex: Exception) {
							return Result.resultErrorParams(-5, "referer", "String")
						}
						val data: Any? = PayService.showProductSelectForAbtest(activity, productInfo, referer)
						if (data is Result<*>) return data as Result<T>
						return Result.resultSuccess(data) as Result<T>
					}
					"showRewardPage" -> {
						val activity: Activity
						try {
							if (!request.params.containsKey("activity")) return Result.resultErrorParams(-4, "activity", "Activity")
							activity = (request.params["activity"] as Activity)
						} catch (ex: Exception) {
							return Result.resultErrorParams(-5, "activity", "Activity")
						}
						val article_id: String?
						try {
							if (!request.params.containsKey("article_id")) return Result.resultErrorParams(-4, "article_id", "String")
							article_id = (request.params["article_id"] as String)
						} catch (ex: Exception) {
							return Result.resultErrorParams(-5, "article_id", "String")
						}
						val source_id: String?
						try {
							if (!request.params.containsKey("source_id")) return Result.resultErrorParams(-4, "source_id", "String")
							source_id = (request.params["source_id"] as String)
						} catch (ex: Exception) {
							return Result.resultErrorParams(-5, "source_id", "String")
						}
						val app_id: String?
						try {
							if (!request.params.containsKey("app_id")) return Result.resultErrorParams(-4, "app_id", "String")
							app_id = (request.params["app_id"] as String)
						} catch (ex: Exception) {
							return Result.resultErrorParams(-5, "app_id", "String")
						}
						val title: String?
						try {
							if (!request.params.containsKey("title")) return Result.resultErrorParams(-4, "title", "String")
							title = (request.params["title"] as String)
						} catch (ex: Exception) {
							return Result.resultErrorParams(-5, "title", "String")
						}
						val from_web_url: String?
						try {
							if (!request.params.containsKey("from_web_url")) return Result.resultErrorParams(-4, "from_web_url", "String")
							from_web_url = (request.params["from_web_url"] as String)
						} catch (ex: Exception) {
							return Result.resultErrorParams(-5, "from_web_url", "String")
						}
						val data: Any? = PayService.showRewardPage(activity, article_id, source_id, app_id, title, from_web_url)
						if (data is Result<*>) return data as Result<T>
						return Result.resultSuccess(data) as Result<T>
					}
					"subscribeXiaomi" -> {
						val innerId: String?
						try {
							if (!request.params.containsKey("innerId")) return Result.resultErrorParams(-4, "innerId", "String")
							innerId = (request.params["innerId"] as String)
						} catch (ex: Exception) {
							return Result.resultErrorParams(-5, "innerId", "String")
						}
						val innerType: String?
						try {
							if (!request.params.containsKey("innerType")) return Result.resultErrorParams(-4, "innerType", "String")
							innerType = (request.params["innerType"] as String)
						} catch (ex: Exception) {
							return Result.resultErrorParams(-5, "innerType", "String")
						}
						val channel: String?
						try {
							channel = if (request.params.containsKey("channel")) (request.params["channel"] as String?) else null
						} catch (ex: Exception) {
							return Result.resultErrorParams(-5, "channel", "String?")
						}
						val channelSource: String?
						try {
							channelSource = if (request.params.containsKey("channelSource")) (request.params["channelSource"] as String?) else null
						} catch (ex: Exception) {
							return Result.resultErrorParams(-5, "channelSource", "String?")
						}
						val goodsId: Int
						try {
							if (!request.params.containsKey("goodsId")) return Result.resultErrorParams(-4, "goodsId", "Int")
							goodsId = (request.params["goodsId"] as Int)
						} catch (ex: Exception) {
							return Result.resultErrorParams(-5, "goodsId", "Int")
						}
						val activity: Activity
						try {
							if (!request.params.containsKey("activity")) return Result.resultErrorParams(-4, "activity", "Activity")
							activity = (request.params["activity"] as Activity)
						} catch (ex: Exception) {
							return Result.resultErrorParams(-5, "activity", "Activity")
						}
						val data: Any? = PayService.subscribeXiaomi(innerId, innerType, channel, channelSource, goodsId, activity)
						if (data is Result<*>) return data as Result<T>
						return Result.resultSuccess(data) as Result<T>
			}
			"syncAllHONORPayInfoSuspend" -> Result.resultError(-6, "请求的 Action 为挂起函数，请使用 call 函数调用")
					"syncAllHWPayInfoSuspend" -> Result.resultError(-6, "请求的 Action 为挂起函数，请使用 call 函数调用")
					"showProductSelect" -> {
						// Served in the sync path as well, since only the two Suspend-named
						// actions are refused with -6.
						val activity: Activity
						try {
							if (!request.params.containsKey("activity")) return Result.resultErrorParams(-4, "activity", "Activity")
							activity = (request.params["activity"] as Activity)
						} catch (ex: Exception) {
							return Result.resultErrorParams(-5, "activity", "Activity")
						}
						val productInfo: String?
						try {
							if (!request.params.containsKey("productInfo")) return Result.resultErrorParams(-4, "productInfo", "String")
							productInfo = (request.params["productInfo"] as String)
						} catch (ex: Exception) {
							return Result.resultErrorParams(-5, "productInfo", "String")
						}
						val referer: String?
						try {
							if (!request.params.containsKey("referer")) return Result.resultErrorParams(-4, "referer", "String")
							referer = (request.params["referer"] as String)
						} catch (ex: Exception) {
							return Result.resultErrorParams(-5, "referer", "String")
						}
						val data: Any? = PayService.showProductSelect(activity, productInfo, referer)
						if (data is Result<*>) return data as Result<T>
						return Result.resultSuccess(data) as Result<T>
					}
			"showProductSelectShowTab" -> {
						val activity: Activity
						try {
							if (!request.params.containsKey("activity")) return Result.resultErrorParams(-4, "activity", "Activity")
							activity = (request.params["activity"] as Activity)
						} catch (ex: Exception) {
							return Result.resultErrorParams(-5, "activity", "Activity")
						}
						val productInfo: String?
						try {
							if (!request.params.containsKey("productInfo")) return Result.resultErrorParams(-4, "productInfo", "String")
							productInfo = (request.params["productInfo"] as String)
						} catch (ex: Exception) {
							return Result.resultErrorParams(-5, "productInfo", "String")
						}
						// Forwards only activity and productInfo, the same two values the onCall
						// branch passes.
						val data: Any? = PayService.showProductSelectShowTab(activity, productInfo)
						if (data is Result<*>) return data as Result<T>
						return Result.resultSuccess(data) as Result<T>
					}
			"subscribeHonor" -> {
						// Honor subscription in the sync path, with the same error code per key as
						// the onCall branch.
						val innerId: String?
						try {
							if (!request.params.containsKey("innerId")) return Result.resultErrorParams(-4, "innerId", "String")
							innerId = (request.params["innerId"] as String)
						} catch (ex: Exception) {
							return Result.resultErrorParams(-5, "innerId", "String")
						}
						val innerType: String?
						try {
							if (!request.params.containsKey("innerType")) return Result.resultErrorParams(-4, "innerType", "String")
							innerType = (request.params["innerType"] as String)
						} catch (ex: Exception) {
							return Result.resultErrorParams(-5, "innerType", "String")
						}
						val channel: String?
						try {
							channel = if (request.params.containsKey("channel")) (request.params["channel"] as String?) else null
						} catch (ex: Exception) {
							return Result.resultErrorParams(-5, "channel", "String?")
						}
						val channelSource: String?
						try {
							channelSource = if (request.params.containsKey("channelSource")) (request.params["channelSource"] as String?) else null
						} catch (ex: Exception) {
							return Result.resultErrorParams(-5, "channelSource", "String?")
						}
						val goodsId: Int
						try {
							if (!request.params.containsKey("goodsId")) return Result.resultErrorParams(-4, "goodsId", "Int")
							goodsId = (request.params["goodsId"] as Int)
						} catch (ex: Exception) {
							return Result.resultErrorParams(-5, "goodsId", "Int")
						}
						val activity: Activity
						try {
							if (!request.params.containsKey("activity")) return Result.resultErrorParams(-4, "activity", "Activity")
							activity = (request.params["activity"] as Activity)
						} catch (ex: Exception) {
							return Result.resultErrorParams(-5, "activity", "Activity")
						}
						val data: Any? = PayService.subscribeHonor(innerId, innerType, channel, channelSource, goodsId, activity)
						if (data is Result<*>) return data as Result<T>
						return Result.resultSuccess(data) as Result<T>
					}
					"syncAllGooglePayInfo" -> {
						// Unlike the HONOR and HW sync actions, this one has no -6 guard and runs
						// directly inside onCallSync.
						val activity: Activity
						try {
							if (!request.params.containsKey("activity")) return Result.resultErrorParams(-4, "activity", "Activity")
							activity = (request.params["activity"] as Activity)
						} catch (ex: Exception) {
							return Result.resultErrorParams(-5, "activity", "Activity")
						}
						// Last branch before the -3 fallback. Its result follows the same
						// pass-through and success wrapping as every other branch.
						val data: Any? = PayService.syncAllGooglePayInfo(activity)
						if (data is Result<*>) return data as Result<T>
						return Result.resultSuccess(data) as Result<T>
					}
			else -> Result.resultError(-3, "组件中没有找到能处理此次请求的 Action (${request.action})")
		}
	}
}
