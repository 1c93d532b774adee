// Stand-in for PhotoFactory (com.anlia.photofactory.result.ResultData): what the camera, gallery or cropper
// returned: the picture's Uri (the result's data, else the camera's output file) and its Bitmap (the
// result's "data" extra, else read from that Uri), optionally scaled.
package com.anlia.photofactory.result;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

public class ResultData {

    private final Context mContext;
    private final Intent mData;
    private final Uri mOutputUri;
    private int mScaleWidth;
    private int mScaleHeight;
    private OnExceptionListener mExceptionListener;

    public ResultData(Context context, Intent data, Uri outputUri) {
        mContext = context;
        mData = data;
        mOutputUri = outputUri;
    }

    public ResultData addScaleCompress(int width, int height) {
        mScaleWidth = width;
        mScaleHeight = height;
        return this;
    }

    public ResultData setExceptionListener(OnExceptionListener listener) {
        mExceptionListener = listener;
        return this;
    }

    public Uri GetUri() {
        return mData != null && mData.getData() != null ? mData.getData() : mOutputUri;
    }

    public Bitmap GetBitmap() {
        Bitmap bitmap = mData == null ? null : (Bitmap) mData.getParcelableExtra("data");
        try {
            if (bitmap == null) {
                InputStream in = mContext.getContentResolver().openInputStream(GetUri());
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            }
        } catch (Exception e) {
            if (mExceptionListener != null) {
                mExceptionListener.onCatch("ERROR_GET_BITMAP", e);
            }
            return null;
        }
        return bitmap != null && mScaleWidth > 0 ? Bitmap.createScaledBitmap(bitmap, mScaleWidth, mScaleHeight, true) : bitmap;
    }

    public interface OnExceptionListener {
        void onCatch(String message, Exception e);
    }
}
