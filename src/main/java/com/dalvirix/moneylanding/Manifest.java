/*
 * Exposes the app's custom C2D_MESSAGE permission name as a constant.
 */
package com.dalvirix.moneylanding;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.dalvirix.moneylanding.permission.C2D_MESSAGE";
    }
}
