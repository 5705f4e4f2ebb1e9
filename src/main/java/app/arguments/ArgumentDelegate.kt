/*
 * Provider contract: a delegated property receives a Lazy that supplies its value.
 */
package app.arguments

import kotlin.reflect.KProperty

interface ArgumentDelegate<F, T> {

  operator fun provideDelegate(
      thisRef: Any?,
      prop: KProperty<*>
  ): Lazy<T>
}
