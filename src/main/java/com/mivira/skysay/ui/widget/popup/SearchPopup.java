/*
 * Full-screen friend-search popup. Each text change restarts a 500 ms timer. The timer thread then
 * runs SearchTask, which filters and sorts the friend list. That list travels as a Message through
 * SearchHandler to showResults on the handler's thread. Clearing the text posts an empty list at
 * once. Tapping a result opens friend info, a group chat or a system-message chat, depending on
 * the entry's type letter.
 */
package com.mivira.skysay.ui.widget.popup;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.mivira.appservice.conversation.ConversationTarget;
import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.entity.FriendInfo;
import com.mivira.skysay.ui.activity.chat.ChatActivityBase;
import com.mivira.skysay.ui.activity.friend.FriendInfoActivity;
import com.mivira.skysay.ui.adapter.SearchAdapter;
import com.mivira.skysay.utils.KeyboardUtils;
import com.mivira.skysay.utils.comparator.FriendTypeComparator;
import com.mivira.skysay.utils.comparator.PinyinHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SearchPopup implements TextWatcher,
        View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener,
        AdapterView.OnItemClickListener {

    private final Activity mActivity;

    private final SearchHandler resultHandler;
    private PopupWindow popupWindow;
    private PinyinHelper pinyinHelper;
    private FriendTypeComparator comparator;

    private EditText inputEdit;
    private int statusBarHeight;
    private ListView listView;
    private SearchAdapter searchAdapter;
    private LinearLayout searchLayout;
    private int anchorViewId;
    /**
     * A new Timer replaces this one on each non-empty edit, because a cancelled Timer cannot
     * schedule again.
     */
    private Timer searchTimer = new Timer();
    /**
     * Holds the list given to setFriends as is; filterFriends iterates it on the timer thread.
     */
    private List<FriendInfo> friends = new ArrayList<>();
    /**
     * Latest input text, written on the UI thread and read by SearchTask and SearchHandler;
     * package-private so they can reach it.
     */
    String value;

    public SearchPopup(Activity activity, int resId) {
        this.mActivity = activity;
        this.anchorViewId = resId;
        // The status bar height must be known before initialize, which subtracts it from the popup
        // height.
        statusBarHeight = KeyboardUtils.getStatusBarHeight(mActivity);
        // The Handler is created here, so results arrive on the thread that constructs the popup.
        resultHandler = new SearchHandler(activity, this);
        initialize();
    }

    private void initialize() {
        LayoutInflater inflater = (LayoutInflater) mActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.view_searchpop, null);
        // Display.getSize, used by getDisplayHeight, exists only from API 13, so older versions
        // fill the parent instead.
        if (Build.VERSION.SDK_INT < 13) {
            popupWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT);
        } else {
            popupWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.FILL_PARENT,
                    getDisplayHeight() - statusBarHeight);
        }

        searchLayout = (LinearLayout) contentView.findViewById(R.id.search_layout);
        searchLayout.setOnClickListener(this);
        inputEdit = (EditText) contentView.findViewById(R.id.search_input);
        inputEdit.addTextChangedListener(this);

        listView = (ListView) contentView.findViewById(R.id.search_list);
        listView.setOnItemClickListener(this);
        listView.getViewTreeObserver().addOnGlobalLayoutListener(this);

        contentView.findViewById(R.id.search_clear).setOnClickListener(this);
        contentView.findViewById(R.id.search_cancel).setOnClickListener(this);

        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        pinyinHelper = PinyinHelper.getInstance();
    }

    public void show() {
        if (null != popupWindow) {
            // Shown centered over the anchor view found by its id, shifted down by the status bar
            // height.
            popupWindow.showAtLocation((View) mActivity.findViewById(anchorViewId),
                    Gravity.CENTER, 0, statusBarHeight);
            inputEdit.setHint(R.string.search_pop_hint);
        }
    }

    public void dismiss() {
        if (null != popupWindow && isShowing()) {
            KeyboardUtils.hideSoftInput(mActivity, inputEdit);
            popupWindow.dismiss();
            // Cancelling the timer stops a search that is still waiting from running after the
            // popup closes.
            if (null != searchTimer) {
                searchTimer.cancel();
            }
        }
    }

    public boolean isShowing() {
        return (null != popupWindow && popupWindow.isShowing());
    }

    public void setFriends(List<FriendInfo> friends) {
        this.friends = friends;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        value = s.toString();
        if (TextUtils.isEmpty(value)) {
            // Empty input skips the delay and posts an empty list right away.
            sendResults(new ArrayList<FriendInfo>());
        } else {
            TimerTask searchTask = new SearchTask(this);
            // Cancelling the old timer discards its pending search. Typing "a" and then "ab"
            // within 500 ms runs only the search for "ab".
            if (null != searchTimer)
                searchTimer.cancel();
            searchTimer = new Timer();
            searchTimer.schedule(searchTask, 500);
        }
    }

    /**
     * Runs on the timer thread. A friend matches when its name, else its real name, else its
     * pinyin name contains the lowercased query, or when that text's pinyin starts with the query.
     * Each friend is added at most once. An empty query yields an empty list, which is still
     * sorted and sent.
     */
    final void filterFriends(String p) {
        List<FriendInfo> resultFriends = new ArrayList<>();
        if (!TextUtils.isEmpty(p)) {
            if (pinyinHelper == null) {
                pinyinHelper = PinyinHelper.getInstance();
            }
            for (FriendInfo info : friends) {
                String name = info.getName();
                String realName = info.getRealname();
                String pinyinName = info.getPinyinname();
                p = p.toLowerCase();

                if (!TextUtils.isEmpty(name) &&
                        (name.toLowerCase().contains(p) ||
                                pinyinHelper.toPinyin(name).toLowerCase().startsWith(p))) {
                    resultFriends.add(info);
                } else if (!TextUtils.isEmpty(realName) &&
                        (realName.toLowerCase().contains(p) ||
                                pinyinHelper.toPinyin(realName).toLowerCase().startsWith(p))) {
                    resultFriends.add(info);
                } else if (!TextUtils.isEmpty(pinyinName) &&
                        (pinyinName.toLowerCase().contains(p) ||
                                pinyinHelper.toPinyin(pinyinName).toLowerCase().startsWith(p))) {
                    resultFriends.add(info);
                }
            }
        }
        if (null == comparator) {
            comparator = new FriendTypeComparator();
        }
        Collections.sort(resultFriends, comparator);
        sendResults(resultFriends);
    }

    private void sendResults(List<FriendInfo> friendInfos) {
        // Posting through the handler moves the list from the timer thread to the handler's
        // thread. what is set to 1, but SearchHandler does not read it.
        Message message = new Message();
        message.obj = friendInfos;
        message.what = 1;
        resultHandler.sendMessage(message);
    }

    final void showResults(List<FriendInfo> friendInfos, String key) {
        // Matches from a search that began before the input was cleared are not shown.
        if (TextUtils.isEmpty(value) && !friendInfos.isEmpty()) {
            return;
        }
        // key is the text held in value when the message was dispatched. The adapter is created on
        // the first results and updated in place afterwards.
        searchLayout.setBackgroundResource(R.color.main_light_gray);
        if (null == searchAdapter) {
            searchAdapter = new SearchAdapter(mActivity, friendInfos, key);
            listView.setAdapter(searchAdapter);
        } else {
            searchAdapter.updateFriends(friendInfos, key);
        }
    }

    @Override
    public void onGlobalLayout() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        KeyboardUtils.hideSoftInput(mActivity, inputEdit);
        FriendInfo friendInfo = (FriendInfo) searchAdapter.getItem(position);
        String typeName = friendInfo.getTypeLetter();
        String account = friendInfo.getLoginName();
        // Friend-type entries open the friend info screen with start type 2 for an existing friend
        // and 0 otherwise. Entries of any other unmatched type do nothing beyond hiding the
        // keyboard.
        if (mActivity.getResources().getString(R.string.activity_group_ship).equals(typeName)
                || mActivity.getResources().getString(R.string.type_friend_contacts).equals(typeName)) {
            // 进入好友信息
            boolean isFriend = BaseApp.getInstance().getConnection().getUserHandle(account).isMyFriend();
            int startType = (isFriend ? 2 : 0);
            FriendInfoActivity.launch(mActivity, startType, account);
        } else if (FriendTypeComparator.TYPE_GROUP_LABEL.equals(typeName)) {
            // 进入群聊天
            String groupId = friendInfo.getId();
            ConversationTarget target = new ConversationTarget(ConversationTarget.Type.GROUP, groupId);
            ChatActivityBase.startChatActivity(mActivity, target);
        } else if (FriendTypeComparator.TYPE_SERVICE_LABEL.equals(typeName)) {
            // 进入系统消息聊天
            ConversationTarget target = new ConversationTarget(ConversationTarget.Type.SYSTEM, com.mivira.appservice.util.UserNames.qualifyUserName(account));
            ChatActivityBase.startChatActivity(mActivity, target);
        }
    }

    @TargetApi(13)
    private int getDisplayHeight() {
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.y;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_clear:
                // Setting empty text fires afterTextChanged, which posts an empty result list.
                inputEdit.setText("");
                break;
            case R.id.search_cancel:
                KeyboardUtils.hideSoftInput(mActivity, inputEdit);
                dismiss();
                break;
            case R.id.search_layout:
                // A tap on the background closes the popup only when no results are listed.
                if (null == searchAdapter || searchAdapter.getCount() <= 0) {
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

}
