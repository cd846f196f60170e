/*
 * Declares the native callbacks that receive a purchase outcome: the item index on success or an
 * error string on failure.
 */
package com.priritor;

public class PayResultNativeListener {
    public native void paySuccess(int index);
    public native void payFail(String err);

    static{
        System.loadLibrary("");
    }

}
