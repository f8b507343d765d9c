/*
 * Runs the message part of a chat screen: it shows stored history and incoming messages in a list,
 * and sends text, image and audio content from the bottom input view. History is read on a thread
 * pool when the screen is created, and later batches are turned into lines and placed above those
 * shown. Each outgoing message is stored, archived and added as a list line. An accepted one waits
 * in the shared resendLines map until onReceipt marks it delivered, while a delayed check is
 * queued. Subclasses supply initViews and may add setup in onAfterCreate.
 */
package com.mivira.skysay.ui.activity.chat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivira.appservice.conversation.ConversationMessage;
import com.mivira.appservice.conversation.ConversationPager;
import com.mivira.appservice.conversation.ConversationTarget;
import com.mivira.appservice.conversation.MessageLine;
import com.mivira.appservice.entity.MessageStoreEntry;
import com.mivira.appservice.log.MessageArchiver;
import com.mivira.appservice.util.AppConfig;
import com.mivira.appservice.util.ThreadPool;
import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.listener.MessageLineListener;
import com.mivira.skysay.ui.activity.chat.view.ChatMessageAdapter;
import com.mivira.skysay.ui.activity.chat.view.ResendMessageLine;
import com.mivira.skysay.ui.activity.chat.view.VoicePlayer;
import com.mivira.skysay.ui.activity.chat.view.ViewMessageLine;
import com.mivira.skysay.ui.widget.dialog.LoginDialog;
import com.mivira.skysay.ui.widget.listview.XListView;
import com.mivira.skysay.ui.widget.listview.XListViewListener;
import com.mivira.skysay.utils.BitmapUtils;
import com.mivira.skysay.utils.KeyboardUtils;
import com.mivira.skysay.utils.LogUploader;
import com.mivira.skysay.utils.ToastUtils;
import com.mivira.skysay.utils.log.LogUtil;
import com.mivira.spi.messaging.InstantMessage;
import com.mivira.spi.messaging.MessagingException;
import com.mivira.spi.messaging.ReceiptMessage;
import com.mivira.spi.messaging.message.ChatMessage;
import com.mivira.spi.messaging.message.content.AudioContent;
import com.mivira.spi.messaging.message.content.ImageContent;
import com.mivira.spi.messaging.message.content.MessageContent;
import com.mivira.spi.messaging.message.content.ResourceContent;
import com.mivira.spi.messaging.message.content.TextContent;
import com.mivira.spi.util.ServerTimeTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Acts as the item-click, message-line, input, panel and voice-play callback for its own views, so
 * those views are injected before any listener is set.
 */
