/*
 * Opens a system service account's chat as a new user and follows one article from the chat list
 * to its web page and on to the account's settings. Server-side effects are checked through the
 * stub Store's logs. A tracklog entry must appear once the chat opens, and the newslog must grow
 * when the article page loads. The settings toggles are read back from StorageProvider's prompt
 * storage under the same account name.
 */
package com.mivira.skysay.ui.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.mivira.appservice.conversation.ConversationTarget;
import com.mivira.skysay.R;
import com.mivira.skysay.TestApp;
import com.mivira.skysay.utils.session.StorageProvider;
import com.mivira.stubserver.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Service account chat, an article page (ServiceContentActivity) and the service settings. */
@RunWith(RobolectricTestRunner.class)
public class ServiceChatActivityTest {
    /**
     * The target of the SYSTEM conversation, and also the key under which the prompt settings are
     * stored.
     */
    private static final String ACCOUNT = "public_account@service.example";

    @After
    public void tearDown() {
        TestApp.logout();
    }

    @Test
    public void serviceChatArticleAndSettings() {
        Store store = TestApp.servers().store();
        ServiceChatActivity chat = ChatPeer.open(TestApp.login(TestApp.newUser("Tess"), "123456"), ServiceChatActivity.class,
                new ConversationTarget(ConversationTarget.Type.SYSTEM, ACCOUNT));
        // A service chat hides the input bar.
        assertEquals(View.GONE, chat.findViewById(R.id.chat_bottom_view).getVisibility());
        assertTrue(TestApp.waitFor(() -> !store.logsFor("tracklog").isEmpty(), 5000));
        assertTrue(TestApp.waitFor(() -> ChatPeer.rows(chat) > 0, 5000));
        // The article is expected in the last row.
        View article = ChatPeer.row(chat, ChatPeer.rows(chat) - 1);
        assertEquals("Welcome aboard", ChatPeer.text(article, R.id.in_article_title));

        article.findViewById(R.id.in_article_ly).performClick();
        Intent open = TestApp.nextStartedActivity(2000);
        assertTrue(TestApp.started(open, ServiceContentActivity.class));
        // The count is taken before the page is built, so the wait below sees a rise caused by
        // this page.
        int newsLogs = store.logsFor("newslog").size();
        ServiceContentActivity page = Robolectric.buildActivity(ServiceContentActivity.class, open).setup().get();
        WebView web = page.findViewById(R.id.article_web);
        assertTrue(TestApp.waitFor(() -> "http://portal.example:8080/h5/article/1".equals(shadowOf(web).getLastLoadedUrl()), 5000));
        assertTrue(TestApp.waitFor(() -> store.logsFor("newslog").size() > newsLogs, 5000));

        page.getTitleBar().findViewById(R.id.rightImage1).performClick();
        Intent set = TestApp.nextStartedActivity(2000);
        assertTrue(TestApp.started(set, ServiceSetActivity.class));
        ServiceSetActivity settings = Robolectric.buildActivity(ServiceSetActivity.class, set).setup().get();
        // After one click each, the notification flag and the pin flag both read false for this
        // account.
        settings.findViewById(R.id.sdetail_new).performClick();
        assertFalse(StorageProvider.getPromptStorage().getPrompt(ACCOUNT).isPrompt());
        settings.findViewById(R.id.sdetail_top).performClick();
        assertFalse(StorageProvider.getPromptStorage().getPrompt(ACCOUNT).isTop());
        // The send button finishes the settings screen and also the article page beneath it.
        settings.findViewById(R.id.sdetail_send).performClick();
        assertTrue(settings.isFinishing());
        assertTrue(page.isFinishing());
    }
}
