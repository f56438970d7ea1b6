/*
 * Callback contract with one hook for confirmation and one for cancellation.
 */
package com.solvolix.manager;

public interface ActionCallback {
    void onConfirm();
    void onCancel();
}
