package com.dalvirix.moneylanding;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;

/**
 * Host fix: a device strips the leading '@' of getIdentifier("@drawable/name", null, pkg), Robolectric does not.
 */
@Implements(value = AssetManager.class, minSdk = 34)
public class AtPrefixTolerantAssetManager extends ShadowArscAssetManager14 {
    @Implementation
    protected static int nativeGetResourceIdentifier(long ptr, String name, String defType, String defPackage) {
        if (name != null && name.startsWith("@")) name = name.substring(1);
        return ShadowArscAssetManager10.nativeGetResourceIdentifier(ptr, name, defType, defPackage);
    }
}
