/*
 * Reads a fragment argument keyed by the property's name on first access and caches it; a missing
 * bundle or key yields null.
 */
package app.arguments

import androidx.fragment.app.Fragment

import kotlin.reflect.KProperty

/**
 * Same lookup as FragmentLazyArgumentDelegate, but T may be nullable.
 */
class NullableFragmentLazyArgumentDelegate<T> : ArgumentDelegate<Fragment, T> {

  /**
   * thisRef is cast to Fragment, so using this delegate in any other class throws on first read.
   */
  override operator fun provideDelegate(
      thisRef: Any?,
      prop: KProperty<*>
  ): Lazy<T> = lazy {
    (thisRef as Fragment).arguments?.get(prop.name) as T
  }
}
