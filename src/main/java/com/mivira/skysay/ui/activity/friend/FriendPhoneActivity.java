/*
 * Lists phone contacts who match registered users and marks which are already friends. onCreate
 * shows loading and requests the user list from phoneUsersUrl through PhoneUsersCallback.
 * matchFriendsAsync runs MatchFriendsTask on the ThreadPool and hands its result to
 * FriendListCallback. readPhoneContacts and matchPhoneContacts are the package-visible steps that
 * read the address book and pair it with a user list. Tapping a row opens FriendInfoActivity for
 * that user.
 */
package com.mivira.skysay.ui.activity.friend;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivira.appservice.entity.UserEntity;
import com.mivira.appservice.util.AppConfig;
import com.mivira.appservice.util.ThreadPool;
import com.mivira.appservice.util.UserNames;
import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseActivity;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.entity.FriendPhoneEntity;
import com.mivira.skysay.api.ApiClient;
import com.mivira.skysay.ui.adapter.FriendPhoneAdapter;
import com.mivira.skysay.ui.widget.titlebar.TitleConfig;
import com.mivira.skysay.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class FriendPhoneActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Column order matters: readPhoneContacts reads index 0 as the display name and index 1 as the
     * number.
     */
    private static final String[] CONTACT_PROJECTION = new String[] {
        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
        ContactsContract.CommonDataKinds.Phone.NUMBER,
        ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
        ContactsContract.CommonDataKinds.Phone.CONTACT_ID
    };

    FriendPhoneAdapter adapter;

    @InjectView(R.id.friendphone_list)
    ListView listView;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setLayoutWithTitleBar(R.layout.activity_friendphone);
        ButterKnife.inject(this);

        getTitleBar().applyPageType(TitleConfig.PAGE_TYPE.FRIEND_PHONE);
        getTitleBar().setLeft1Listener(new BackClickListener(this));
        listView.setOnItemClickListener(this);

        loadPhoneUsers();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast assumes the adapter holds FriendPhoneEntity items, the type matchPhoneContacts
        // produces.
        FriendPhoneEntity entity = (FriendPhoneEntity) (parent.getAdapter().getItem(position));
        // Friends and non-friends open the same info screen with different mode values, 2 and 0,
        // both keyed by the user's login name.
        if (entity.isMyFriend()) {
            FriendInfoActivity.launch(this, 2, entity.getEntity().getLoginname());
        } else {
            FriendInfoActivity.launch(this, 0, entity.getEntity().getLoginname());
        }
    }

    private void loadPhoneUsers() {
        showLoading();
        // Sends no parameters; the loading indicator is already showing when the request starts.
        ApiClient.getFromUrlWithParams(AppConfig.phoneUsersUrl, null,
                new PhoneUsersCallback(this));
    }

    final void matchFriendsAsync(List<UserEntity> users) {
        // Keeps matching off the main thread; FriendListCallback is attached to the submitted
        // task's result.
        final MatchFriendsTask task = new MatchFriendsTask(this, users);
        ThreadPool.submitTask(task).addCallback(new FriendListCallback(this));
    }

    /**
     * Compares every contact with every user, so work grows as contacts times users, and phone
     * strings must be exactly equal with no normalisation. The signed-in user is excluded by
     * comparing qualified login names. A contact matching two users yields two entries, and a
     * number listed twice in contacts yields duplicates. Example: contacts A(111) and B(222) with
     * users X(111) and Y(333) give one entry, A paired with X.
     */
    final List<FriendPhoneEntity> matchPhoneContacts(List<PhoneContact> contacts, List<UserEntity> users) {
        List<FriendPhoneEntity> data = new ArrayList<FriendPhoneEntity>();

        for (PhoneContact phoneContact : contacts) {
            for (UserEntity entity : users) {

                // Qualified once per pair and used for both the self check and the connection
                // lookup.
                final String loginName = UserNames.qualifyUserName(entity.getLoginname());
                if (phoneContact.getPhone().equals(entity.getPhone())
                        && !loginName.equals(BaseApp.getInstance().getUserManager().getUserName())) {
                    FriendPhoneEntity peiEntity = new FriendPhoneEntity();
                    peiEntity.setEntity(entity);
                    peiEntity.setPhoneName(phoneContact.getName());
                    peiEntity.setPhoneNumber(phoneContact.getPhone());
                    // Friend status comes from the connection's handle for the qualified name, not
                    // from the user entity.
                    peiEntity.setMyFriend(BaseApp.getInstance().getConnection().getUserHandle(loginName).isMyFriend());

                    data.add(peiEntity);

                    LogUtil.d("MSG", phoneContact.getPhone() + " : " + entity.getName());
                }
            }
        }
        return data;
    }

    /**
     * Queries every phone row with no filter or sort order; each row is one number, so a contact
     * with two numbers becomes two PhoneContact entries. Rows with empty numbers are skipped, and
     * a null cursor yields an empty list.
     */
    final List<PhoneContact> readPhoneContacts() {
        List<PhoneContact> data = new ArrayList<PhoneContact>();
        Cursor phones = getContentResolver().query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            CONTACT_PROJECTION,
            null,
            null,
            null);

        if (phones != null) {
            while (phones.moveToNext()) {
                String number = phones.getString(1);
                if (!TextUtils.isEmpty(number)) {
                    PhoneContact phoneContact = new PhoneContact(this);
                    phoneContact.setPhone(number);
                    phoneContact.setName(phones.getString(0));
                    data.add(phoneContact);
                }
            }
            phones.close();
        }
        return data;
    }
}
