/*
 * Static one-line helpers, all overloaded as m, that each forward to a single platform or library
 * call: building GameState values, back-navigation lookups, and a per-class cache read.
 */
package com.unity3d.player.a;

import android.app.GameState;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.activity.ComponentDialog;

import kotlinx.coroutines.internal.ClassValueCtorCache$cache$1;

public final class f$$ExternalSyntheticApiModelOutline0 {
    /**
     * Arguments go straight to GameState's loading-flag and mode constructor.
     */
    public static GameState m(boolean isLoading, int mode) {
        return new GameState(isLoading, mode);
    }

    public static GameState m(boolean isLoading, int mode, int label, int quality) {
        return new GameState(isLoading, mode, label, quality);
    }

    /**
     * A null obj passes the cast; a non-callback throws ClassCastException.
     */
    public static OnBackInvokedCallback m(Object obj) {
        return (OnBackInvokedCallback) obj;
    }

    public static OnBackInvokedDispatcher m(ComponentDialog componentDialog) {
        return componentDialog.getOnBackInvokedDispatcher();
    }

    /**
     * The class object is the lookup key passed to get.
     */
    public static Object m(ClassValueCtorCache$cache$1 cache, Class cls) {
        return cache.get(cls);
    }
}
