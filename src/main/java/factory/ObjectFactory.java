package factory;

/**
 * Makes the object a registry hands out.
 */
public interface ObjectFactory {
    Object get();
}
