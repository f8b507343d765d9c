/*
 * Checks that each kind of log reaches its path on the log server: a failed login, and a login
 * entry left pending in preferences. It also covers a chat log flushed by the home-key broadcast,
 * a track log from opening a service chat, a news log from an article screen, and an article entry
 * uploaded on demand. Each check polls the server store through logged, and two also wait for the
 * local pending list to empty. The steps share one session, so the order matters: the pending
 * login entry is queued before the login that uploads it, and chats come after login.
 */
package com.mivira.skysay.utils;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.mivira.appservice.conversation.ConversationTarget;
import com.mivira.appservice.util.AppConfig;
import com.mivira.skysay.R;
import com.mivira.skysay.TestApp;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.ui.activity.IMMainActivity;
import com.mivira.skysay.ui.activity.chat.ChatPeer;
import com.mivira.skysay.ui.activity.chat.ServiceChatActivity;
import com.mivira.skysay.ui.activity.chat.ServiceContentActivity;
import com.mivira.skysay.ui.activity.chat.UserChatActivity;
import com.mivira.stubserver.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Login logs (failed login; kept ones after the next login), chat logs on the home key, track, news and article logs. */
@RunWith(RobolectricTestRunner.class)
public class LogUploaderTest {
    private ChatPeer peer;

    @After
    public void tearDown() {
        TestApp.logout();
        if (peer != null) peer.close();
    }

    /**
     * Polls for up to 10 s until some body stored under the path contains every given part;
     * returns false on timeout.
     */
    private static boolean logged(String path, String... parts) {
        return TestApp.waitFor(() -> TestApp.servers().store().logsFor(path).stream()
                .anyMatch(b -> java.util.Arrays.stream(parts).allMatch(b::contains)), 10000);
    }

    @Test
    public void logsReachTheLogServer() throws Exception {
        String me = TestApp.newUser("Rita"), friend = TestApp.newUser("Sven");
        ChatPeer.makeFriends(me, friend);
        peer = new ChatPeer(friend);
        // Even with the wrong password, the attempt must be logged with the user name.
        TestApp.typeLogin(me, "wrong1");
        assertTrue("failed login log", logged("sso/saveLoginLog", me));

        // Queued before the successful login, which must upload the entry and then clear the list.
        PreferenceUtils.appendToList(AppConfig.loginLogName, "{\"loginname\":\"" + me + "\",\"logMsg\":\"kept login\"}");
        IMMainActivity main = TestApp.login(me, "123456");
        assertTrue("kept login log", logged("sso/saveLoginLog", "kept login"));
        assertTrue(TestApp.waitFor(() -> PreferenceUtils.getList(AppConfig.loginLogName).isEmpty(), 5000));

        UserChatActivity chat = ChatPeer.open(main, UserChatActivity.class,
                new ConversationTarget(ConversationTarget.Type.USER, Store.jid(friend)));
        ((EditText) chat.findViewById(R.id.chat_msg)).setText("logged text");
        chat.findViewById(R.id.chat_send).performClick();
        // Waits until the send has left an entry in the message archiver, so the home-key flush
        // has something to upload.
        assertTrue(TestApp.waitFor(() -> !BaseApp.getInstance().getUserContext().getMessageArchiver().getAllLogs().isEmpty(), 5000));
        // ACTION_CLOSE_SYSTEM_DIALOGS with reason "homekey" is what Android broadcasts on the home
        // key; the app must upload its chat logs and then clear them.
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        assertTrue("chat log on home key", logged("sso/saveAppMsgLog", "\"AppMsgLogEntity\"", "logged text"));
        assertTrue(TestApp.waitFor(() -> BaseApp.getInstance().getUserContext().getMessageArchiver().getAllLogs().isEmpty(), 5000));

        ChatPeer.open(main, ServiceChatActivity.class,
                new ConversationTarget(ConversationTarget.Type.SYSTEM, "public_account@service.example"));
        assertTrue("track log", logged("tracklog/saveLog", "\"TrackLogEntity\"", "AndroidPublicArticleTrack"));
        // Other activities may be started first, so the loop skips intents until it finds the
        // article screen or none arrives within 5 s.
        ServiceContentActivity.start(main, "public_account@service.example", "http://portal.example:8080/h5/a.html", 4601);
        Intent article;
        do {
            article = TestApp.nextStartedActivity(5000);
        } while (article != null && !TestApp.started(article, ServiceContentActivity.class));
        // Robolectric does not launch started intents, so the article activity is built and set up
        // from the intent, which makes it log id 4601.
        Robolectric.buildActivity(ServiceContentActivity.class, article).setup();
        assertTrue("news log", logged("newslog/saveLog", "\"NewsLogEntity\"", "4601"));

        // An entry queued in the article list is sent by the explicit uploadPendingLogs call.
        PreferenceUtils.appendToList(AppConfig.articleLogName, "news/read article");
        LogUploader.uploadPendingLogs();
        assertTrue("article log", logged("biztalklog/saveLog", "news", "read article"));
    }
}
