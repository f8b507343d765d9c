/*
 * Applies a friend's watch permission taken from the event's friendname and allowwatch parameters.
 */
package com.mivira.appservice.roster;

import com.mivira.spi.util.EventSubscriber;

import java.util.Map;

class WatchEventListener implements EventSubscriber{
    final RosterService owner;

    WatchEventListener(RosterService owner) { this.owner = owner; }

    @Override
    public void onEvent(String eventName, Map<String, Object> params) {
        // Boolean.valueOf gives true only for "true" in any letter case; a missing or different
        // value gives false.
        owner.rosterFacade.setWatchHisRoomNum((String)params.get("friendname"), Boolean.valueOf((String)params.get("allowwatch")));
    }
}
