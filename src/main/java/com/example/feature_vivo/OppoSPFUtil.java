/*
 * Reads ad ids cached per position from the private ad_position_cache preferences file.
 */
package com.example.feature_vivo;

import android.content.Context;

public class OppoSPFUtil {
    /**
     * The tests write positions into this same file name.
     */
    private static final String SP_NAME = "ad_position_cache";

    /**
     * The ad id cached under that position, "" when none.
     */
    public static String getPositionCacheId(Context context, String position) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(position, "");
    }
}
