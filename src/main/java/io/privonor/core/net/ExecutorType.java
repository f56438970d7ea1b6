/*
 * Enum of three constants: NETWORK, IO and MAIN.
 */
package io.privonor.core.net;

public enum ExecutorType {
    NETWORK, IO, MAIN
}
