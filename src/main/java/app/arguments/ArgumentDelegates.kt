/*
 * Builds lazy property delegates that look up the property's name in a Bundle: a Fragment's
 * arguments, an Activity's intent extras, or one from a supplied function. mapLazy derives a
 * second lazy value from one of them.
 */
package app.arguments

import android.app.Activity
import android.os.Bundle

import androidx.fragment.app.Fragment

import kotlin.reflect.KProperty

inline fun <F, reified T> createArgumentDelegate(
    noinline provideArguments: (F) -> Bundle?
): ArgumentDelegate<F, T> {
  return object : ArgumentDelegate<F, T> {
    override fun provideDelegate(
        thisRef: Any?,
        prop: KProperty<*>
    ): Lazy<T> = lazy {
      // The lookup runs once, on first access. A null Bundle or a missing key yields null.
      provideArguments(thisRef as F)?.get(prop.name) as T
    }
  }
}

inline fun <reified T> Fragment.fragmentArgument(): ArgumentDelegate<Fragment, T> {
  return object : ArgumentDelegate<Fragment, T> {
    override fun provideDelegate(
        thisRef: Any?,
        prop: KProperty<*>
    ): Lazy<T> = lazy {
      (thisRef as Fragment).arguments?.get(prop.name) as T
    }
  }
}

inline fun <reified T> Activity.activityArgument(): ArgumentDelegate<Activity, T> {
  return object : ArgumentDelegate<Activity, T> {
    override fun provideDelegate(
        thisRef: Any?,
        prop: KProperty<*>
    ): Lazy<T> = lazy {
      (thisRef as Activity).intent?.extras?.get(prop.name) as T
    }
  }
}

inline fun <T, R> Lazy<T>.mapLazy(
    crossinline mapper: T.() -> R
): Lazy<R> {
  return lazy {
    // Reading value here forces the source Lazy, so neither Lazy computes before the result is
    // first read.
    value.mapper()
  }
}
