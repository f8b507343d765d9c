/*
 * Shows the conversation list for the messaging tab and keeps it current. loadHistoryMessages
 * rebuilds historyList from the user's conversation module on resume, on attachActivity and after
 * saveArticles. It hands the list to a single MessageAdapter that is created on the first load.
 * The first successful load also posts a MessageLoadRunnable 3000 ms later. saveArticles writes
 * pushed articles and a conversation summary into the stores, then reloads the list. A tap opens
 * the chat and clears its notification, and a long press on a non-system conversation enables a
 * context menu whose item id 0 removes it.
 */
package com.mivira.skysay.ui.fragment;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.RequestParams;
import com.mivira.appservice.conversation.Conversation;
import com.mivira.appservice.conversation.ConversationMessage;
import com.mivira.appservice.conversation.ConversationTarget;
import com.mivira.appservice.entity.ArticleEntity;
import com.mivira.appservice.entity.ArticleResponse;
import com.mivira.appservice.entity.ConversationData;
import com.mivira.appservice.entity.MessageStoreEntry;
import com.mivira.appservice.entity.PromptSet;
import com.mivira.appservice.publicmsg.source.ConversationStore;
import com.mivira.appservice.publicmsg.source.MessageStoreRepository;
import com.mivira.appservice.util.AppConfig;
import com.mivira.appservice.util.JsonHttpHelper;
import com.mivira.appservice.util.exception.AppException;
import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.base.BaseFragment;
import com.mivira.skysay.entity.message.ComparatorHistory;
import com.mivira.skysay.entity.message.HistoryMessageEntity;
import com.mivira.skysay.service.MiviRaChatService;
import com.mivira.skysay.ui.activity.GuideActivity;
import com.mivira.skysay.ui.activity.IMMainActivity;
import com.mivira.skysay.ui.activity.chat.ChatActivityBase;
import com.mivira.skysay.ui.adapter.MessageAdapter;
import com.mivira.skysay.ui.fragment.call.CallHistoryList;
import com.mivira.skysay.ui.widget.popup.FunctionPopup;
import com.mivira.skysay.ui.widget.imtab.IMTabIndex;
import com.mivira.skysay.ui.widget.imtab.IMTabSelectListener;
import com.mivira.skysay.ui.widget.imtab.IMTabView;
import com.mivira.skysay.utils.ChatMessageHelper;
import com.mivira.skysay.utils.NotificationTracker;
import com.mivira.skysay.utils.log.LogUtil;
import com.mivira.skysay.utils.session.StorageProvider;
import com.mivira.spi.messaging.message.ChatMessage;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 聊天列表的主fragment
 */
