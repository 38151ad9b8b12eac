package com.dalvirix.moneylanding.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;

public class ImageTools {
    /** The picture in the file, scaled down by powers of two to about 512 pixels; null when none can be read. */
    public static Bitmap decodeFile(File f) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(f.getAbsolutePath(), bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (bounds.outWidth / (options.inSampleSize * 2) >= 512 && bounds.outHeight / (options.inSampleSize * 2) >= 512) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeFile(f.getAbsolutePath(), options);
    }

    /** Shows the photo of that name from MoneyLanding/Images, or the placeholder when there is no such file. */
    public static void showImage(ImageView iv, String name, int placeholder) {
        File f = new File(Environment.getExternalStorageDirectory().getPath() + "/MoneyLanding/Images", String.valueOf(name));
        if (f.isFile()) {
            iv.setImageBitmap(decodeFile(f));
        } else {
            iv.setImageResource(placeholder);
        }
    }
}
