/*
 * Reloads the current user's profile and waits for it to finish. Unlike the friend sync, a failure
 * is logged and then rethrown as a RuntimeException, so it reaches whoever runs this step.
 */
package com.mivira.appservice.roster;

class PersonalInfoSyncTask implements Runnable {

    final PersonalInfoService owner;

    PersonalInfoSyncTask(PersonalInfoService owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try{
            owner.getCurrentUserProfile().getUser(true).get();
        }
        catch (Throwable e) {
            PersonalInfoService.LOGGER.error("sync current user personal info fail.", e);
            throw new RuntimeException(e);
        }
    }
}