public abstract class ChatActivityMessage extends ChatActivityBase
        implements AdapterView.OnItemClickListener, MessageLineListener, ChatInputListener, PanelListener, VoicePlayer {

    @InjectView(R.id.chat_list)
    XListView               listView;
    @InjectView(R.id.chat_bottom_view)
    ChatBottomView          bottomView;
    @InjectView(R.id.chat_title_left)
    ImageView               backView;
    @InjectView(R.id.chat_title_right)
    ImageView               rightView;
    @InjectView(R.id.chat_title_right2)
    ImageView               callView;
    @InjectView(R.id.chat_title_txt)
    TextView                titleView;
    /**
     * Lines as shown; new sent and received lines are appended at its end, and the time-divider
     * checks read its last entries.
     */
    List<ViewMessageLine>   messageLines   = new ArrayList<ViewMessageLine>();
    String                  TAG            = ChatActivityMessage.class.getSimpleName();
    ChatMessageAdapter      chatAdapter;
    /**
     * Menu actions posted by onLineMenuClick are run by this handler; onDestroy clears its queue.
     */
    private   Handler                 handler        = new MessageHandler(this);
    private   AbsListView.OnScrollListener scrollListener = new ShipItemClickListener(this);
    XListViewListener xListViewListener = new RefreshListener(this);

    /**
     * Static, so it holds the display width from the most recent chat screen created; it is 0
     * before any has been.
     */
    public static int screenWidth = 0;

    private AnimationDrawable playingAnimation;
    /**
     * Last image passed to sendImage, kept even when no upload is started for it.
     */
    File imageFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutWithTitleBar(R.layout.activity_basechat);
        // Injection must follow the layout and precede every line below, since they all use the
        // injected fields.
        ButterKnife.inject(this);
        // The layout has its own title views (back, right, call and text), so the shared title bar
        // is hidden.
        getTitleBar().setTitleVisibility(View.GONE);
        backView.setOnClickListener(new ClearChatClickListener(ChatActivityMessage.this));
        // Set before initViews, so subclass setup already sees the current width.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        initViews();

        LogUtil.d("chat", "message! start view");

        if (BaseApp.getSdkVersion() > 9) {
            listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        listView.setXListViewListener(xListViewListener);
        listView.setPullLoadEnable(false);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(scrollListener);
        // ALWAYS_SCROLL keeps the list at its bottom whenever lines are added.
        listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);

        bottomView.setOnMessageReadyListener(ChatActivityMessage.this);
        bottomView.setOnLayoutChangeListener(ChatActivityMessage.this);
        bottomView.setListView(listView);

        LogUtil.d("chat", "message! end view");

        // History is read on the thread pool, and HistoryLoadCallback receives the lines.
        ThreadPool.submitTask(new HistoryLoadTask(this)).addCallback(ThreadPool.wrapListener(new HistoryLoadCallback(this)));

        // One dialog is made here and reused for every resend prompt; onDestroy dismisses it.
        resendDialog = new LoginDialog(this, R.style.LoginDialogStyle);

        // A draft saved by saveTempMessage when the screen was last left goes back into the input
        // box.
        ConversationMessage draft = conversation.getTempMessage();
        if (draft != null) {
            bottomView.setMessage(draft.getContent());
        }
        onAfterCreate();
    }

    protected void onAfterCreate() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        initialize();
        // The adapter is made lazily, so it can still be null here.
        if (chatAdapter != null) {
            chatAdapter.notifyDataSetChanged();
        }
    }

    LoginDialog resendDialog;

    ConversationPager conversationHistory;

    final List<ViewMessageLine> loadHistory() {
        // History is read in pages of 10. Only the first page is converted here; HistoryLoadCallback
        // puts it above the lines already shown. The pager is kept for later pages.
        conversationHistory = this.conversation.readHistoryMessages(10);
        List<ViewMessageLine> history = convertHistory(conversationHistory.nextPage());
        return history;
    }

    /**
     * 将消息记录集合，转换成界面视图对象的集合。
     *
     * @param messages 会话消息历史
     * @return 消息条目视图对象列表
     */
    private List<ViewMessageLine> convertHistory(List<MessageStoreEntry> messages) {
        List<ViewMessageLine> list = new ArrayList<ViewMessageLine>();
        for (int i = 0, size = messages.size(); i < size; i++) {
            MessageStoreEntry record = messages.get(i);
            MessageLine line = record.getLine();
            long id = record.getId();
            long diff;
            //通过对比当前消息和上一条消息是否相隔两分钟来确实是否显示时间
            boolean showTime;
            boolean isRead = record.isRead();

            // With more than one entry, the last entry always shows its time and every other entry
            // is compared with the entry after it. A lone entry always shows its time.
            if (messages.size() > 1) {
                if (i == messages.size() - 1) {
                    showTime = true;
                } else {
                    // The millisecond gap is reduced modulo a day, then modulo an hour, then
                    // turned into whole minutes, so only the minutes part counts: 1 h 3 min gives
                    // 3 and shows the time, 1 h 1 min gives 1 and does not, and a negative gap
                    // never exceeds 2.
                    diff = (line.getMessage().getTime().getTime() - messages.get(i + 1).getLine().getMessage().getTime().getTime()) % (24 * 60 * 60 * 1000) % (60 * 60 * 1000) / (60 * 1000);
                    showTime = diff > 2 ? true : false;
                }
            } else {
                showTime = true;
            }
            ViewMessageLine viewLine = new ViewMessageLine(line.isComing(), showTime, line.getMessage(), this, id, isRead, true, getApplicationContext());
            viewLine.setType(target.getType());
            // Inserting at index 0 reverses the input, so the last input entry ends up first in
            // the returned list.
            list.add(0, viewLine);
            LogUtil.d(TAG, "divMessageLine2ItemView() view = " + viewLine.getItemView().describe());
        }
        return list;
    }

    final List<ViewMessageLine> convertMoreMessages(List<MessageStoreEntry> messages) {
        List<ViewMessageLine> list = new ArrayList<ViewMessageLine>();
        for (int i = 0, size = messages.size(); i < size; i++) {
            MessageStoreEntry record = messages.get(i);
            long id = record.getId();
            MessageLine line = record.getLine();
            boolean isRead = record.isRead();
            long diff;
            //通过对比当前消息和上一条消息是否相隔两分钟来确实是否显示时间
            boolean showTime;

            // A single entry, or a null messageLines, always shows its time.
            if (messages.size() > 1 && messageLines != null) {
                if (i == messages.size() - 1) {
                    // For the batch's last entry, system conversations always show the time.
                    // Otherwise the gap runs from the last line now shown to this entry, and no
                    // time is shown when fewer than two lines are on screen.
                    if (target.getType() == ConversationTarget.Type.SYSTEM) {
                        showTime = true;
                    } else {
                        Date date1;
                        if (messageLines.size() > 1) {
                            date1 = messageLines.get(messageLines.size() - 1).getMessage().getTime();
                        } else {
                            date1 = null;
                        }
                        Date date2 = null;
                        if (messages.size() > 1) {
                            date2 = messages.get(messages.size() - 1).getLine().getMessage().getTime();
                        }
                        if (date1 != null && date2 != null) {
                            // Same minutes-only gap as in convertHistory, here entry time minus
                            // shown line time.
                            diff = (date2.getTime() - date1.getTime()) % (24 * 60 * 60 * 1000) % (60 * 60 * 1000) / (60 * 1000);
                            showTime = diff > 2 ? true : false;
                        } else {
                            showTime = false;
                        }
                    }
                } else {
                    // Other entries are compared with the entry after them in the batch.
                    Date date1 = line.getMessage().getTime();
                    Date date2 = null;
                    if (messages.size() > i + 1) {
                        date2 = messages.get(i + 1).getLine().getMessage().getTime();
                    }
                    if (date2 != null) {
                        diff = (date1.getTime() - date2.getTime()) % (24 * 60 * 60 * 1000) % (60 * 60 * 1000) / (60 * 1000);
                        showTime = diff > 2 ? true : false;
                    } else {
                        showTime = false;
                    }
                }
            } else {
                showTime = true;
            }
            ViewMessageLine viewLine = new ViewMessageLine(line.isComing(), showTime, line.getMessage(), this, id, isRead, true, getApplicationContext());
            viewLine.setType(target.getType());
            // Reversed as in convertHistory, so the returned list runs opposite to the input.
            list.add(0, viewLine);
            LogUtil.d(TAG, "moreMessageLine2ItemView() view = " + viewLine.getItemView().describe());
        }
        LogUtil.d(TAG, "moreMessageLine2ItemView() lines = " + list.size());
        return list;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The bottom view gets every result, cancelled ones included, before the result code is
        // checked.
        bottomView.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // Request 100 returns a ChatMessage; it is shown only when flagged for this conversation
        // or a reload, while the toast appears whenever data is present, even if no line was
        // added.
        if (requestCode == 100 && data != null) {
            ChatMessage chatMessage = (ChatMessage) data.getSerializableExtra("chatMessage");
            Boolean isCurrentTarget = data.getBooleanExtra("is_current_target", false);
            Boolean isReload = data.getBooleanExtra("is_reload", false);
            if ((isCurrentTarget || isReload) && chatMessage != null) {
                createSendLine(chatMessage, 0);
            }
            if (chatMessage != null && chatMessage.isSend()) {
            }
            ToastUtils.showShortText("已发送");
        }
    }



    /**
     * Static, so entries outlive one screen; keyed by the receipt id from
     * conversation.sendMessage. onBackPressed replaces it with an empty map.
     */
    static ConcurrentHashMap<String, ResendMessageLine> resendLines = new ConcurrentHashMap<String, ResendMessageLine>();

    @Override
    public void onReceipt(ReceiptMessage receipt) {
        try {
            // Receipts for packets not in the map are ignored, and removing the entry first makes
            // a repeated receipt do nothing.
            ResendMessageLine resendLine = resendLines.get(receipt.getPacketID());
            if (resendLine != null) {
                resendLines.remove(receipt.getPacketID());
                ViewMessageLine viewMessageLine = resendLine.getViewMessageLine();
                viewMessageLine.setSend(true);
                chatAdapter.markSent(viewMessageLine);
            }
        } catch (Exception e) {
            // A failure while marking is only printed and does not propagate.
            e.printStackTrace();
        }
    }

    /**
     * 收到消息
     * @param message
     * 收到新消息后更新界面
     */
    @Override
    public void onMessage(final InstantMessage message) {
        // Incoming lines are marked coming and unread; whether a time divider shows depends on the
        // lines already present.
        boolean showTime = ChatMessageUtils.needShowTime(this.messageLines, message);
        ViewMessageLine viewLine = new ViewMessageLine(true, showTime, message, this, message.getId(), false, true, getApplicationContext());
        viewLine.setType(target.getType());
        // The first line of an empty screen creates the adapter over messageLines; later lines go
        // through the adapter.
        if (chatAdapter == null) {
            this.messageLines.add(viewLine);
            chatAdapter = new ChatMessageAdapter(this, this.messageLines);
            listView.setAdapter(chatAdapter);
            listView.setSelection(listView.getBottom());
        } else {
            chatAdapter.addLine(viewLine);
        }
        // The count is one past the last index, which scrolls to the end.
        listView.smoothScrollToPosition(chatAdapter.getCount());
        LogUtil.d(TAG, "messageArrived() viewLine = " + viewLine.getItemView().describe());
        LogUtil.d(TAG, "messageArrived() lines = " + chatAdapter.getCount());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping any row only closes the keyboard and input panels; the row gets no other action.
        KeyboardUtils.hideKeyboard(this);
        bottomView.hidePanels();
    }

    @Override
    public void playVoice(boolean current, ViewMessageLine line, long id, AnimationDrawable anim) {
        // Playing an unread line that is not the current one marks it read both in the
        // conversation store and in the adapter.
        if (!current && !line.isRead()) {
            conversation.readMessage(id);
            chatAdapter.markRead(line);
        }

        final ChatMessage chatMessage = (ChatMessage) line.getMessage();
        final AudioContent ac = (AudioContent) chatMessage.getContent();
        playingAnimation = anim;
        if (line.isComing()) {
            // Incoming audio is downloaded first; AudioPlayCallback gets the id and animation for
            // playback.
            chatManager.downloadResource(ac.getResource(), ThreadPool.wrapListener(new AudioPlayCallback(ChatActivityMessage.this, id, anim)));
        } else {
            // Resource is ";"-separated. The first part is a local path and the last is loaded
            // when that file is missing (sending leaves only the remote name).
            String[] urls = ac.getResource().split(";");
            File mp3 = new File(urls[0]);
            anim.start();
            // Any voice already playing is stopped before the new one starts.
            com.mivira.skysay.ui.widget.record.VoicePlayer.stop();
            if (mp3.exists()) {
                com.mivira.skysay.ui.widget.record.VoicePlayer.getInstance().play(urls[0], anim, getApplicationContext());
            } else {
                // With no ";" the array has one element, so the download uses the same string as
                // the missing local path.
                chatManager.downloadResource(urls[urls.length - 1], ThreadPool.wrapListener(new AudioPlayCallback(ChatActivityMessage.this, id, anim)));
            }

        }
    }

    @Override
    public void onPanelShow() {

    }

    @Override
    public void sendImage(File image, boolean sendRaw) {
        if (image != null) {
            imageFile = image;
            try {
                // The compressed cached copy is preferred, sent with the width and height of its
                // decoded bitmap.
                Bitmap bitmap = BitmapUtils.compressFile(image);
                File cachedImage = BitmapUtils.findCachedImage(image.getName());

                if (bitmap != null && cachedImage != null) {
                    chatManager.uploadImage(cachedImage, bitmap.getWidth(), bitmap.getHeight(), "image/jpg", sendRaw,
                            ThreadPool.wrapListener(new ContentCallback(this)));
                } else {
                    // Otherwise the original file is sent with sizes taken from
                    // decodeFileScaled(image, 480, 800); if that also returns null, nothing is
                    // uploaded and no toast is shown.
                    Bitmap bitmap2 = BitmapUtils.decodeFileScaled(image, 480, 800);
                    if (bitmap2 != null) {
                        chatManager.uploadImage(image, bitmap2.getWidth(), bitmap2.getHeight(), "image/jpg", sendRaw,
                                ThreadPool.wrapListener(new ContentCallback(this)));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Only an exception leads to the failure toast.
                ToastUtils.showShortText("发送失败");
            }
        }
    }


    /**
     * Builds, sends, archives and shows one outgoing message, and returns whether the conversation
     * accepted it.
     */
    private boolean sendContent(MessageContent content) {
        String receiptId = "";
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setContent(content);
        // Stamped with server time converted to local time, not the device clock.
        chatMessage.setTime(ServerTimeTask.toLocalDate(ServerTimeTask.currentTime()));
        String userName = BaseApp.getInstance().getUserContext().getUserName();
        chatMessage.setUserName(userName);
        chatMessage.setSend(true);
        // Stays -1 for any content that is not audio.
        int duration = -1;
        try {
            if (content instanceof AudioContent) {
                duration = (int) (((AudioContent) content).getDuration());
            }
            boolean toDiskCache = false;
            if (content instanceof ResourceContent) {
                String image = ((ResourceContent) content).getResource();
                String[] urls = image.split(";");
                // A resource that is only a local path (its upload failed) is kept unsent (send =
                // false) and is not passed to the conversation.
                if (urls.length == 1 && new File(urls[0]).isAbsolute()) {
                    chatMessage.setSend(false);
                    toDiskCache = true;
                }
            }
            chatMessage.setPeer(target.getIdentity());
            if (!toDiskCache) {
                // An empty receipt id counts as not sent.
                receiptId = conversation.sendMessage(chatMessage, true);
                chatMessage.setSend(!TextUtils.isEmpty(receiptId));
            }
        } catch (Exception e) {
            // A failure leaves the message unsent; finally still shows and archives it.
            chatMessage.setSend(false);
            LogUtil.debugMsg(e.getMessage());
            if (e instanceof MessagingException) {
                LogUtil.debugMsg(e.getMessage());
            }

        } finally {
            // finally runs on success, failure and local-only content alike, so each gets a list
            // line and an archive record.
            MessageArchiver al = BaseApp.getInstance().getUserContext().getMessageArchiver();
            ViewMessageLine line = createSendLine(chatMessage, duration);
            al.recordMessage(chatMessage, Long.toString(ServerTimeTask.currentTime()), false);
            // Only accepted messages are registered to wait for a receipt.
            if (chatMessage.isSend()) {
                ResendMessageLine resendLine = new ResendMessageLine();
                resendLine.setReceiptId(receiptId);
                resendLine.setViewMessageLine(line);
                resendLines.put(receiptId, resendLine);
                // Pending until the receipt arrives: onReceipt marks the line sent.
                line.setSend(false);
                if (delayHandler != null) {
                    // The queued check is removed before re-posting, so a new send replaces it
                    // instead of adding a second.
                    delayHandler.removeCallbacks(retryRunnable);
                    scheduleRetry();
                }
            }
        }
        // Returns the message's flag, not the line's: an accepted message returns true although
        // its line was just set pending.
        return chatMessage.isSend();
    }

    /**
     * Sends content that is ready (uploaded or resent) as a new message.
     */
    void showImage(MessageContent content) {
        sendContent(content);
    }

    /**
     * Shows a message whose sending ended: a negative result adds it back as a failed line.
     */
    void sendResult(ChatMessage message, int result) {
        // A result of 0 or more counts as sent; the same value is passed as createSendLine's
        // duration.
        message.setSend(result >= 0);
        createSendLine(message, result);
    }


    /**
     * Made while the activity is constructed, so it posts to that thread's looper.
     */
    Handler delayHandler = new Handler();

    public void scheduleRetry() {
        // Queues ResendCheckTask to run after AppConfig.timeoutShort milliseconds.
        delayHandler.postDelayed(retryRunnable, AppConfig.timeoutShort);
    }

    private Runnable retryRunnable = new ResendCheckTask(this);

    @Override
    public void sendAudio(String mp3FilePath, int duration) {
        // The upload result goes to ContentCallback, as for images.
        chatManager.uploadAudio(new File(mp3FilePath), duration, "audio/amr", true, ThreadPool.wrapListener(new ContentCallback(this)));
    }

    @Override
    public void sendText(String text) {
        String cleanedFlag = "";
        try {
            // Sensitive words are masked before sending; if masking throws, the text stays empty
            // and nothing is sent.
            cleanedFlag = BaseApp.getInstance().getUserContext().getCensorService().maskSensitive(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Empty input, or text masked to empty, is not sent.
        if (!TextUtils.isEmpty(cleanedFlag)) {
            sendContent(new TextContent(cleanedFlag));
        }
    }


    /**
     * Appends an outgoing line at the end of the list and returns it for the caller to track.
     */
    private ViewMessageLine createSendLine(ChatMessage msg, int duration) {
        boolean showTime = ChatMessageUtils.needShowTime(this.messageLines, msg);
        // The view id is the adapter count plus one (1 with no adapter), not a stored id: with 4
        // lines shown the new line gets 5. Outgoing lines are created as read.
        ViewMessageLine viewLine = new ViewMessageLine(false, showTime, msg, this,
                chatAdapter == null ? 1L : chatAdapter.getCount() + 1, true, true, getApplicationContext());
        viewLine.setSend(true);
        viewLine.setType(target.getType());
        if (chatAdapter == null) {
            this.messageLines.add(viewLine);
            chatAdapter = new ChatMessageAdapter(this, this.messageLines);
            listView.setAdapter(chatAdapter);
        } else {
            chatAdapter.addLine(viewLine);
        }
        listView.smoothScrollToPosition(chatAdapter.getCount());
        LogUtil.d(TAG, "sendMessage() viewLine = " + viewLine.getItemView().describe());
        LogUtil.d(TAG, "sendMessage() lines = " + chatAdapter.getCount());
        return viewLine;
    }

    @Override
    public void onBackPressed() {
        // A first press only closes an open panel.
        if (bottomView.isPanelShown()) {
            bottomView.hidePanels();
        } else {
            // Leaving saves the draft for next time and drops pending receipts, so onReceipt no
            // longer matches lines from this screen.
            deactivateConversation();
            saveTempMessage();
            LogUploader.uploadChatMessageLogs(TAG);
            resendLines = new ConcurrentHashMap<String, ResendMessageLine>();
            super.onBackPressed();
        }
    }

    protected void setBottomVisibility(int visibility) {
        bottomView.setVisibility(visibility);
    }

    protected void saveTempMessage() {
        // Saved even when the input is empty, stamped with the device time.
        ConversationMessage line = new ConversationMessage(bottomView.getMessage(),
                new Date());
        conversation.setTempMessage(line);
    }

    protected abstract void initViews();

    @Override
    protected void onDestroy() {
        unregisterHistoryReceiver();
        if (delayHandler != null) {
            // A null token removes every queued callback and message, including the retry check
            // and pending menu actions.
            delayHandler.removeCallbacksAndMessages(null);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        com.mivira.skysay.ui.widget.record.VoicePlayer.stop();
        if (resendDialog != null) {
            resendDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Only the animation is stopped on pause; the player itself is stopped in onDestroy.
        com.mivira.skysay.ui.widget.record.VoicePlayer.stopAnimation(playingAnimation);
        super.onPause();
    }

    @Override
    public void onLineLongClick(ViewMessageLine line, int pos) {
        // A long press offers a resend; ResendDialogClickListener receives the line and its
        // position.
        resendDialog.showTwoButtons(getString(R.string.dialog_resend_sure), getString(R.string.dialog_resend), new ResendDialogClickListener(ChatActivityMessage.this, line, pos),
                getString(R.string.cancel), new DismissClickListener(ChatActivityMessage.this));
    }

    @Override
    public void onLineMenuClick(ViewMessageLine data, int what) {
        // Menu actions go through the handler, so they run after this callback returns.
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = data;
        handler.sendMessage(msg);
    }

    @Override
    public void onLineClick(final ViewMessageLine line) {
        if (line != null) {
            // Removes the line from storage and from the list, then sets the conversation's last
            // message from the line now last.
            conversation.removeMessage(line.getMessage().getId());
            chatAdapter.removeLine(line);
            ChatMessage latestMessage;
            // With no lines left, or a last line that is not a ChatMessage, a blank message is
            // used.
            if (messageLines.isEmpty()) {
                latestMessage = createEmptyMessage();
            } else {
                InstantMessage latest = messageLines.get(messageLines.size() - 1).getMessage();
                if (latest instanceof ChatMessage) {
                    latestMessage = (ChatMessage) latest;
                } else {
                    latestMessage = createEmptyMessage();
                }
            }
            conversation.updateConversationLastMessage(latestMessage);
        }
    }

    private ChatMessage createEmptyMessage() {
        ChatMessage message = new ChatMessage();
        // A single space as content; the time comes from the device clock, unlike sendContent's
        // server time.
        TextContent content = new TextContent(" ");
        message.setPeer(target.getIdentity());
        message.setGroupMessage(target.getType() == ConversationTarget.Type.GROUP);
        message.setContent(content);
        message.setTime(Calendar.getInstance().getTime());
        return message;
    }

}
