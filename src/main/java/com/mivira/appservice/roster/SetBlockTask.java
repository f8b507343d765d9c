/*
 * Callable run on ThreadPool by RosterService.setBlocked. It asks the friend service to set or
 * clear the block on one friend for the session's current user and returns the service's Boolean.
 */
package com.mivira.appservice.roster;

import java.util.concurrent.Callable;

class SetBlockTask implements Callable {
    final RosterService owner;
    final String friendName;
    final boolean block;

    SetBlockTask(RosterService owner, String friendName, boolean block) {
        this.owner = owner;
        this.friendName = friendName;
        this.block = block;
    }

    @Override
    public Object call() throws Exception {
        return updateBlockState();
    }

    public Boolean updateBlockState() throws Exception {
        return owner.rosterFacade.setBlocked(owner.session.getUserName(), friendName, block);
    }
}
