/*
 * Reads a presence packet given as UTF-8 XML bytes and turns it into the localized offline or
 * online text.
 */
package com.mivira.skysay.utils.session;

import android.content.Context;
import android.util.Xml;

import com.mivira.skysay.R;

import java.io.ByteArrayInputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * 在线状态解析
 * <p>
 * 状态包的解析器
 * </p>
 *
 */
public class PresenceParser {

    /**
     * 解析状态包
     * <p>
     * 如果包含 {@code <status>Unavailable</status>} ，则表示用户已经下线，
     * 否则表示为在线。
     * </p>
     *
     * @return 离线或在线的状态文字
     */
    public static String parsePresence(Context context, byte[] presenceBytes) throws Exception {
        ByteArrayInputStream stream = new ByteArrayInputStream(presenceBytes);
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(stream, "utf-8");
        int eventType = parser.getEventType();

        // Pull events are walked to the end of the document. The first status element whose text
        // is exactly "Unavailable" ends the walk with the offline text; a packet with no such
        // element, or with any other status text, yields online.
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    if ("status".equals(parser.getName())) {
                        // nextText moves the parser onto the matching end tag, so the following
                        // next() call resumes after this element. Malformed XML makes the parser
                        // throw, and the exception reaches the caller.
                        String status = parser.nextText();
                        if (status.equals("Unavailable")) {
                            return context.getResources().getString(R.string.friend_offline);
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    break;
            }

            eventType = parser.next();
        }

        return context.getResources().getString(R.string.friend_online);
    }

}
