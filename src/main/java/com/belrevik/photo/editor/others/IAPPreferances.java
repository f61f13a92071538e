/*
 * Reads one boolean by key from a private preferences file named by FILE, giving false for any key
 * never written.
 */
package com.belrevik.photo.editor.others;

import android.content.Context;

/**
 * The stored in-app purchase flags. Nothing in the app stores one, so every user counts as unpaid.
 */
public class IAPPreferances {
    public static final String FILE = "IAPPreferances";

    public static boolean isPurchased(String key, Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getBoolean(key, false);
    }
}
