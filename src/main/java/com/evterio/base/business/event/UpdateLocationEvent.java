package com.evterio.base.business.event;

/**
 * EventBus event carrying an address for the "Mine" page's location label.
 */
public class UpdateLocationEvent {
    public String locationAddress;
}
