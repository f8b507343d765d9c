package com.mivira.skysay.ui.activity.friend;

/**
 * One number from the device's contacts with the contact's display name.
 */
class PhoneContact {
    final FriendPhoneActivity activity;
    private String name;
    private String phone;

    PhoneContact(FriendPhoneActivity activity) {
        this.activity = activity;
    }

    String getName() {
        return name;
    }

    void setName(String name) {
        this.name = name;
    }

    String getPhone() {
        return phone;
    }

    void setPhone(String phone) {
        this.phone = phone;
    }
}
