package viewmodel

import android.graphics.Bitmap
import poster.GeneratePosterViewModel

/**
 * The AI poster dialog's view model: the poster view model (its share data, images, save and dialog state) under the
 * names that dialog calls, with the poster's texts and style.
 */
class PosterViewModel : GeneratePosterViewModel() {

    var title = ""
        private set
    var subtitle = ""
        private set
    var footnote = ""
        private set

    fun setTitle(title: String) {
        this.title = title
    }

    fun setSubtitle(subtitle: String) {
        this.subtitle = subtitle
    }

    fun setFootnote(footnote: String) {
        this.footnote = footnote
    }

    /** The poster's style is the share type that the share data is asked for. */
    fun setPosterStyle(style: Int) {
        fontSize = style
    }

    fun state() = shareDialogState

    fun posterResult() = posterResult

    /** Asks for the poster's share data and images; imgUrl is the picture to load for the QR code, if any. */
    fun requestPoster(imgUrl: String?) {
        qrUrl = imgUrl
        loadPosterData()
    }

    fun headerBitmap(): Bitmap? = pictureBitmap

    fun footerBitmap(): Bitmap? = bottomBitmap

    /** The QR code of the poster's link. */
    fun qrCodeBitmap(): Bitmap? = mainBitmap

    fun shareText() = title

    fun saveImage(bitmap: Bitmap) = savePoster(bitmap)
}
