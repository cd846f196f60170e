/*
 * Declares the native callbacks that PayManager's exit dialog calls on confirm or cancel.
 */
package com.priritor;

public class ExitNativeListener {
    public native void onExit();
    public native void onCancleExit();
}
