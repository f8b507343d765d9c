/*
 * Runs the contact sync that RosterService queues as a startup step. It first refreshes the
 * account's own friend data, then asks the friend service for the current user's friend list and
 * refreshes each listed friend's profile, logging and skipping any failure.
 */
package com.mivira.appservice.roster;

import com.mivira.appservice.friend.FriendUser;

import java.util.List;

final class FriendSyncTask implements Runnable {

    final RosterService owner;

    FriendSyncTask(RosterService owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        syncAccountInfo();
        List<String> list = owner.rosterFacade.syncFriendList(owner.session.getUserName());
        if(list.size() > 0) {
            syncFriendInfos(list);
        }
    }

    private void syncFriendInfos(List<String> list) {
        for (String userName : list) {
            try {
                FriendUser user = owner.userFactory.getFriendUser(userName);
                // get() waits for each refresh, so friends are synced one after another on the
                // thread running this task.
                user.getUser(true).get();
            }
            catch (Throwable e) {
                RosterService.LOGGER.error(String.format("sync friend personal info fail. user: %s", userName), e);
            }
        }
    }

    private void syncAccountInfo(){
        try {
            owner.userFactory.getRepository().listFriends(true).get();
        }
        catch (Throwable e) {
            RosterService.LOGGER.error(String.format("sync service acount info fail"), e);
        }
    }
}
