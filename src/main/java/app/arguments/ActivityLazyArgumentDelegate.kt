/*
 * Supplies an Activity property, read lazily from its intent extras under the property's name.
 */
package app.arguments

import android.app.Activity

import kotlin.reflect.KProperty

class ActivityLazyArgumentDelegate<T> : ArgumentDelegate<Activity, T> {

  override operator fun provideDelegate(
      thisRef: Any?,
      prop: KProperty<*>
  ): Lazy<T> = lazy {
    (thisRef as Activity).intent?.extras?.get(prop.name) as T
  }
}