public class MessageFragment extends BaseFragment
        implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, IMTabSelectListener {

    private String TAG = MessageFragment.class.getSimpleName();
    @InjectView(R.id.message_list)
    ListView listView;
    @InjectView(R.id.rightImage1)
    ImageView rightView;
    @InjectView(R.id.title_news)
    ImageView titleNews;
    @InjectView(R.id.title_tel)
    ImageView titleTel;
    @InjectView(R.id.message_tab)
    IMTabView tabView;
    @InjectView(R.id.miss_call)
    ImageView missCall;

    /**
     * Rebuilt as a new list by every loadHistoryMessages call and edited in place by
     * replaceHistoryEntry. It stays null until the first load that has a view.
     */
    List<HistoryMessageEntity> historyList;
    MessageAdapter adapter;
    ComparatorHistory comparator;
    public MessageStoreRepository messageStore;
    ConversationStore conversationStore;
    private HistoryMessageReceiver historyReceiver;

    /**
     * Set by onItemLongClick and read by onContextItemSelected, so the menu acts on the row that
     * was long-pressed last.
     */
    private HistoryMessageEntity selectedEntity;

    FunctionPopup helper;

    /**
     * isTop counts the public account as on top when no prompt is stored. saveArticles adds a
     * welcome entry only for this same identity string.
     */
    ConversationTarget publicTarget =
            new ConversationTarget(ConversationTarget.Type.SYSTEM, "public_account@service.example");
    ConversationTarget serviceTarget =
            new ConversationTarget(ConversationTarget.Type.SYSTEM, "service_account@service.example");

    /**
     * Created by scheduleHistoryLoad and kept so onDestroy can drop the pending delayed load.
     */
    private Handler handler;
    /**
     * Cleared after the first getConversations call that doesn't throw, so the delayed load is
     * posted at most once per fragment instance.
     */
    boolean firstLoad = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        ButterKnife.inject(this, view);

        tabView.setup(IMTabIndex.INDEX_MESSAGE, this);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        if (BaseApp.getSdkVersion() > 9) {
            listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        helper = new FunctionPopup(this);
        comparator = new ComparatorHistory();

        // Paired with the unregisterReceiver call in onDestroy rather than onDestroyView.
        registerHistoryReceiver();
        bindTabView(tabView);
        return view;
    }

    @Override
    public void onViewCreated(View parent, Bundle savedInstanceState) {
        super.onViewCreated(parent, savedInstanceState);

        rightView.setImageResource(R.drawable.msgfragment_title_right);
        rightView.setOnClickListener(new MessageMenuClickListener(this));

        titleNews.setSelected(true);
        titleTel.setOnClickListener(new MessageTelTabClickListener(this));
    }

    private void registerHistoryReceiver() {
        historyReceiver = new HistoryMessageReceiver(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.mivira.skysay.update.history.message");
        intentFilter.addAction("com.mivira.skysay.delete.history.message");
        this.getActivity().registerReceiver(historyReceiver, intentFilter);
    }

    @Override
    public void onResume() {
        super.onResume();

        MiviRaChatService.loadSettings();
        // Rebuilding on every resume picks up conversation changes made while another screen was
        // in front.
        loadHistoryMessages();
        updateMissCallIcon();
    }

    private void updateMissCallIcon() {
        // Guarded because attachActivity also calls this method, and the field is null before
        // injection and after ButterKnife.reset.
        if (missCall != null) {
            if (CallHistoryList.getMissedCount() > 0) {
                missCall.setVisibility(View.VISIBLE);
            } else {
                missCall.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void attachActivity(Activity activity) {
        loadHistoryMessages();
        updateMissCallIcon();
    }

    public void loadHistoryMessages() {
        // Does nothing without a view, since listView is null before injection and after
        // ButterKnife.reset.
        if (listView != null) {
            // Non-greedy, so each bracketed segment is matched on its own; the loop below strips
            // 'w' characters from the matched text.
            Pattern pattern = Pattern.compile("\\[(.*?)\\]");
            LogUtil.d("loadHistoryMessage", "loadHistoryMessage");
            historyList = new ArrayList<HistoryMessageEntity>();
            LogUtil.d(TAG, "getHistoryMessage()");
            Collection<Conversation> collection = null;
            try {
                collection = BaseApp.getInstance().getUserContext().getConversationModule().getConversations();
                // Reached only if getConversations did not throw. After an exception firstLoad
                // stays true, and the next load tries to schedule again.
                if (firstLoad) {
                    scheduleHistoryLoad();
                    firstLoad = false;
                }

            } catch (Exception exception) {
                exception.printStackTrace();
            }
            // If fetching failed, the list stays empty but the adapter is still created or updated
            // with it.
            if (collection != null) {
                for (Conversation conversation : collection) {
                    HistoryMessageEntity historyMessageEntity = new HistoryMessageEntity();

                    String content = "";
                    if (conversation.getLastMessage() != null) {
                        content = conversation.getLastMessage().getContent();
                    }

                    // Conversations whose last message is missing or has empty content are left
                    // out of the list.
                    if (!TextUtils.isEmpty(content)) {
                        Matcher matcher = pattern.matcher(content);
                        // content.replace swaps every occurrence of the matched text, inside or
                        // outside brackets: "[wow] wow" matches "wow" and becomes "[o] o".
                        while (matcher.find()) {
                            String ww = matcher.group(1);
                            content = content.replace(ww, ww.replace("w", ""));
                        }

                        historyMessageEntity.setLastMessage(content);
                        historyMessageEntity.setDate(conversation.getLastMessage().getTime());
                        historyMessageEntity.setCount(conversation.getUnreadCount());
                        historyMessageEntity.setTarget(conversation.getTarget());
                        historyMessageEntity.setTempMessage(conversation.getTempMessage());
                        historyMessageEntity.setTop(isTop(conversation.getTarget()));

                        historyList.add(historyMessageEntity);
                    }
                }
            }

            // The adapter is built and sorted with the comparator only once; later loads pass the
            // new list through setMessages.
            if (adapter == null) {
                adapter = new MessageAdapter(getActivity(), R.layout.item_message, historyList, comparator);
                adapter.setNotifyOnChange(true);
                adapter.sort(comparator);
                listView.setAdapter(adapter);
            } else {
                adapter.setMessages(historyList);
            }
        }
    }

    /**
     * The conversation's stored top setting, as the friend and service settings write it. Without
     * one only the public account is on top (ServiceSetActivity.loadPromptState).
     */
    boolean isTop(ConversationTarget target) {
        PromptSet set = StorageProvider.getPromptStorage().getPrompt(target.getIdentity());
        return set == null ? publicTarget.equals(target) : set.isTop();
    }

    public void scheduleHistoryLoad() {
        // The no-argument Handler binds to the calling thread's looper; each call replaces the
        // field before posting the runnable 3000 ms ahead.
        handler = new Handler();
        handler.postDelayed(new MessageLoadRunnable(this), 3000);
    }

    public void fetchSystemArticles(RequestParams params) {
        // Asynchronous GET whose ArticleResponse goes to a PublicArticleCallback that holds this
        // fragment; fetchServiceArticles does the same with the service URL and callback.
        JsonHttpHelper.getAsync(AppConfig.publicPushInfoUrl, ArticleResponse.class, params,
                new PublicArticleCallback(this));
    }

    void fetchServiceArticles(RequestParams params) {
        JsonHttpHelper.getAsync(AppConfig.servicePushInfoUrl, ArticleResponse.class, params,
                new ServiceArticleCallback(this));
    }

    /**
     * Requires messageStore and conversationStore to be assigned, and does nothing unless the
     * response is non-null and successful. entryList may already hold entries; the whole list is
     * passed to messageStore.replaceAll.
     */
    final void saveArticles(ArticleResponse response, ConversationTarget target,
            List<MessageStoreEntry> entryList) {

        if (response != null && response.isSuccess()) {
            List<ArticleEntity> articleEntities = response.getMsgList();

            String title = "";
            Date date;
            // With no articles the welcome message is dated now; otherwise its date comes from the
            // first article's push date through parseDateMinusOneHour.
            if (articleEntities.size() < 1) {
                date = Calendar.getInstance().getTime();
            } else {
                date = ChatMessageHelper.parseDateMinusOneHour(articleEntities.get(0).getPushDate());
            }

            ChatMessage message = ChatMessageHelper.createWelcomeMessage(target, date);
            MessageStoreEntry entry = MessageStoreEntry.newInstanceFor(target, message, true);

            // The welcome entry is stored only for the public account; for other targets the
            // welcome message only seeds the title.
            if (target.getIdentity().equals("public_account@service.example")) {
                entryList.add(entry);
            }

            title = message.getDescription();

            // Each parsed article overwrites title and date, so the summary ends with the last
            // article that parsed. For articles A and B where B throws ParseException, the
            // conversation shows A's description and time and B is skipped.
            for (ArticleEntity articleEntity : articleEntities) {
                try {
                    message = ChatMessageHelper.createArticleMessage(articleEntity, target);
                } catch (ParseException e) {
                    e.printStackTrace();
                    message = null;
                    continue;
                }

                title = message.getDescription();
                date = message.getTime();

                entryList.add(MessageStoreEntry.newInstanceFor(target, message, true));
            }
            messageStore.replaceAll(entryList);

            ConversationData conversation =
                    new ConversationData(target, new ConversationMessage(title, date), null, 0);
            conversationStore.replaceConversation(conversation);

            // Refresh runs before loadHistoryMessages, which reads its conversations from this
            // module.
            try {
                BaseApp.getInstance().getUserContext().getConversationModule()
                        .refresh(BaseApp.getInstance().getUserContext());
            } catch (AppException e) {
                e.printStackTrace();
            }

            this.loadHistoryMessages();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);

        // getActivity must still return the host here, because the receiver was registered on it.
        this.getActivity().unregisterReceiver(historyReceiver);

        // Removing all callbacks keeps the delayed MessageLoadRunnable from running after
        // destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * 单击对应的item 进入聊天对话界面
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Read from the adapter rather than historyList, so the position follows the adapter's own
        // order.
        HistoryMessageEntity item = (HistoryMessageEntity) adapterView.getAdapter().getItem(position);

        ChatActivityBase.startChatActivity(this.getActivity(), item.getTarget());
        clearNotification(item.getTarget().getIdentity());
    }

    private void clearNotification(String identity) {
        BaseApp.getInstance().getActivityStack().finishActivitiesOf(GuideActivity.class);
        int notificationId = 18;
        NotificationManager notificationManager =
                (NotificationManager) this.getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels only a notification that was posted with this identity as tag and the same id.
        notificationManager.cancel(identity, notificationId);

        NotificationTracker.getInstance().removeNotification(identity);
    }

    /**
     * 长按非系统会话时弹出上下文菜单
     *
     * @return 系统会话返回true，不弹出菜单
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        selectedEntity = (HistoryMessageEntity) adapterView.getAdapter().getItem(position);
        if (selectedEntity.getTarget().getType() != ConversationTarget.Type.SYSTEM) {
            // The listener stays on the list afterwards, yet a later long press on a system row
            // still shows no menu because that row returns true.
            listView.setOnCreateContextMenuListener(new MessageContextMenuListener(this));
            // Leaving the long click unconsumed lets the list open its context menu.
            return false;
        }

        return true;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item == null)
            return false;

        switch (item.getItemId()) {
        // Item id 0 removes the long-pressed conversation from the conversation module; other ids
        // only reach the superclass.
        case 0:
            BaseApp.getInstance().getUserContext().getConversationModule()
                    .removeConversation(selectedEntity.getTarget());
            break;
        default:
            break;
        }

        // Handle item selection
        return super.onContextItemSelected(item);
    }

    /**
     * The host must be an IMMainActivity, or the cast throws.
     */
    @Override
    public void onTabSelected(IMTabIndex index) {
        ((IMMainActivity) this.getActivity()).showTab(index);
    }

    /**
     * Replaces the first entry with an equal target and returns true, or returns false when none
     * matches. historyList must already exist, and the adapter is not notified here.
     */
    boolean replaceHistoryEntry(HistoryMessageEntity entity) {
        int size = historyList.size();
        for (int i = 0; i < size; ++i) {
            if (entity.getTarget().equals(historyList.get(i).getTarget())) {
                historyList.set(i, entity);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, loadHistoryMessages and updateMissCallIcon find null views and skip their
        // work.
        ButterKnife.reset(this);
    }
}
