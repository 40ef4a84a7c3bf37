// Stand-in for zxing-lite 1.x OnCaptureCallback: receives the text of a scanned code.
package com.king.zxing;

public interface OnCaptureCallback {
    /** Returns true when the caller has handled the result itself. */
    boolean onResultCallback(String result);
}
