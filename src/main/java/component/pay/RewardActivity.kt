package component.pay

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import core.viewmodel.BaseThemeActivity
import com.zenmenix.android.component_pay.R
import com.zenmenix.android.component_pay.fragment.RewardFragment
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult

class RewardActivity : BaseThemeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.activity_reward)
        if (savedInstanceState != null) return
        // Extras are required. Starting this activity without them throws here.
        val fragment = RewardFragment.newInstance(intent.extras!!)
        // The fragment is not on the back stack, so the first back press closes the activity.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment).commit()
        // Runs only on the first onCreate, not on recreation after a configuration change.
        ComponentBus.with("Statistics", "umEvent").apply {
            params.put("eventId", "TipClick")
        }.callSync()
    }

    companion object {
        /**
         * Shared by the whole process and outlives any single activity.
         */
        var rewardResult: MutableLiveData<ApiResult<Boolean>> = MutableLiveData()
    }
}
