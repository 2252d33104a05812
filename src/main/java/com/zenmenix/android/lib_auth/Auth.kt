package com.zenmenix.android.lib_auth

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import java.io.ByteArrayOutputStream

/**
 * 认证入口: holds the app context and hands out one builder per provider. Each provider's builder
 * lives in its own module (com.zenmenix.android.lib_auth_<with>.AuthBuildFor<WITH>) and is loaded
 * by name, so a build without that module throws ClassNotFoundException here.
 */
@SuppressLint("StaticFieldLeak")
object Auth {
    lateinit var appContext: Context

    /** Receives the providers' diagnostic lines; null leaves them unlogged. */
    var logCallback: ((String) -> Unit)? = null

    fun initAuth(context: Context) {
        appContext = context.applicationContext
    }

    /** A meta-data value of the app's manifest, or null when it is absent. */
    fun getMetaData(key: String): String? {
        val info = appContext.packageManager.getApplicationInfo(appContext.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.get(key)?.toString()
    }

    /** A JPEG thumbnail of at most 150 px a side and 32 KB, the size WeChat accepts for shares. */
    fun extractThumbnail(bitmap: Bitmap): ByteArray {
        val scale = minOf(1f, 150f / maxOf(bitmap.width, bitmap.height))
        val thumb = Bitmap.createScaledBitmap(bitmap, maxOf(1, (bitmap.width * scale).toInt()), maxOf(1, (bitmap.height * scale).toInt()), true)
        var quality = 90
        var bytes: ByteArray
        do {
            val out = ByteArrayOutputStream()
            thumb.compress(Bitmap.CompressFormat.JPEG, quality, out)
            bytes = out.toByteArray()
            quality -= 10
        } while (bytes.size > 32 * 1024 && quality > 10)
        return bytes
    }

    private fun <T> create(with: With): T {
        val name = "com.zenmenix.android.lib_auth_${with.name.lowercase()}.AuthBuildFor${with.name}"
        @Suppress("UNCHECKED_CAST")
        return Class.forName(name).getDeclaredConstructor().newInstance() as T
    }

    fun withHW(): BaseAuthBuildForHW = create(With.HW)
    fun withOPPO(): BaseAuthBuildForOPPO = create(With.OPPO)
    fun withXM(): BaseAuthBuildForXM = create(With.XM)
    fun withQQ(): BaseAuthBuildForQQ = create(With.QQ)
    fun withWB(): BaseAuthBuildForWB = create(With.WB)
    fun withWX(): BaseAuthBuildForWX = create(With.WX)
    fun withZFB(): BaseAuthBuildForZFB = create(With.ZFB)
    fun withGoogle(): BaseAuthBuildForGoogle = create(With.Google)
    fun withYL(): BaseAuthBuildForYL = create(With.YL)
    fun withFacebook(): BaseAuthBuildForFacebook = create(With.Facebook)
}
