package components

/**
 * Creates an instance for a [DependencyContainer].
 */
interface InstanceFactory {
    fun create(container: DependencyContainer): Any
}
