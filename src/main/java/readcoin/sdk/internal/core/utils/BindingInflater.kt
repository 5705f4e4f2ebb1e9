/*
 * Builds a view binding chosen by the caller's generic base class, so screens need not name their
 * binding twice.
 */
package readcoin.sdk.internal.core.utils

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * Inflates the binding named by the type argument of this screen's base class, through the
 * binding's static inflate(LayoutInflater, ViewGroup, boolean).
 */
@Suppress("UNCHECKED_CAST")
internal fun <B : ViewBinding> Any.inflateBinding(inflater: LayoutInflater, parent: ViewGroup?): B {
    // Only the direct superclass is read: a class extending a subclass of the base has a plain
    // Class there, and the cast throws.
    val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<B>
    // invoke with a null receiver calls the static method; false leaves attaching to the
    // framework.
    return type.getMethod(
        "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
    ).invoke(null, inflater, parent, false) as B
}
