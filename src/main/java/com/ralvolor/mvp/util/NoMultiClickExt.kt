package com.ralvolor.mvp.util

import android.view.View

/** The Kotlin extension form of NoMultiClickListenerKt.setOnNoMultiClick. */
fun View.setOnNoMultiClick(init: NoMultiClick.() -> Unit) = NoMultiClickListenerKt.setOnNoMultiClick(this, init)
