package netconfig;

public final class TncGlobals {
    /** Set once a process has reset its network configuration. */
    public static volatile boolean processReset;
}
