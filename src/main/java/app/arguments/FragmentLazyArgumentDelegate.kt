/*
 * Supplies a Fragment property, read lazily from its arguments Bundle under the property's name on
 * first access.
 */
package app.arguments

import androidx.fragment.app.Fragment

import kotlin.reflect.KProperty

class FragmentLazyArgumentDelegate<T : Any> : ArgumentDelegate<Fragment, T> {

  override operator fun provideDelegate(
      thisRef: Any?,
      prop: KProperty<*>
  ): Lazy<T> = lazy {
    (thisRef as Fragment).arguments?.get(prop.name) as T
  }
}
