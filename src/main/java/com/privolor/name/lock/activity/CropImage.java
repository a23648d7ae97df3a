package com.privolor.name.lock.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.privolor.name.lock.R;
import com.privolor.name.lock.crop.CropHighlightView;
import com.privolor.name.lock.crop.CropImageView;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops the image given as the Intent's data Uri and writes the crop as JPEG to the Uri in
 * MediaStore.EXTRA_OUTPUT. Extras: aspectX, aspectY, circleCrop, noFaceDetection.
 */
public class CropImage extends AppCompatActivity {
    Bitmap bitmap;
    CropImageView imageView;
    final Handler handler = new Handler(Looper.getMainLooper());
    int aspectX, aspectY;
    boolean circleCrop, doFaceDetection, multipleFaces;
    CropHighlightView crop;
    final FaceDetectionRunnable runFaceDetection = new FaceDetectionRunnable(this);
    private Uri outputUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_image);
        imageView = findViewById(R.id.crop_image_view);
        findViewById(R.id.btn_crop_save).setOnClickListener(new CropOkClickListener(this));
        findViewById(R.id.btn_crop_cancel).setOnClickListener(new CancelClickListener(this));
        findViewById(R.id.btn_rotate_left).setOnClickListener(new RotateLeftClickListener(this));
        findViewById(R.id.btn_rotate_right).setOnClickListener(new RotateRightClickListener(this));
        Intent intent = getIntent();
        aspectX = intent.getIntExtra("aspectX", 0);
        aspectY = intent.getIntExtra("aspectY", 0);
        circleCrop = intent.getBooleanExtra("circleCrop", false);
        doFaceDetection = !intent.getBooleanExtra("noFaceDetection", false);
        outputUri = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try {
            InputStream in = getContentResolver().openInputStream(intent.getData());
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            Log.e("CropImage_", "" + e);
        }
        // Without an image there is nothing to crop.
        if (bitmap == null) {
            finish();
            return;
        }
        imageView.setImageBitmapResetBase(bitmap, true);
        // Face detection must run off the UI thread: CropSyncRunnable waits for the handler.
        new Thread(new CropSyncRunnable(this)).start();
    }

    /** Cuts the focused frame (image pixels) out of the bitmap and saves it on a worker thread. */
    void onSaveClicked() {
        // With several faces the user focuses one by touching it.
        for (CropHighlightView hv : imageView.highlightViews) {
            if (hv.hasFocus()) {
                crop = hv;
            }
        }
        Rect r = crop.getCropRect();
        Bitmap croppedImage = Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
        new Thread(new BitmapSetRunnable(this, croppedImage)).start();
    }

    /** Writes the bitmap as JPEG to the output Uri, sets RESULT_OK with that Uri, and finishes. */
    void saveOutput(Bitmap croppedImage) {
        try {
            OutputStream out = getContentResolver().openOutputStream(outputUri);
            croppedImage.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            setResult(RESULT_OK, new Intent().setData(outputUri));
        } catch (Exception e) {
            Log.e("CropImage_", "" + e);
        }
        finish();
    }
}
