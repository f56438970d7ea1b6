/*
 * Exposes one static anonymous UserDataKey instance, typed for Object values, under the name
 * Companion.
 */
package app.types;

public final class TypeHolder {

    public static final kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor.UserDataKey<java.lang.Object> Companion = new kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor.UserDataKey<java.lang.Object>() {
    };
}
