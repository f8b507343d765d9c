/*
 * Pull-parses the version descriptor as UTF-8 into a new VersionInfo, matching start tags by name
 * at any depth. Tags not listed are skipped, absent ones leave their defaults, and a repeated tag
 * overwrites the earlier value.
 */
package com.mivira.skysay.update;

import android.util.Xml;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class VersionInfoParser {
    public static VersionInfo parse(InputStream is) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(is, "utf-8");
        int eventType = parser.getEventType();
        VersionInfo info = new VersionInfo();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                // nextText needs a text-only element and leaves the parser on its end tag; the
                // ship branch skips that call, so known tags nested inside ship are still visited.
                case XmlPullParser.START_TAG:
                    if ("url".equals(parser.getName())) {
                        info.setUrl(parser.nextText());
                    } else if ("code".equals(parser.getName())) {
                        info.setCode(parser.nextText());
                    } else if ("name".equals(parser.getName())) {
                        info.setName(parser.nextText());
                    } else if ("description".equals(parser.getName())) {
                        info.setDescription(parser.nextText());
                    } else if ("wifi-ssid".equals(parser.getName())) {
                        info.setWifiSsid(parser.nextText());
                    } else if ("ship".equals(parser.getName())) {
                        // the ship tag is ignored
                    }else if ("force".equals(parser.getName())){
                        info.setForce(parser.nextText());
                    }else if ("image".equals(parser.getName())){
                        info.setImage(parser.nextText());
                    }else if("reconnect_timeout".equals(parser.getName())){
                            // A non-numeric value throws NumberFormatException out of parse; flags
                            // from setBill or setImage calls already made stay in AppConfig, and
                            // UpdateChecker keeps its previous VersionInfo.
                            info.setReconnectTimeout(Integer.parseInt(parser.nextText()));
                        }else if ("bill".equals(parser.getName())){
                            info.setBill(parser.nextText());
                        }
                    break;
            }
            eventType = parser.next();
        }
        return info;
    }
}
