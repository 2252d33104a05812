/*
 * Routes named ad actions, carried in a Request, to matching AdManager calls and returns each
 * outcome as a Result. onCall and onCallSync follow one pattern per action. Each reads its
 * parameters from request.params in a fixed order. A missing required key gives -4 and a value
 * that fails its cast gives -5. Otherwise the action calls AdManager and either passes a returned
 * Result through or wraps the value with resultSuccess. Both methods cover the same fifteen
 * actions, but onCallSync turns loadAdByContent away with -6, and any other action name gives -3.
 */
package cn.britelor.component_bus

import android.app.Activity
import android.view.View
import o3.AdManager

// <ComponentImplCode>
object AdComponentImpl: IComponent() {
	/**
	 * Every listed action and the else branch return null, so this component gives no interceptor
	 * names for any action. The explicit branches change nothing today. A new action needs its own
	 * branch here only if it is to return a non-null array.
	 */
	override fun getInterceptorNames(action: String): Array<String>? {
		// The when is used as an expression, so each branch must yield an Array<String>? value.
		return when(action) {
			"getHeadADHeightLiveData" -> null
			"loadAdByContent" -> null
			"loadAdForContent" -> null
			"loadAdForId" -> null
			"loadAdForLauncher" -> null
			"loadAdForMain" -> null
			"loadAdForSubscription" -> null
			"loadAudioAdForId" -> null
			"getTopicAdList" -> null
			"getRaldaZaList" -> null
			"getAudioPreAdId" -> null
			"adViewRelease" -> null
			"showAdImage" -> null
			"getDataCarsAdList" -> null
			"selectVideoAdId" -> null
            else -> null
        }
    }
	
