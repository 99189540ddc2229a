/*
 * Builds a Typeface from a font file in the app's assets, given its path there, on every call.
 */
package com.sytelix.gpconference;

import android.content.Context;
import android.graphics.Typeface;

public class FontManager {

    public static Typeface getTypeface(Context context, String font) {
        return Typeface.createFromAsset(context.getAssets(), font);
    }
}
