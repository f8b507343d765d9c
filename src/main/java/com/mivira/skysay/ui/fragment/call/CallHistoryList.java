/*
 * Pages audio call history from SipManager into an XListView, ten entries at a time, and redials
 * an entry when it is tapped. loadHistory reads a batch from offset, converts it into CallRecord
 * rows appended to records, and passes the list to a CallHistoryAdapter. Pull-to-load is turned
 * off once a batch comes back short or empty. reloadHistory and resetHistory both restart from
 * zero and differ only in whether the missed-call count is cleared. That count is kept as the
 * string attribute "miss_call_count" on the user context.
 */
package com.mivira.skysay.ui.fragment.call;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.mivira.appservice.entity.AudioCallHistory;
import com.mivira.appservice.entity.UserEntity;
import com.mivira.appservice.roster.PersonalInfoService;
import com.mivira.appservice.util.UserNames;
import com.mivira.appservice.util.exception.UserContextNullException;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.ui.activity.sip.SipCallingActivity;
import com.mivira.skysay.ui.adapter.CallHistoryAdapter;
import com.mivira.skysay.ui.fragment.sip.CallRecord;
import com.mivira.skysay.ui.widget.listview.XListView;
import com.mivira.skysay.ui.widget.listview.XListViewListener;
import com.mivira.skysay.utils.DateUtils;
import com.mivira.spi.util.ServerTimeTask;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.pjsip.pjsua2.app.SipManager;

public class CallHistoryList implements AdapterView.OnItemClickListener, XListViewListener {

    private final Activity mActivity;

    private final XListView listView;
    /**
     * Advances by 10 for each non-empty batch, even a short one.
     */
    private long offset = 0;

    private CallHistoryAdapter adapter;
    private final PersonalInfoService contactService;
    /**
     * Holds every loaded row. On reload the list is replaced rather than cleared.
     */
    private List<CallRecord> records;

    public CallHistoryList(Activity activity, XListView listView) {
        contactService = BaseApp.getInstance().getConnection();
        records = new ArrayList<>();

        mActivity = activity;
        this.listView = listView;
        this.listView.setOnItemClickListener(this);

        this.listView.setPullRefreshEnable(false);
        this.listView.setPullLoadEnable(true);
        this.listView.setXListViewListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Shifts position down by one before the adapter lookup, so list position 1 maps to record
        // 0.
        CallRecord record = (CallRecord) adapter.getItem(position - 1);
        String name = UserNames.stripDomain(record.getNumber());
        // Room-call records redial as room calls (2), all others as app calls (0).
        if (record.isMissed()) {
            SipCallingActivity.start(mActivity, name, 2);
        } else {
            SipCallingActivity.start(mActivity, name, 0);
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Does nothing while records is empty, so the first page must come from reloadHistory or
        // resetHistory.
        if (records.size() > 0) {
            loadHistory(false);
            listView.stopLoadMore();
        }
    }

    /**
     * Passes keepCount true, leaving the missed-call count as it is. resetHistory passes false and
     * clears it to "0".
     */
    public void reloadHistory() {
        records = new ArrayList<>();
        listView.setPullLoadEnable(true);
        offset = 0;
        loadHistory(true);
        listView.setSelection(0);
    }

    public void resetHistory() {
        records = new ArrayList<>();
        listView.setPullLoadEnable(true);
        offset = 0;
        loadHistory(false);
        listView.setSelection(0);
    }

    /**
     * Example: a first batch of 10 from offset 0 moves offset to 10 and leaves loading on. A next
     * batch of 4 moves it to 20, is appended, and turns loading off. An empty batch also turns
     * loading off and changes nothing else.
     */
    private void loadHistory(boolean keepCount) {
        if (!keepCount) {
            clearMissedCount();
        }
        List<AudioCallHistory> histories = SipManager.INSTANCE().getAudioCallHistories(offset, 10);
        if (histories != null && histories.size() > 0) {
            offset += 10;
            toRecords(histories);
            if (histories.size() < 10) {
                listView.setPullLoadEnable(false);
            }
            showRecords(records);
        } else {
            listView.setPullLoadEnable(false);
        }
    }

    /**
     * Appends to the records field and returns that same list. loadHistory ignores the return
     * value.
     */
    private List<CallRecord> toRecords(List<AudioCallHistory> histories) {
        for (AudioCallHistory history : histories) {
            CallRecord record = new CallRecord();
            record.setAnswer(history.isAnswered());
            // Only CALLED counts as incoming; every other call type, ROOM_CALLER included, is
            // marked outgoing.
            record.setOutgoing(history.getCallType() != AudioCallHistory.CallType.CALLED);
            String originalName = history.getPeerUserName();
            String name = UserNames.stripDomain(originalName);
            if (history.getCallType() == AudioCallHistory.CallType.ROOM_CALLER) {
                // For room calls the duration field holds the peer extension, or "" when there is
                // none.
                String ext = "";
                if (!TextUtils.isEmpty(history.getPeerExt())) {
                    ext = history.getPeerExt();
                }
                record.setDuration(ext);
                // The adapter shows its type icon for a room call.
                record.setMissed(true);
                record.setName(name);
            } else {
                try {
                    // Qualifies the stripped name, fetches the user entity and waits on get(). The
                    // remark is preferred over the nickname. Any exception along this chain falls
                    // back to the stripped name with no icon.
                    UserEntity entity = contactService
                            .getUserHandle(UserNames.qualifyUserName(name))
                            .getUser(false)
                            .get();
                    record.setName(TextUtils.isEmpty(entity.getRemark()) ? entity.getNickName() : entity.getRemark());
                    record.setIcon(entity.getPhoto());
                } catch (Exception e) {
                    record.setName(name);
                }
                record.setMissed(false);
            }

            // Stores the full peer name, domain included; onItemClick strips the domain again
            // before dialing.
            record.setNumber(originalName);
            // Display time is built by DateUtils from the device time,
            // ServerTimeTask.currentTime() and the entry's own time.
            String showTime = DateUtils.formatSmartDate(DateUtils.normalizeDate(Calendar.getInstance().getTime(), ServerTimeTask.currentTime(), history.getTime()));
            record.setTime(showTime);

            records.add(record);
        }

        return records;
    }

    private void showRecords(List<CallRecord> records) {
        if (adapter == null) {
            adapter = new CallHistoryAdapter(mActivity, records);
            listView.setAdapter(adapter);
        } else {
            adapter.setHistoryList(records);
        }
    }

    /**
     * Stores "0" as a string. A missing user context is ignored and nothing is stored.
     */
    public static void clearMissedCount() {
        try {
            BaseApp.getInstance().getUserContext().putAttribute("miss_call_count", "0");
        } catch (UserContextNullException e) {
        }
    }

    public static int getMissedCount() {
        String temp = "";
        try {
            temp = (String) BaseApp.getInstance().getUserContext().getAttribute("miss_call_count");
        } catch (UserContextNullException e) {
        }
        // A missing or empty attribute gives 0. Any other text must parse as an int, or
        // Integer.valueOf throws NumberFormatException.
        return TextUtils.isEmpty(temp) ? 0 : Integer.valueOf(temp);
    }
}
