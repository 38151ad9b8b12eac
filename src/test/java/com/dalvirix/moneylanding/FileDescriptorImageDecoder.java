package com.dalvirix.moneylanding;

import android.graphics.ImageDecoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;

/**
 * Host fix: Robolectric's ImageDecoder has no decoder for a file descriptor on SDK 34+, which
 * ImageView.setImageURI(file) uses on a device; here the file is decoded as a stream.
 */
@Implements(value = ImageDecoder.class, minSdk = 34)
public class FileDescriptorImageDecoder extends ShadowImageDecoder {
    @Implementation
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src) {
        return nCreate(new FileInputStream(fd), new byte[16384], preferAnimation, src);
    }
}
