/*
 * Lists the blacklisted users kept in offline storage and lets each one be removed. onCreate loads
 * all entries into a list that is handed to the adapter. The adapter reports remove taps through
 * onItemClick. That method drops the entry from the list, refreshes the adapter and deletes the
 * stored record by login name.
 */
package com.mivira.skysay.ui.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivira.appservice.entity.BlackListUserEntity;
import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseActivity;
import com.mivira.skysay.listener.ItemClickListener;
import com.mivira.skysay.ui.adapter.MeBlackListAdapter;
import com.mivira.skysay.utils.session.StorageProvider;

import java.util.List;

public class MeBlackListActivity extends BaseActivity implements ItemClickListener {

    private MeBlackListAdapter adapter;

    @InjectView(R.id.black_list)
    ListView listView;

    private List<BlackListUserEntity> blackList;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MeBlackListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutWithTitleBar(R.layout.activity_black);
        ButterKnife.inject(this);
        getTitleBar().setTitle(R.string.me_set_black);
        getTitleBar().setLeft1Image(R.drawable.back);
        getTitleBar().setLeft1Listener(new MeBlackListCloseClickListener(this));
        // This list is the one given to the adapter; onItemClick edits it in place and hands it
        // back.
        blackList = StorageProvider.getOfflineStorage().getAll();
        adapter = new MeBlackListAdapter(this, blackList);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new MeBlackListScrollListener(this));
        // The activity is registered as the remove listener, so onItemClick below removes an entry
        // rather than handling a plain row click.
        adapter.setRemoveListener(this);

    }

    @Override
    public void onItemClick(View view, int postion) {
        // The entry is looked up through the adapter before the list changes, so the position
        // still matches the row that was tapped.
        BlackListUserEntity userEntity = (BlackListUserEntity) adapter.getItem(postion);
        blackList.remove(userEntity);
        adapter.setBlackList(blackList);
        // Storage is updated last, after the screen. It matches by user name, not by object.
        StorageProvider.getOfflineStorage().removeByLoginName(userEntity.getUserName());
    }

}
