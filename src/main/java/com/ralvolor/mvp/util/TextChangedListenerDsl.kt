/*
 * Adapts TextWatcher to optional Kotlin lambdas. Each registration method stores its block in a
 * private field, and each TextWatcher callback invokes the stored block for that event. An event
 * with no block does nothing. Registering a block again replaces the earlier one, so only the last
 * block set for each event runs.
 */
package com.ralvolor.mvp.util

import android.text.Editable
import android.text.TextWatcher

/** A TextWatcher set up with blocks: `addTextChangedListenerDsl { afterTextChanged { s -> ... } }`. */
class TextChangedListenerDsl : TextWatcher {

    /**
     * These fields stay null until their registration method is called, and the overrides skip a
     * null block through the safe call.
     */
    private var beforeTextChanged: ((CharSequence?, Int, Int, Int) -> Unit)? = null
    private var onTextChanged: ((CharSequence?, Int, Int, Int) -> Unit)? = null
    private var afterTextChanged: ((Editable?) -> Unit)? = null

    fun beforeTextChanged(method: (CharSequence?, Int, Int, Int) -> Unit) {
        beforeTextChanged = method
    }

    fun onTextChanged(method: (CharSequence?, Int, Int, Int) -> Unit) {
        onTextChanged = method
    }

    fun afterTextChanged(method: (Editable?) -> Unit) {
        afterTextChanged = method
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        beforeTextChanged?.invoke(s, start, count, after)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        onTextChanged?.invoke(s, start, before, count)
    }

    override fun afterTextChanged(s: Editable?) {
        afterTextChanged?.invoke(s)
    }
}
