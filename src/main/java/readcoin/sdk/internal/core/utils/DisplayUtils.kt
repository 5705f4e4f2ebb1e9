/*
 * Converts density-independent pixels with the system display density; 8 dp at density 2.0 gives
 * 16.0 pixels.
 */
package readcoin.sdk.internal.core.utils

import android.content.res.Resources

fun dpToPx(dp: Int): Float = dp * Resources.getSystem().displayMetrics.density
