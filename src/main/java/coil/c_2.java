package coil;

/**
 * Holder of a callback type that the shared dispatcher MultiRoleHandler implements.
 */
public final class c_2 {
    public interface b_2 {
    }
}
