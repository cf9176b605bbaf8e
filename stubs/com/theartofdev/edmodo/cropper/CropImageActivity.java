package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

// Plain stand-in for the image cropper's crop screen (not the real library): it offers no crop
// box. It copies the whole image at the given uri to a file in the cache dir and returns that
// file's uri, or CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE when the image can't be read or written.
public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getData();
        Bitmap bitmap = null;
        if (source != null) {
            try (InputStream in = getContentResolver().openInputStream(source)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                bitmap = null;
            }
        }
        Uri result = bitmap != null ? save(bitmap) : null;
        if (result == null) {
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE);
        } else {
            setResult(RESULT_OK, new Intent().setData(result));
        }
        finish();
    }

    // Keeps transparency as PNG; everything else is written as JPEG.
    private Uri save(Bitmap bitmap) {
        boolean png = bitmap.hasAlpha();
        File file = new File(getCacheDir(),
                "cropped_" + System.currentTimeMillis() + (png ? ".png" : ".jpg"));
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.CompressFormat format = png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            if (!bitmap.compress(format, 90, out)) {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
        return Uri.fromFile(file);
    }
}
