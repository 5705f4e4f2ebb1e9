package com.ss.readcoin.sdk.views.activities.wallet

import android.app.Activity
import app.arguments.ArgumentDelegate
import kotlin.reflect.KProperty

class CreateWalletExtraDelegate : ArgumentDelegate<Activity, Boolean> {
    // Reads the intent extra named after the delegated property
    override fun provideDelegate(thisRef: Any?, property: KProperty<*>): Lazy<Boolean> = lazy {
        // thisRef must be an Activity, since the cast fails otherwise.
        // A missing extra or a non-Boolean value makes this cast throw on first access.
        (thisRef as Activity).intent?.extras?.get(property.name) as Boolean
    }
}
