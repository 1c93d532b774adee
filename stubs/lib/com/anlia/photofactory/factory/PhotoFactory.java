// Stand-in for PhotoFactory (com.anlia.photofactory.factory.PhotoFactory): builds the camera, gallery or crop
// intent, starts it for a result from a headless fragment of the calling activity, and hands what that
// activity returns to the OnResultListener (OK: onSuccess with a ResultData; otherwise onCancel).
package com.anlia.photofactory.factory;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import com.anlia.photofactory.result.ResultData;

import java.io.File;

public class PhotoFactory {

    private static final String ACTION_CROP = "com.android.camera.action.CROP";
    private final Context mContext;
    private final Uri mOutputUri;
    private Intent mIntent;

    /** dir and name give the file the camera writes (AddOutPutExtra). */
    public PhotoFactory(Context context, String dir, String name) {
        mContext = context;
        mOutputUri = Uri.fromFile(new File(dir, name));
    }

    public PhotoFactory FromCamera() {
        mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        return this;
    }

    public PhotoFactory AddOutPutExtra() {
        mIntent.putExtra(MediaStore.EXTRA_OUTPUT, mOutputUri);
        return this;
    }

    public PhotoFactory FromGallery() {
        mIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        return this;
    }

    /** The cropper returns the picture as the "data" extra of its result. */
    public PhotoFactory FromCrop(Uri uri) {
        mIntent = new Intent(ACTION_CROP).setDataAndType(uri, "image/*")
                .putExtra("crop", "true").putExtra("return-data", true);
        return this;
    }

    public PhotoFactory AddAspectX(int x) {
        mIntent.putExtra("aspectX", x);
        return this;
    }

    public PhotoFactory AddAspectY(int y) {
        mIntent.putExtra("aspectY", y);
        return this;
    }

    public void StartForResult(OnResultListener listener) {
        ResultFragment fragment = new ResultFragment();
        fragment.mListener = listener;
        fragment.mOutputUri = mIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        fragment.mCrop = ACTION_CROP.equals(mIntent.getAction());
        ((Activity) mContext).getFragmentManager().beginTransaction().add(fragment, "PhotoFactory").commitNow();
        fragment.startActivityForResult(mIntent, 1);
    }

    public interface OnResultListener {
        void onSuccess(ResultData data);

        void onError(String error);

        void onCancel();
    }

    /** Receives the started activity's result, then removes itself. */
    public static class ResultFragment extends Fragment {
        OnResultListener mListener;
        Uri mOutputUri;
        boolean mCrop;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (resultCode != Activity.RESULT_OK) {
                mListener.onCancel();
            } else if (mCrop && (data == null || data.getExtras() == null)) {
                mListener.onError("ERROR_CROP_DATA");
            } else {
                mListener.onSuccess(new ResultData(getActivity(), data, mOutputUri));
            }
        }
    }
}
