package g6

import androidx.lifecycle.MutableLiveData
import com.zenmenix.android.component_data.cardmodule.productcard.ProductInfo

/** The reader's data products, posted by the database centre after each saved choice. */
object DataBaseEvents {
    val dataBasesLiveData = MutableLiveData<List<ProductInfo>?>()
}
