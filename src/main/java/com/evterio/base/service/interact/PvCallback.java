/*
 * Gets the new view count from addPv, or an error text.
 */
package com.evterio.base.service.interact;

public interface PvCallback {
    void onSuccess(int pvNum);

    void onError(String msg);
}
