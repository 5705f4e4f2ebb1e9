/*
 * Shared helpers for the Robolectric tests: the application context, restarting the SDK for each
 * test with IO work run synchronously, wrapping a lambda as SdkHelper's init callback, and running
 * pending main-thread work.
 */
package com.ss.readcoin.sdk

import android.os.Looper
import com.ss.readcoin.sdk.helpers.SdkHelper
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

val app get() = RuntimeEnvironment.getApplication()

/**
 * Starts the SDK as a host app does, on a fresh store; network calls run at once. Returns what
 * the callback got, or null when it was not called.
 */
fun initSdk(configKey: String = "config", autoGenerate: Boolean = false): Boolean? {
    // isInitialized is a static field of SdkHelper, hence set(null, ...); clearing it lets init
    // run again in every test.
    SdkHelper::class.java.getDeclaredField("isInitialized").apply { isAccessible = true }.set(null, false)
    // The trampoline runs IO work on the calling thread, so a callback reached on that path has
    // fired before init returns and result can be read.
    RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    var result: Boolean? = null
    SdkHelper.init(app, configKey, autoGenerate, callback = callback { result = it })
    return result
}

fun callback(onComplete: (Boolean) -> Unit) = object : SdkHelper.InitializeCallback {
    override fun onComplete(success: Boolean) = onComplete(success)
}

/** Runs the main thread's work, frames included. */
fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
