/*
 * Adds setValue, so one delegate can both read and write the property.
 */
package property;

import kotlin.reflect.KProperty;

public interface PropertySetter<T, V> extends PropertyGetter<T, V> {
    void setValue(T thisRef, KProperty<?> property, V value);
}
