/*
 * Callback interface that hands a CheckVersion.ContentBean to its implementer through newVersion.
 */
package com.ralvolor.mvp.util;

import com.ralvolor.mvp.model.CheckVersion;

public interface CheckVersionImp {
    void newVersion(CheckVersion.ContentBean version);
}
