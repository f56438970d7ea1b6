/*
 * The read side of a delegated property, given the owning object and KProperty.
 */
package property;

import kotlin.reflect.KProperty;

public interface PropertyGetter<T, V> {
    V getValue(T thisRef, KProperty<?> property);
}
