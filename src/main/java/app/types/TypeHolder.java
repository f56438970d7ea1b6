package app.types;

public final class TypeHolder {

    /**
     * An empty anonymous subclass, shared through one static field.
     */
    public static final kotlin.reflect.jvm.internal.impl.descriptors.a_2.a_3<java.lang.Object> Companion = new kotlin.reflect.jvm.internal.impl.descriptors.a_2.a_3<java.lang.Object>() {
    };
}
