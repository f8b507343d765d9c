/*
 * Turns incoming chat messages into in-app broadcasts and status-bar alerts. When the conversation
 * is not active or the app process is not at foreground importance, onMessageReceived broadcasts a
 * history-list update inside the app's package. It then asks shouldNotify whether sound and
 * vibration are wanted and passes that flag to showNotification, which either only rings and
 * vibrates while the message list is on screen or posts a notification that opens the matching
 * chat screen. A false flag only silences the notification; it is still posted.
 * onConversationChanged broadcasts a delete of that conversation's history entry, and settings are
 * read from the current account's UserSettingsStorage on every call.
 */
package com.mivira.skysay.service;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivira.appservice.conversation.Conversation;
import com.mivira.appservice.conversation.ConversationListener;
import com.mivira.appservice.conversation.ConversationTarget;
import com.mivira.appservice.entity.PromptSet;
import com.mivira.appservice.entity.UserSetEntity;
import com.mivira.appservice.relation.storage.UserSettingsStorage;
import com.mivira.appservice.util.UserNames;
import com.mivira.skysay.R;
import com.mivira.skysay.base.ActivityStack;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.entity.message.HistoryMessageEntity;
import com.mivira.skysay.ui.activity.IMMainActivity;
import com.mivira.skysay.ui.activity.chat.GroupChatActivity;
import com.mivira.skysay.ui.activity.chat.ServiceContentActivity;
import com.mivira.skysay.ui.activity.chat.UserChatActivity;
import com.mivira.skysay.ui.activity.sip.SipAudioUtil;
import com.mivira.skysay.ui.fragment.MessageFragment;
import com.mivira.skysay.utils.NotificationTracker;
import com.mivira.skysay.utils.log.LogUtil;
import com.mivira.skysay.utils.session.LoginSession;
import com.mivira.skysay.utils.session.StorageProvider;
import com.mivira.spi.messaging.InstantMessage;
import com.mivira.spi.messaging.message.ChatMessage;
import com.mivira.spi.messaging.message.content.ArticleContent;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConversationNotifier implements ConversationListener {

    @Override
    public void onMessageReceived(Conversation conversation, InstantMessage instantMessage) {
        BaseApp app = BaseApp.getInstance();
        // isAppInForeground returns true when the process is not at foreground importance, so this
        // block runs for every message while the app is in the background, and while it is in
        // front only for conversations that are not active.
        if(!conversation.isActive() || ConversationNotifier.isAppInForeground(app)){
            HistoryMessageEntity entity = new HistoryMessageEntity();
            String lastMsg = conversation.getLastMessage().getContent();
            // The lazy group matches each [...] segment separately, and every 'w' inside it is
            // dropped. Each replace hits every occurrence of the captured text anywhere in the
            // message. Example: 'ok [w3]' becomes 'ok [3]'.
            Pattern pattern = Pattern.compile("\\[(.*?)\\]");
            Matcher bg = pattern.matcher(lastMsg);
            while (bg.find()) {
                String sb = bg.group(1);
                lastMsg = lastMsg.replace(sb, sb.replace("w", ""));
            }
            entity.setLastMessage(lastMsg);
            entity.setDate(conversation.getLastMessage().getTime());
            entity.setCount(conversation.getUnreadCount());
            entity.setTarget(conversation.getTarget());

            Intent unreadMessageIntent = new Intent();
            String json = new Gson().toJson(entity);
            unreadMessageIntent.putExtra("conversation", json);
            unreadMessageIntent.setAction("com.mivira.skysay.update.history.message");
            // setPackage limits delivery to receivers inside this app's own package.
            unreadMessageIntent.setPackage(app.getPackageName());
            BaseApp.getInstance().sendBroadcast(unreadMessageIntent);

            // The flag only decides sound and vibration; showNotification still acts on its own
            // checks when it is false.
            boolean needNotification = shouldNotify(conversation);
            showNotification(conversation, needNotification, instantMessage);
        }
    }

    /**
     * 判断当前是否已经切换到<code>MessageFragment</code>.
     *
     * @return 是否
     */
    private boolean isMessageFragmentVisible() {
        final ActivityStack activityStack = BaseApp.getInstance().getActivityStack();
        if (activityStack != null) {
            Activity topActivity = null;
            // An exception from peekActivity is printed and leaves topActivity null, so the method
            // returns false.
            try {
                topActivity = activityStack.peekActivity();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (topActivity != null) {
                // True only when the top activity is IMMainActivity and its current fragment is a
                // MessageFragment; any other activity or fragment gives false.
                if (topActivity instanceof IMMainActivity) {
                    IMMainActivity imActivity = (IMMainActivity) topActivity;
                    Fragment fragment = imActivity.getCurrentFragment();
                    if (fragment != null && fragment instanceof MessageFragment) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private boolean shouldNotify(Conversation conv) {
        String account = LoginSession.getAccount();
        UserSettingsStorage writeStore = StorageProvider.getUserStorage(account);
        // With no settings store for the account, the method falls through to true, so alerts stay
        // on.
        if (writeStore != null) {
            UserSetEntity entity = writeStore.getOrCreateSettings();
            // With reminders switched off, every conversation is silenced before quiet hours or
            // per-target settings are checked.
            if (!entity.isRemind()) {
                return false;
            }

            //勿扰模式检查
            if (entity.isNotiToggle()) {
                String start = entity.getNotiToggleStartTime();
                String end = entity.getNotiToggleEndTime();
                // Only the hour before ':' is used, so '22:30' counts as 22; a non-numeric hour
                // makes Integer.valueOf throw NumberFormatException out of this method.
                int s = Integer.valueOf(start.split(":")[0]);
                int e = Integer.valueOf(end.split(":")[0]);
                // Equal start and end hours are treated as quiet all day.
                if (s == e) {
                    return false;
                }
                Calendar calendar = Calendar.getInstance();
                // The current hour is read in fixed GMT+8, not in the device's zone.
                calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
                double h = calendar.get(Calendar.HOUR_OF_DAY);
                int m = calendar.get(Calendar.MINUTE);
                // Any minute past the hour lifts h above that whole hour. With an end hour of 7,
                // 07:00 is still quiet and 07:05 is not.
                if (m > 0) {
                    h += 0.1;
                }

                //如果开始时间大于结束时间，则跨天，那么[0,结束时间] + [开始时间,24] 都不提醒
                //如果开始时间小于结束时间，则在[开始时间,结束时间]不提醒
                if ((e < s) ? (h <= e || h >= s) : (h >= s && h <= e)) {
                    return false;
                }
            }


            // The prompt setting is looked up per target identity; a missing entry leaves alerts
            // on.
            PromptSet set = StorageProvider.getPromptStorage().getPrompt(conv.getTarget().getIdentity());
            if (set != null) {
                if (!set.isPrompt()) {
                    return false;
                }
            }
        } else {
            return true;
        }

        return true;
    }

    @Override
    public void onConversationChanged(Conversation conversation) {
        HistoryMessageEntity entity = new HistoryMessageEntity();
        entity.setTarget(conversation.getTarget());

        Intent deleteMessageIntent = new Intent();
        String json = new Gson().toJson(entity);
        deleteMessageIntent.putExtra("conversation", json);
        deleteMessageIntent.setAction("com.mivira.skysay.delete.history.message");
        deleteMessageIntent.setPackage(BaseApp.getInstance().getPackageName());
        BaseApp.getInstance().sendBroadcast(deleteMessageIntent);
    }

    private void showNotification(Conversation conversation, boolean alert, InstantMessage msg) {
        Context context = BaseApp.getInstance();

        // A null message posts nothing and plays nothing.
        if(msg != null) {
            // App at foreground importance, screen on and the message list showing: only ringtone
            // and vibration, when the alert flag allows them, as the settings choose.
            if (isMessageFragmentVisible() && isScreenOn() && !isAppInForeground(context)) {
                String account = LoginSession.getAccount();
                UserSettingsStorage setting = StorageProvider.getUserStorage(account);
                // When alert is false this branch does nothing at all, and no notification is
                // posted while the list is on screen.
                if (alert && setting != null) {
                    UserSetEntity entity = setting.getOrCreateSettings();
                    if (entity != null) {
                        if (entity.isVoice()) {
                            SipAudioUtil.toggleRingtone(context, true, true);
                        }
                        if (entity.isShake()) {
                            SipAudioUtil.vibrateOnce(context);
                        }
                    }
                }
            } else {
                ConversationTarget target = conversation.getTarget();
                // This value is used only as the PendingIntent request code. The notification
                // itself is posted under the identity tag with the fixed id 18, so a new message
                // from the same target replaces that target's earlier notification.
                int notificationId = resolveNotificationId(target);
                String title = getNotificationTitle(context,target);
                String text = getNotificationText(context,conversation, target);
                // FLAG_UPDATE_CURRENT refreshes the extras of a matching existing PendingIntent
                // with the same request code, and FLAG_IMMUTABLE stops the intent from being
                // filled in later.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, buildChatIntent(context, target,msg),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                Notification statusNoti = buildNotification(title, alert);
                // setLatestEventInfo is gone since API 23: the builder adopts statusNoti and adds
                // the texts and the intent.
                statusNoti = Notification.Builder.recoverBuilder(context, statusNoti)
                        .setSmallIcon(statusNoti.icon)
                        .setChannelId(MiviRaChatService.CHANNEL_ID)
                        .setContentTitle(title)
                        .setContentText(text)
                        .setContentIntent(pendingIntent)
                        .build();
                NotificationManager notificationManager =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(target.getIdentity(), 18,statusNoti);
                // The same tag and id pair used to post is recorded in NotificationTracker.
                NotificationTracker.getInstance().addNotification(target.getIdentity(), 18);
            }
        }
    }

    /**
     * 获得对于一个<code>ConversationTarget</code>的通知的ID.
     * @param target 目标
     * @return 通知的ID
     */
    private int resolveNotificationId(ConversationTarget target) {
        // The two service accounts get fixed ids -2 and -3. Other identities are parsed as an
        // integer from what UserNames.stripDomain returns. An empty identity or a result that does
        // not parse keeps -1, so all such targets share request code -1.
        String identity = target.getIdentity();
        int intId = -1;
        if (!TextUtils.isEmpty(identity)) {
            if ("public_account@service.example".equals(identity)) {
            	intId = -2;
            } else if ("service_account@service.example".equals(identity)) {
            	intId = -3;
            } else {
            	String num = UserNames.stripDomain(identity);
                try {
                    // Letters or a value beyond int range throw NumberFormatException, which is
                    // caught, logged, and leaves -1.
                    intId = Integer.valueOf(num);
                } catch (Throwable t) {
                    LogUtil.debugMsg(t.getMessage());
                }
            }
        }
        return intId;
    }

    private String getNotificationTitle(Context context,ConversationTarget target) {
        // SYSTEM targets get the schedule title string, and every other type gets the message
        // title.
        return target.getType() == ConversationTarget.Type.SYSTEM ? context.getString(R.string.conversation_schedule)
                : context.getString(R.string.conversation_message);
    }

    private String getNotificationText(Context context,Conversation conversation, ConversationTarget target) {
        String lastMessage = conversation.getLastMessage().getContent();
        if (target.getType() == ConversationTarget.Type.SYSTEM) {
            String keyword = context.getString(R.string.conversation_schedule_contains);
            // For SYSTEM targets, every occurrence of the conversation_schedule_contains string is
            // removed from the text; other types show the last message unchanged.
            if (lastMessage.contains(keyword)) {
                lastMessage = lastMessage.replace(keyword, "");
            }
        }
        return lastMessage;
    }

    /**
     * Builds an Intent that launches the chat activity for the target of a conversation.
     * @param context    Context reference
     * @param target     Target of Conversation
     * @param msg        The received message
     *
     * @return Intent for launch a chatActivity
     */
    private Intent buildChatIntent(Context context, ConversationTarget target, InstantMessage msg) {
        Intent intent = new Intent();
        // CLEAR_TOP finishes the activities above an existing instance of the chat screen instead
        // of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("notification",true);
        intent.putExtra("target", target);
        final ConversationTarget.Type targetType = target.getType();
        // A type with no case here leaves the intent with no class set.
        switch (targetType) {
            case USER:
                intent.setClass(context, UserChatActivity.class);
                break;
            case GROUP:
                intent.setClass(context, GroupChatActivity.class);
                break;
            case SYSTEM: {
                // For SYSTEM targets, msg must be a ChatMessage whose content is ArticleContent,
                // or these casts throw ClassCastException.
                ArticleContent articleContent = (ArticleContent) ((ChatMessage) msg).getContent();
                intent.putExtra("key_peer", msg.getPeer());
                intent.putExtra("key_url", articleContent.getArticleUrl());
                intent.putExtra("key_pushId", articleContent.getPushId());
                intent.setClass(context, ServiceContentActivity.class);
                break;
            }
        }
        return intent;
    }

    private Notification buildNotification(String contentTitle, boolean alert) {
        Date now = new Date();
        // The ticker text is the title and the timestamp is now; AUTO_CANCEL removes the
        // notification when it is tapped.
        Notification notification = new Notification(R.drawable.ic_launcher, contentTitle, now.getTime());
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        if (alert) {
            String account = LoginSession.getAccount();
            UserSettingsStorage setting = StorageProvider.getUserStorage(account);
            if (setting != null) {
                UserSetEntity entity = setting.getOrCreateSettings();
                if (entity.isVoice()) {
                    notification.defaults |= Notification.DEFAULT_SOUND;
                }
                if (entity.isShake()) {
                    // Vibration pattern: start at once, vibrate 500 ms, pause 500 ms, then a 0 ms
                    // pulse.
                    notification.vibrate = new long[]{0, 500, 500, 0};
                }
            } else {
                // With no settings store, an alerting notification gets both the default sound and
                // vibration.
                notification.defaults |= Notification.DEFAULT_SOUND;
                notification.vibrate = new long[]{0, 500, 500, 0};
            }
        }
        return notification;
    }

    /**
     * 判断设备屏幕是否处于开启状态.
     *
     * @return 是/否
     */
    private boolean isScreenOn() {
        final PowerManager powerManager = (PowerManager) BaseApp.getInstance().getSystemService(Context.POWER_SERVICE);
        return powerManager.isScreenOn();
    }

    /**
     * 自己的应用程序是否不处于前台.
     *
     * @param context 组件的上下文
     * @return 是否
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // Only the first process whose name equals the package name counts. If none matches, the
        // method returns false, which callers treat the same as foreground importance.
        for (RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                return appProcess.importance != RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
