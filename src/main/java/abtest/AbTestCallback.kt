/*
 * Receives callbacks from the AbTestSdk listener. Only the two remote-config callbacks act: each
 * logs the SDK's full config set under the "ABtest" tag, and the A/B one also forwards its JSON
 * into AbTestComponent's shared LiveData.
 */
package abtest

import app.util.Logger2
import huoshan.AbTestListener
import huoshan.AbTestSdk
import org.json.JSONObject

class AbTestCallback : AbTestListener {

    override fun onTrackEvent(
        flag: Boolean,
        first: String,
        second: String,
        third: String,
        fourth: String,
        fifth: String,
        sixth: String
    ) {

    }

    override fun onRemoteConfigGet(flag: Boolean, jsonObject: JSONObject) {
        Logger2.i("RemoteConfigGet : ${AbTestSdk.getAllConfigs()}", "ABtest")
    }

    override fun onTrackTriple(first: String, second: String, third: String) {

    }

    override fun onTrackPair(first: String, second: String) {

    }

    override fun onRemoteAbConfigGet(flag: Boolean, jsonObject: JSONObject) {
        // postValue lets this callback run off the main thread; if several arrive before the main
        // thread runs, observers get only the last one.
        AbTestComponent.remoteConfigLiveData.postValue(jsonObject)
        Logger2.i("RemoteAbConfigGet : ${AbTestSdk.getAllConfigs()}", "ABtest")
    }


}
