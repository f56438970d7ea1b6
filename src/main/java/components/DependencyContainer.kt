package components

/**
 * Container that an [InstanceFactory] builds its instance from.
 */
interface DependencyContainer
