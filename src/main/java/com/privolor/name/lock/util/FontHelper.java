/*
 * Keeps one Typeface per asset path in a static map, so repeated lookups reuse the loaded font.
 */
package com.privolor.name.lock.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Loads typefaces from the app's assets, once per path.
 */
public class FontHelper {
    private static final HashMap<String, Typeface> cache = new HashMap<>();

    /**
     * Synchronized because the map is shared and otherwise unguarded; if loading throws, nothing
     * is put in the map.
     */
    public static synchronized Typeface getTypeface(Context context, String assetPath) {
        Typeface typeface = cache.get(assetPath);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
            cache.put(assetPath, typeface);
        }
        return typeface;
    }
}
