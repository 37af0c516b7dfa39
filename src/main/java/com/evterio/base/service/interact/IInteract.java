package com.evterio.base.service.interact;

/**
 * Interactions counted on the server.
 */
public interface IInteract {
    // 浏览量 +1，回调新的浏览量
    void addPv(PvInfo pvInfo, PvCallback callback);
}
