package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.CallSuper;

import kotlin.jvm.internal.Intrinsics;

/**
 * 拍照
 *
 */
public final class TakePhotoContract extends ActivityResultContract<Uri, Integer> {

    /**
     * 解析返回值
     * @param resultCode 结果码
     * @return  转成正常的返回数据
     */
    @Override
    public Integer parseResult(int resultCode, Intent intent) {
        // The raw result code is returned and the intent is ignored. The photo is written to the
        // uri supplied in createIntent.
        return resultCode;
    }

    /**
     * 创建拍照意图
     *
     * @param context 上下文
     * @param uri     图片的uri地址
     * @return Intent 拍照意图
     */
    @Override
    @CallSuper
    public Intent createIntent(Context context, Uri uri) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(uri, "input");
        // The camera writes the image to the given uri.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri);
        Intrinsics.checkNotNullExpressionValue(intent, "Intent(MediaStore.ACTION…tore.EXTRA_OUTPUT, input)");
        return intent;
    }

    /**
     * 获取同步结果
     * @param context   上下文
     * @param uri       地址
     * @return          同步结果
     */
    @Override
    public ActivityResultContract.SynchronousResult<Integer> getSynchronousResult(Context context, Uri uri) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(uri, "input");
        // Returning null means there is no shortcut, so the camera activity is always launched.
        return null;
    }

}
