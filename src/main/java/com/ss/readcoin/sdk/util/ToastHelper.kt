/*
 * Shows short toasts and hides the on-screen keyboard for a given view.
 */
package com.ss.readcoin.sdk.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

object ToastHelper {
    fun show(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Needs a view that is attached to a window, since the keyboard is hidden through the view's
     * window token; flag 0 hides it in every case.
     */
    fun hideKeyboard(context: Context, view: View) {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }
}