	/**
	 * Suspending entry point for all fifteen actions, including loadAdByContent, which onCallSync
	 * rejects. Each branch ends in a return, so exactly one AdManager call happens per request.
	 * Only the casts sit inside try blocks. An exception thrown by AdManager itself is not caught
	 * here and leaves this method. T is chosen by the caller and is never checked against the
	 * value AdManager returns.
	 */
	override suspend fun <T> onCall(request: Request): Result<T> {
		when(request.action) {
			"getHeadADHeightLiveData" -> {
				// Takes no parameters, so any entries in request.params are ignored for this
				// action.
				val value = AdManager.getHeadADHeightLiveData()
				// A Result from AdManager is passed through unchanged, so it is not wrapped twice.
				// Any other value, including null, is wrapped as a success.
				return if(value is Result<*>) value as Result<T> else Result.resultSuccess<T>(value)
			}
			"loadAdByContent" -> {
				// containsKey is checked before the cast so that an absent key gives -4 and a
				// present but unusable value gives -5. A caller can tell the two cases apart by
				// the code.
				if (!request.params.containsKey("activity")) {
					return Result.resultErrorParams<T>(-4, "activity", "Activity")
				}
				val activity: Activity
				try {
					// A key that is present but mapped to null also fails this non-null cast. It
					// falls into the catch and gives -5, not -4.
					activity = request.params["activity"] as Activity
				} catch (ex: Exception) {
					return Result.resultErrorParams<T>(-5, "activity", "Activity")
				}
				if (!request.params.containsKey("channelId")) {
					return Result.resultErrorParams<T>(-4, "channelId", "Int")
				}
				val channelId: Int
				try {
					// The cast to Int accepts only a boxed Int. A Long 3L or a Short under
					// channelId throws and gives -5, even though the number would fit.
					channelId = request.params["channelId"] as Int
				} catch (ex: Exception) {
					return Result.resultErrorParams<T>(-5, "channelId", "Int")
				}
				if (!request.params.containsKey("width")) {
					return Result.resultErrorParams<T>(-4, "width", "Int")
				}
				val width: Int
				try {
					width = request.params["width"] as Int
				} catch (ex: Exception) {
					return Result.resultErrorParams<T>(-5, "width", "Int")
				}
				// Optional parameter: it stays null when the key is absent. Required checks run
				// first, so a missing width gives -4 even when adTag also has a bad type.
				var adTag: String? = null
				if (request.params.containsKey("adTag")) {
					try {
						// The nullable cast lets a present key with a null value through as null.
						// A non-String such as 5 still throws and gives -5 with type name
						// "String?".
						adTag = request.params["adTag"] as String?
					} catch (ex: Exception) {
						return Result.resultErrorParams<T>(-5, "adTag", "String?")
					}
				}
				var referrer: String? = null
				if (request.params.containsKey("referrer")) {
					try {
						referrer = request.params["referrer"] as String?
					} catch (ex: Exception) {
						return Result.resultErrorParams<T>(-5, "referrer", "String?")
					}
				}
				// Example: activity=a, channelId=3, width=720 and no adTag or referrer leads to
				// AdManager.loadAdByContent(a, 3, 720, null, null).
				val value = AdManager.loadAdByContent(activity, channelId, width, adTag, referrer)
				return if(value is Result<*>) value as Result<T> else Result.resultSuccess<T>(value)
			}
			"loadAdForContent" -> {
				// Same keys, types and order as loadAdByContent. Only the AdManager target
				// differs, and onCallSync also accepts this action.
				if (!request.params.containsKey("activity")) {
					return Result.resultErrorParams<T>(-4, "activity", "Activity")
				}
				val activity: Activity
				try {
					activity = request.params["activity"] as Activity
				} catch (ex: Exception) {
					return Result.resultErrorParams<T>(-5, "activity", "Activity")
				}
				if (!request.params.containsKey("channelId")) {
					return Result.resultErrorParams<T>(-4, "channelId", "Int")
				}
				val channelId: Int
				try {
					channelId = request.params["channelId"] as Int
				} catch (ex: Exception) {
					return Result.resultErrorParams<T>(-5, "channelId", "Int")
				}
				if (!request.params.containsKey("width")) {
					return Result.resultErrorParams<T>(-4, "width", "Int")
				}
				val width: Int
				try {
					width = request.params["width"] as Int
				} catch (ex: Exception) {
					return Result.resultErrorParams<T>(-5, "width", "Int")
				}
				var adTag: String? = null
				if (request.params.containsKey("adTag")) {
					try {
						adTag = request.params["adTag"] as String?
					} catch (ex: Exception) {
						return Result.resultErrorParams<T>(-5, "adTag", "String?")
					}
				}
				var referrer: String? = null
				if (request.params.containsKey("referrer")) {
					try {
						referrer = request.params["referrer"] as String?
					} catch (ex: Exception) {
						return Result.resultErrorParams<T>(-5, "referrer", "String?")
					}
				}
				val value = AdManager.loadAdForContent(activity, channelId, width, adTag, referrer)
				return if(value is Result<*>) value as Result<T> else Result.resultSuccess<T>(value)
			}
			"loadAdForId" -> {
				// The required keys are checked in the order activity, width, height, id. When
				// both height and id are missing, the answer is -4 naming height, because the
				// first failing check returns.
				if (!request.params.containsKey("activity")) {
					return Result.resultErrorParams<T>(-4, "activity", "Activity")
				}
				val activity: Activity
				try {
					activity = request.params["activity"] as Activity
				} catch (ex: Exception) {
					return Result.resultErrorParams<T>(-5, "activity", "Activity")
				}
				if (!request.params.containsKey("width")) {
					return Result.resultErrorParams<T>(-4, "width", "Int")
				}
				val width: Int
				try {
					width = request.params["width"] as Int
				} catch (ex: Exception) {
					return Result.resultErrorParams<T>(-5, "width", "Int")
				}
				if (!request.params.containsKey("height")) {
					return Result.resultErrorParams<T>(-4, "height", "Int")
				}
				val height: Int
				try {
					height = request.params["height"] as Int
				} catch (ex: Exception) {
					return Result.resultErrorParams<T>(-5, "height", "Int")
				}
				if (!request.params.containsKey("id")) {
					return Result.resultErrorParams<T>(-4, "id", "String")
				}
				val id: String
				try {
					// id must be a String. A numeric id such as 42 fails the cast and gives -5.
					id = request.params["id"] as String
				} catch (ex: Exception) {
					return Result.resultErrorParams<T>(-5, "id", "String")
				}
				// slot is an optional Int?. With slot absent, or present as null,
				// AdManager.loadAdForId receives null. A value of 2 is passed as 2.
				var slot: Int? = null
				if (request.params.containsKey("slot")) {
					try {
						slot = request.params["slot"] as Int?
					} catch (ex: Exception) {
						return Result.resultErrorParams<T>(-5, "slot", "Int?")
					}
				}
				var adTag: String? = null
				if (request.params.containsKey("adTag")) {
					try {
						adTag = request.params["adTag"] as String?
					} catch (ex: Exception) {
						return Result.resultErrorParams<T>(-5, "adTag", "String?")
					}
				}
				var referrer: String? = null
				if (request.params.containsKey("referrer")) {
					try {
						referrer = request.params["referrer"] as String?
					} catch (ex: Exception) {
						return Result.resultErrorParams<T>(-5, "referrer", "String?")
					}
				}
				// The argument order is activity, width, height, id, slot, adTag, referrer. This
				// differs from the key-check order only in where the optional keys are appended.
				val value = AdManager.loadAdForId(activity, width, height, id, slot, adTag, referrer)
				return if(value is Result<*>) value as Result<T> else Result.resultSuccess<T>(value)
			}
			"loadAdForLauncher" -> {
				// Requires three parameters, activity, width and height, and has no optional ones.
				if (!request.params.containsKey("activity")) {
					return Result.resultErrorParams<T>(-4, "activity", "Activity")
				}
				val activity: Activity
				try {
					activity = request.params["activity"] as Activity
				} catch (ex: Exception) {
					return Result.resultErrorParams<T>(-5, "activity", "Activity")
				}
				if (!request.params.containsKey("width")) {
					return Result.resultErrorParams<T>(-4, "width", "Int")
				}
				val width: Int
				try {
					width = request.params["width"] as Int
				} catch (ex: Exception) {
					return Result.resultErrorParams<T>(-5, "width", "Int")
				}
				if (!request.params.containsKey("height")) {
					return Result.resultErrorParams<T>(-4, "height", "Int")
				}
				val height: Int
				try {
					height = request.params["height"] as Int
				} catch (ex: Exception) {
					return Result.resultErrorParams<T>(-5, "height", "Int")
				}
				val value = AdManager.loadAdForLauncher(activity, width, height)
				return if(value is Result<*>) value as Result<T> else Result.resultSuccess<T>(value)
			}
			"loadAdForMain" -> {
				// Needs only activity. Other entries in request.params are not read.
				if (!request.params.containsKey("activity")) {
					return Result.resultErrorParams<T>(-4, "activity", "Activity")
				}
				val activity: Activity
				try {
					activity = request.params["activity"] as Activity
				} catch (ex: Exception) {
					return Result.resultErrorParams<T>(-5, "activity", "Activity")
				}
				val value = AdManager.loadAdForMain(activity)
				return if(value is Result<*>) value as Result<T> else Result.resultSuccess<T>(value)
			}
			"loadAdForSubscription" -> {
				// Checks parameters the same way as loadAdForMain and differs only in the
				// AdManager call.
				if (!request.params.containsKey("activity")) {
					return Result.resultErrorParams<T>(-4, "activity", "Activity")
				}
				val activity: Activity
				try {
					activity = request.params["activity"] as Activity
				} catch (ex: Exception) {
					return Result.resultErrorParams<T>(-5, "activity", "Activity")
				}
				val value = AdManager.loadAdForSubscription(activity)
				return if(value is Result<*>) value as Result<T> else Result.resultSuccess<T>(value)
			}
			"loadAudioAdForId" -> {
				// Has the longest chain of required parameters: activity, width, height, then five
				// Ints. The keys ad_position and ad_type are snake_case and must match exactly. A
				// caller sending adPosition gets -4 naming ad_position.
				if (!request.params.containsKey("activity")) {
					return Result.resultErrorParams<T>(-4, "activity", "Activity")
				}
				val activity: Activity
				try {
					activity = request.params["activity"] as Activity
				} catch (ex: Exception) {
					return Result.resultErrorParams<T>(-5, "activity", "Activity")
				}
				if (!request.params.containsKey("width")) {
					return Result.resultErrorParams<T>(-4, "width", "Int")
				}
				val width: Int
				try {
					width = request.params["width"] as Int
				} catch (ex: Exception) {
					return Result.resultErrorParams<T>(-5, "width", "Int")
				}
				if (!request.params.containsKey("height")) {
					return Result.resultErrorParams<T>(-4, "height", "Int")
				}
				val height: Int
				try {
					height = request.params["height"] as Int
				} catch (ex: Exception) {
					return Result.resultErrorParams<T>(-5, "height", "Int")
				}
				// categoryId is read as Int here. The same key is read as a String in
				// selectVideoAdId.
				if (!request.params.containsKey("categoryId")) {
					return Result.resultErrorParams<T>(-4, "categoryId", "Int")
				}
				val categoryId: Int
				try {
					categoryId = request.params["categoryId"] as Int
				} catch (ex: Exception) {
					return Result.resultErrorParams<T>(-5, "categoryId", "Int")
				}
				if (!request.params.containsKey("channelId")) {
					return Result.resultErrorParams<T>(-4, "channelId", "Int")
				}
				val channelId: Int
				try {
					channelId = request.params["channelId"] as Int
				} catch (ex: Exception) {
					return Result.resultErrorParams<T>(-5, "channelId", "Int")
				}
				if (!request.params.containsKey("mode")) {
					return Result.resultErrorParams<T>(-4, "mode", "Int")
				}
				val mode: Int
				try {
					mode = request.params["mode"] as Int
				} catch (ex: Exception) {
					return Result.resultErrorParams<T>(-5, "mode", "Int")
				}
				if (!request.params.containsKey("ad_position")) {
					return Result.resultErrorParams<T>(-4, "ad_position", "Int")
				}
				val ad_position: Int
				try {
					ad_position = request.params["ad_position"] as Int
				} catch (ex: Exception) {
					return Result.resultErrorParams<T>(-5, "ad_position", "Int")
				}
				if (!request.params.containsKey("ad_type")) {
					return Result.resultErrorParams<T>(-4, "ad_type", "Int")
				}
				val ad_type: Int
				try {
					ad_type = request.params["ad_type"] as Int
				} catch (ex: Exception) {
					return Result.resultErrorParams<T>(-5, "ad_type", "Int")
				}
				// All eight values reach AdManager in the same order as their checks.
				val value = AdManager.loadAudioAdForId(activity, width, height, categoryId, channelId, mode, ad_position, ad_type)
				return if(value is Result<*>) value as Result<T> else Result.resultSuccess<T>(value)
			}
			"getTopicAdList" -> {
				// topicId must be a String. Any other type, or null, gives -5.
				if (!request.params.containsKey("topicId")) {
					return Result.resultErrorParams<T>(-4, "topicId", "String")
				}
				val topicId: String
				try {
					topicId = request.params["topicId"] as String
				} catch (ex: Exception) {
					return Result.resultErrorParams<T>(-5, "topicId", "String")
				}
				val value = AdManager.getTopicAdList(topicId)
				return if(value is Result<*>) value as Result<T> else Result.resultSuccess<T>(value)
			}
			"getRaldaZaList" -> {
				// channelId is the only parameter and must be an Int.
				if (!request.params.containsKey("channelId")) {
					return Result.resultErrorParams<T>(-4, "channelId", "Int")
				}
				val channelId: Int
				try {
					channelId = request.params["channelId"] as Int
				} catch (ex: Exception) {
					return Result.resultErrorParams<T>(-5, "channelId", "Int")
				}
				val value = AdManager.getRaldaZaList(channelId)
				return if(value is Result<*>) value as Result<T> else Result.resultSuccess<T>(value)
			}
			"getAudioPreAdId" -> {
				// Reads the same five Int keys as the tail of loadAudioAdForId, without activity,
				// width or height.
				if (!request.params.containsKey("categoryId")) {
					return Result.resultErrorParams<T>(-4, "categoryId", "Int")
				}
				val categoryId: Int
				try {
					categoryId = request.params["categoryId"] as Int
				} catch (ex: Exception) {
					return Result.resultErrorParams<T>(-5, "categoryId", "Int")
				}
				if (!request.params.containsKey("channelId")) {
					return Result.resultErrorParams<T>(-4, "channelId", "Int")
				}
				val channelId: Int
				try {
					channelId = request.params["channelId"] as Int
				} catch (ex: Exception) {
					return Result.resultErrorParams<T>(-5, "channelId", "Int")
				}
				if (!request.params.containsKey("mode")) {
					return Result.resultErrorParams<T>(-4, "mode", "Int")
				}
				val mode: Int
				try {
					mode = request.params["mode"] as Int
				} catch (ex: Exception) {
					return Result.resultErrorParams<T>(-5, "mode", "Int")
				}
				if (!request.params.containsKey("ad_position")) {
					return Result.resultErrorParams<T>(-4, "ad_position", "Int")
				}
				val ad_position: Int
				try {
					ad_position = request.params["ad_position"] as Int
				} catch (ex: Exception) {
					return Result.resultErrorParams<T>(-5, "ad_position", "Int")
				}
				if (!request.params.containsKey("ad_type")) {
					return Result.resultErrorParams<T>(-4, "ad_type", "Int")
				}
				val ad_type: Int
				try {
					ad_type = request.params["ad_type"] as Int
				} catch (ex: Exception) {
					return Result.resultErrorParams<T>(-5, "ad_type", "Int")
				}
				// The argument order matches the check order: categoryId, channelId, mode,
				// ad_position, ad_type.
				val value = AdManager.getAudioPreAdId(categoryId, channelId, mode, ad_position, ad_type)
				return if(value is Result<*>) value as Result<T> else Result.resultSuccess<T>(value)
			}
			"adViewRelease" -> {
				// A View is required. Any other object under adView gives -5.
				if (!request.params.containsKey("adView")) {
					return Result.resultErrorParams<T>(-4, "adView", "View")
				}
				val adView: View
				try {
					adView = request.params["adView"] as View
				} catch (ex: Exception) {
					return Result.resultErrorParams<T>(-5, "adView", "View")
				}
				// AdManager.adViewRelease returns nothing used here. Success is reported only
				// after it returns, so an exception from it leaves onCall without a Result.
				AdManager.adViewRelease(adView)
				// Unit is typed as Any so the shared pass-through-or-wrap line below can be
				// reused. Unit is never a Result, so this always produces resultSuccess(Unit).
				val value: Any = Unit
				return if(value is Result<*>) value as Result<T> else Result.resultSuccess<T>(value)
			}
			"showAdImage" -> {
				// Requires adView, width and height, in that order. The first one that is missing
				// or mistyped decides the error.
				if (!request.params.containsKey("adView")) {
					return Result.resultErrorParams<T>(-4, "adView", "View")
				}
				val adView: View
				try {
					adView = request.params["adView"] as View
				} catch (ex: Exception) {
					return Result.resultErrorParams<T>(-5, "adView", "View")
				}
				if (!request.params.containsKey("width")) {
					return Result.resultErrorParams<T>(-4, "width", "Int")
				}
				val width: Int
				try {
					width = request.params["width"] as Int
				} catch (ex: Exception) {
					return Result.resultErrorParams<T>(-5, "width", "Int")
				}
				if (!request.params.containsKey("height")) {
					return Result.resultErrorParams<T>(-4, "height", "Int")
				}
				val height: Int
				try {
					height = request.params["height"] as Int
				} catch (ex: Exception) {
					return Result.resultErrorParams<T>(-5, "height", "Int")
				}
				// As with adViewRelease, the call's outcome is not inspected, and success with
				// Unit follows whenever it returns normally.
				AdManager.showAdImage(adView, width, height)
				val value: Any = Unit
				return if(value is Result<*>) value as Result<T> else Result.resultSuccess<T>(value)
			}
			"getDataCarsAdList" -> {
				// Takes no parameters. Its return value goes through the same Result check as the
				// other actions.
				val value = AdManager.getDataCarsAdList()
				return if(value is Result<*>) value as Result<T> else Result.resultSuccess<T>(value)
			}
			"selectVideoAdId" -> {
				// Here categoryId and channelId are Strings, while loadAudioAdForId,
				// getAudioPreAdId and getRaldaZaList read the same keys as Int. An Int such as
				// 12 under categoryId returns -5 here, and a String "12" returns -5 there.
				if (!request.params.containsKey("categoryId")) {
					return Result.resultErrorParams<T>(-4, "categoryId", "String")
				}
				val categoryId: String
				try {
					categoryId = request.params["categoryId"] as String
				} catch (ex: Exception) {
					return Result.resultErrorParams<T>(-5, "categoryId", "String")
				}
				if (!request.params.containsKey("channelId")) {
					return Result.resultErrorParams<T>(-4, "channelId", "String")
				}
				val channelId: String
				try {
					channelId = request.params["channelId"] as String
				} catch (ex: Exception) {
					return Result.resultErrorParams<T>(-5, "channelId", "String")
				}
				// Both values reach AdManager as Strings, unconverted.
				val value = AdManager.selectVideoAdId(categoryId, channelId)
				return if(value is Result<*>) value as Result<T> else Result.resultSuccess<T>(value)
			}
			else -> return Result.resultError<T>(-3, "组件中没有找到能处理此次请求的 Action (${request.action})")
		}
	}
	
