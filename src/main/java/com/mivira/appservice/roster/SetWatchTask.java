/*
 * Callable run on ThreadPool by RosterService.setWatchPermission. It tells the friend service
 * whether the named friend may watch the current user's room number and returns the service's
 * Boolean result.
 */
package com.mivira.appservice.roster;

import java.util.concurrent.Callable;

class SetWatchTask implements Callable{

    final RosterService owner;
    final String friendName;
    final boolean allowWatch;

    SetWatchTask(RosterService owner, String friendName, boolean allowWatch) {
        this.owner = owner;
        this.friendName = friendName;
        this.allowWatch = allowWatch;
    }

    @Override
    public Object call() throws Exception {
        return updateWatchPermission();
    }

    public Boolean updateWatchPermission() throws Exception {
        return owner.rosterFacade.setWatchMyRoomNum(owner.session.getUserName(), friendName, allowWatch);
    }
}
