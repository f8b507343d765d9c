/*
 * Keeps a process-wide list of posted notifications as tag and id pairs, so cancelAll can cancel
 * each of them through NotificationManager. addNotification appends and removeNotification drops
 * entries; the single instance is created lazily on the first getInstance call.
 */
package com.mivira.skysay.utils;

import android.app.NotificationManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息提醒追踪器。
 */
public class NotificationTracker {
    private static NotificationTracker instance = null;

    private List<NotificationEntry> notifications = new ArrayList<NotificationEntry>();

    private NotificationTracker(){
    }

    public static NotificationTracker getInstance(){
        if(instance == null){
            instance = new NotificationTracker();
        }
        return instance;
    }

    public void addNotification(String tag,int id){
        NotificationEntry entry = new NotificationEntry(tag,id);
        notifications.add(entry);
    }

    public void removeNotification(String tag){
        NotificationEntry target = null;
        // The loop keeps going after a match, so only the last entry with this tag is removed and
        // earlier duplicates stay.
        for(NotificationEntry entry:notifications){
            if(entry.getTag().equals(tag)){
                target = entry;
            }
        }
        if(target!=null){
            notifications.remove(target);
        }
    }

    public void cancelAll(Context context){
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Entries are not removed after cancelling, so a later call cancels the same tag and id
        // pairs again.
        for(NotificationEntry entry:notifications){
            notificationManager.cancel(entry.getTag(),entry.getId());
        }
    }

    private class NotificationEntry{
        private String tag;
        private int id;

        public NotificationEntry(String tag,int id){
            this.tag = tag;
            this.id = id;
        }

        public String getTag() {
            return tag;
        }

        public int getId() {
            return id;
        }
    }
}