	@Suppress("UNCHECKED_CAST")
	override fun <T> onCallSync(request: Request): Result<T> {
		when(request.action) {
			"getHeadADHeightLiveData" -> {
				// Takes no parameters. The result is handled the same way as in onCall.
				val value = AdManager.getHeadADHeightLiveData()
				return if(value is Result<*>) value as Result<T> else Result.resultSuccess<T>(value)
			}
			"loadAdByContent" -> {
                // loadAdByContent is refused outright with -6 before any parameter is read. Even a
                // request missing activity gets -6, not -4. The message says the action is a
                // suspend function and points the caller to the call path, so this action works
                // only through onCall.
                return Result.resultError<T>(-6, "请求的 Action 为挂起函数，请使用 call 函数调用");
			}
			"loadAdForContent" -> {
				// Same checks as the onCall branch. Example: channelId supplied as "3" gives -5
				// naming channelId with type Int.
				if (!request.params.containsKey("activity")) {
					return Result.resultErrorParams<T>(-4, "activity", "Activity")
				}
				val activity: Activity
				try {
					activity = request.params["activity"] as Activity
				} catch (ex: Exception) {
					return Result.resultErrorParams<T>(-5, "activity", "Activity")
				}
				if (!request.params.containsKey("channelId")) {
					return Result.resultErrorParams<T>(-4, "channelId", "Int")
				}
				val channelId: Int
				try {
					channelId = request.params["channelId"] as Int
				} catch (ex: Exception) {
					return Result.resultErrorParams<T>(-5, "channelId", "Int")
				}
				if (!request.params.containsKey("width")) {
					return Result.resultErrorParams<T>(-4, "width", "Int")
				}
				val width: Int
				try {
					width = request.params["width"] as Int
				} catch (ex: Exception) {
					return Result.resultErrorParams<T>(-5, "width", "Int")
				}
				var adTag: String? = null
				if (request.params.containsKey("adTag")) {
					try {
						adTag = request.params["adTag"] as String?
					} catch (ex: Exception) {
						return Result.resultErrorParams<T>(-5, "adTag", "String?")
					}
				}
				var referrer: String? = null
				if (request.params.containsKey("referrer")) {
					try {
						referrer = request.params["referrer"] as String?
					} catch (ex: Exception) {
						return Result.resultErrorParams<T>(-5, "referrer", "String?")
					}
				}
				val value = AdManager.loadAdForContent(activity, channelId, width, adTag, referrer)
				return if(value is Result<*>) value as Result<T> else Result.resultSuccess<T>(value)
			}
			"loadAdForId" -> {
				// Same key order as in onCall: activity, width, height, id, then the optional
				// slot, adTag and referrer.
				if (!request.params.containsKey("activity")) {
					return Result.resultErrorParams<T>(-4, "activity", "Activity")
				}
				val activity: Activity
				try {
					activity = request.params["activity"] as Activity
				} catch (ex: Exception) {
					return Result.resultErrorParams<T>(-5, "activity", "Activity")
				}
				if (!request.params.containsKey("width")) {
					return Result.resultErrorParams<T>(-4, "width", "Int")
				}
				val width: Int
				try {
					width = request.params["width"] as Int
				} catch (ex: Exception) {
					return Result.resultErrorParams<T>(-5, "width", "Int")
				}
				if (!request.params.containsKey("height")) {
					return Result.resultErrorParams<T>(-4, "height", "Int")
				}
				val height: Int
				try {
					height = request.params["height"] as Int
				} catch (ex: Exception) {
					return Result.resultErrorParams<T>(-5, "height", "Int")
				}
				if (!request.params.containsKey("id")) {
					return Result.resultErrorParams<T>(-4, "id", "String")
				}
				val id: String
				try {
					id = request.params["id"] as String
				} catch (ex: Exception) {
					return Result.resultErrorParams<T>(-5, "id", "String")
				}
				// An absent slot and a slot present as null both reach AdManager as null.
				var slot: Int? = null
				if (request.params.containsKey("slot")) {
					try {
						slot = request.params["slot"] as Int?
					} catch (ex: Exception) {
						return Result.resultErrorParams<T>(-5, "slot", "Int?")
					}
				}
				var adTag: String? = null
				if (request.params.containsKey("adTag")) {
					try {
						adTag = request.params["adTag"] as String?
					} catch (ex: Exception) {
						return Result.resultErrorParams<T>(-5, "adTag", "String?")
					}
				}
				var referrer: String? = null
				if (request.params.containsKey("referrer")) {
					try {
						referrer = request.params["referrer"] as String?
					} catch (ex: Exception) {
						return Result.resultErrorParams<T>(-5, "referrer", "String?")
					}
				}
				val value = AdManager.loadAdForId(activity, width, height, id, slot, adTag, referrer)
				return if(value is Result<*>) value as Result<T> else Result.resultSuccess<T>(value)
			}
			"loadAdForLauncher" -> {
				// Requires activity, width and height, with the same -4 and -5 rules as in onCall.
				if (!request.params.containsKey("activity")) {
					return Result.resultErrorParams<T>(-4, "activity", "Activity")
				}
				val activity: Activity
				try {
					activity = request.params["activity"] as Activity
				} catch (ex: Exception) {
					return Result.resultErrorParams<T>(-5, "activity", "Activity")
				}
				if (!request.params.containsKey("width")) {
					return Result.resultErrorParams<T>(-4, "width", "Int")
				}
				val width: Int
				try {
					width = request.params["width"] as Int
				} catch (ex: Exception) {
					return Result.resultErrorParams<T>(-5, "width", "Int")
				}
				if (!request.params.containsKey("height")) {
					return Result.resultErrorParams<T>(-4, "height", "Int")
				}
				val height: Int
				try {
					height = request.params["height"] as Int
				} catch (ex: Exception) {
					return Result.resultErrorParams<T>(-5, "height", "Int")
				}
				val value = AdManager.loadAdForLauncher(activity, width, height)
				return if(value is Result<*>) value as Result<T> else Result.resultSuccess<T>(value)
			}
			"loadAdForMain" -> {
				// Only activity is read. A null value under activity gives -5.
				if (!request.params.containsKey("activity")) {
					return Result.resultErrorParams<T>(-4, "activity", "Activity")
				}
				val activity: Activity
				try {
					activity = request.params["activity"] as Activity
				} catch (ex: Exception) {
					return Result.resultErrorParams<T>(-5, "activity", "Activity")
				}
				val value = AdManager.loadAdForMain(activity)
				return if(value is Result<*>) value as Result<T> else Result.resultSuccess<T>(value)
			}
			"loadAdForSubscription" -> {
				// Same validation as loadAdForMain. Only the AdManager target differs.
				if (!request.params.containsKey("activity")) {
					return Result.resultErrorParams<T>(-4, "activity", "Activity")
				}
				val activity: Activity
				try {
					activity = request.params["activity"] as Activity
				} catch (ex: Exception) {
					return Result.resultErrorParams<T>(-5, "activity", "Activity")
				}
				val value = AdManager.loadAdForSubscription(activity)
				return if(value is Result<*>) value as Result<T> else Result.resultSuccess<T>(value)
			}
			"loadAudioAdForId" -> {
				// The same eight-key chain as in onCall. An Int passed as a Long for any of the
				// seven numeric keys gives -5.
				if (!request.params.containsKey("activity")) {
					return Result.resultErrorParams<T>(-4, "activity", "Activity")
				}
				val activity: Activity
				try {
					activity = request.params["activity"] as Activity
				} catch (ex: Exception) {
					return Result.resultErrorParams<T>(-5, "activity", "Activity")
				}
				if (!request.params.containsKey("width")) {
					return Result.resultErrorParams<T>(-4, "width", "Int")
				}
				val width: Int
				try {
					width = request.params["width"] as Int
				} catch (ex: Exception) {
					return Result.resultErrorParams<T>(-5, "width", "Int")
				}
				if (!request.params.containsKey("height")) {
					return Result.resultErrorParams<T>(-4, "height", "Int")
				}
				val height: Int
				try {
					height = request.params["height"] as Int
				} catch (ex: Exception) {
					return Result.resultErrorParams<T>(-5, "height", "Int")
				}
				if (!request.params.containsKey("categoryId")) {
					return Result.resultErrorParams<T>(-4, "categoryId", "Int")
				}
				val categoryId: Int
				try {
					categoryId = request.params["categoryId"] as Int
				} catch (ex: Exception) {
					return Result.resultErrorParams<T>(-5, "categoryId", "Int")
				}
				if (!request.params.containsKey("channelId")) {
					return Result.resultErrorParams<T>(-4, "channelId", "Int")
				}
				val channelId: Int
				try {
					channelId = request.params["channelId"] as Int
				} catch (ex: Exception) {
					return Result.resultErrorParams<T>(-5, "channelId", "Int")
				}
				if (!request.params.containsKey("mode")) {
					return Result.resultErrorParams<T>(-4, "mode", "Int")
				}
				val mode: Int
				try {
					mode = request.params["mode"] as Int
				} catch (ex: Exception) {
					return Result.resultErrorParams<T>(-5, "mode", "Int")
				}
				if (!request.params.containsKey("ad_position")) {
					return Result.resultErrorParams<T>(-4, "ad_position", "Int")
				}
				val ad_position: Int
				try {
					ad_position = request.params["ad_position"] as Int
				} catch (ex: Exception) {
					return Result.resultErrorParams<T>(-5, "ad_position", "Int")
				}
				if (!request.params.containsKey("ad_type")) {
					return Result.resultErrorParams<T>(-4, "ad_type", "Int")
				}
				val ad_type: Int
				try {
					ad_type = request.params["ad_type"] as Int
				} catch (ex: Exception) {
					return Result.resultErrorParams<T>(-5, "ad_type", "Int")
				}
				val value = AdManager.loadAudioAdForId(activity, width, height, categoryId, channelId, mode, ad_position, ad_type)
				return if(value is Result<*>) value as Result<T> else Result.resultSuccess<T>(value)
			}
			"getTopicAdList" -> {
				// topicId is a required String and is checked as in onCall.
				if (!request.params.containsKey("topicId")) {
					return Result.resultErrorParams<T>(-4, "topicId", "String")
				}
				val topicId: String
				try {
					topicId = request.params["topicId"] as String
				} catch (ex: Exception) {
					return Result.resultErrorParams<T>(-5, "topicId", "String")
				}
				val value = AdManager.getTopicAdList(topicId)
				return if(value is Result<*>) value as Result<T> else Result.resultSuccess<T>(value)
			}
			"getRaldaZaList" -> {
				// channelId must be an Int for this action.
				if (!request.params.containsKey("channelId")) {
					return Result.resultErrorParams<T>(-4, "channelId", "Int")
				}
				val channelId: Int
				try {
					channelId = request.params["channelId"] as Int
				} catch (ex: Exception) {
					return Result.resultErrorParams<T>(-5, "channelId", "Int")
				}
				val value = AdManager.getRaldaZaList(channelId)
				return if(value is Result<*>) value as Result<T> else Result.resultSuccess<T>(value)
			}
			"getAudioPreAdId" -> {
				// Same five Int keys as in the onCall branch, in the same order.
				if (!request.params.containsKey("categoryId")) {
					return Result.resultErrorParams<T>(-4, "categoryId", "Int")
				}
				val categoryId: Int
				try {
					categoryId = request.params["categoryId"] as Int
				} catch (ex: Exception) {
					return Result.resultErrorParams<T>(-5, "categoryId", "Int")
				}
				if (!request.params.containsKey("channelId")) {
					return Result.resultErrorParams<T>(-4, "channelId", "Int")
				}
				val channelId: Int
				try {
					channelId = request.params["channelId"] as Int
				} catch (ex: Exception) {
					return Result.resultErrorParams<T>(-5, "channelId", "Int")
				}
				if (!request.params.containsKey("mode")) {
					return Result.resultErrorParams<T>(-4, "mode", "Int")
				}
				val mode: Int
				try {
					mode = request.params["mode"] as Int
				} catch (ex: Exception) {
					return Result.resultErrorParams<T>(-5, "mode", "Int")
				}
				if (!request.params.containsKey("ad_position")) {
					return Result.resultErrorParams<T>(-4, "ad_position", "Int")
				}
				val ad_position: Int
				try {
					ad_position = request.params["ad_position"] as Int
				} catch (ex: Exception) {
					return Result.resultErrorParams<T>(-5, "ad_position", "Int")
				}
				if (!request.params.containsKey("ad_type")) {
					return Result.resultErrorParams<T>(-4, "ad_type", "Int")
				}
				val ad_type: Int
				try {
					ad_type = request.params["ad_type"] as Int
				} catch (ex: Exception) {
					return Result.resultErrorParams<T>(-5, "ad_type", "Int")
				}
				val value = AdManager.getAudioPreAdId(categoryId, channelId, mode, ad_position, ad_type)
				return if(value is Result<*>) value as Result<T> else Result.resultSuccess<T>(value)
			}
			"adViewRelease" -> {
				// Returns success with Unit once AdManager.adViewRelease returns.
				if (!request.params.containsKey("adView")) {
					return Result.resultErrorParams<T>(-4, "adView", "View")
				}
				val adView: View
				try {
					adView = request.params["adView"] as View
				} catch (ex: Exception) {
					return Result.resultErrorParams<T>(-5, "adView", "View")
				}
				AdManager.adViewRelease(adView)
				val value: Any = Unit
				return if(value is Result<*>) value as Result<T> else Result.resultSuccess<T>(value)
			}
			"showAdImage" -> {
				// adView, width and height are all required, checked in that order.
				if (!request.params.containsKey("adView")) {
					return Result.resultErrorParams<T>(-4, "adView", "View")
				}
				val adView: View
				try {
					adView = request.params["adView"] as View
				} catch (ex: Exception) {
					return Result.resultErrorParams<T>(-5, "adView", "View")
				}
				if (!request.params.containsKey("width")) {
					return Result.resultErrorParams<T>(-4, "width", "Int")
				}
				val width: Int
				try {
					width = request.params["width"] as Int
				} catch (ex: Exception) {
					return Result.resultErrorParams<T>(-5, "width", "Int")
				}
				if (!request.params.containsKey("height")) {
					return Result.resultErrorParams<T>(-4, "height", "Int")
				}
				val height: Int
				try {
					height = request.params["height"] as Int
				} catch (ex: Exception) {
					return Result.resultErrorParams<T>(-5, "height", "Int")
				}
				AdManager.showAdImage(adView, width, height)
				val value: Any = Unit
				return if(value is Result<*>) value as Result<T> else Result.resultSuccess<T>(value)
			}
			"getDataCarsAdList" -> {
				// Takes no parameters. A Result from AdManager passes through, and any other value
				// is wrapped.
				val value = AdManager.getDataCarsAdList()
				return if(value is Result<*>) value as Result<T> else Result.resultSuccess<T>(value)
			}
			"selectVideoAdId" -> {
				// categoryId and channelId are Strings here, matching the onCall branch for this
				// action.
				if (!request.params.containsKey("categoryId")) {
					return Result.resultErrorParams<T>(-4, "categoryId", "String")
				}
				val categoryId: String
				try {
					categoryId = request.params["categoryId"] as String
				} catch (ex: Exception) {
					return Result.resultErrorParams<T>(-5, "categoryId", "String")
				}
				if (!request.params.containsKey("channelId")) {
					return Result.resultErrorParams<T>(-4, "channelId", "String")
				}
				val channelId: String
				try {
					channelId = request.params["channelId"] as String
				} catch (ex: Exception) {
					return Result.resultErrorParams<T>(-5, "channelId", "String")
				}
				val value = AdManager.selectVideoAdId(categoryId, channelId)
				return if(value is Result<*>) value as Result<T> else Result.resultSuccess<T>(value)
			}
			else -> return Result.resultError<T>(-3, "组件中没有找到能处理此次请求的 Action (${request.action})")
		}
	}
	
}
// </ComponentImplCode>
