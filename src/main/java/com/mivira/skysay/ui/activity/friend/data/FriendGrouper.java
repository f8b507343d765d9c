/*
 * Turns friends into list rows. group sorts a copy with the caller's comparator, walks runs of
 * equal getLetter values and slices each run into rows of at most ROW_SIZE, marking the run's
 * first row so it carries the header. The comparator must keep equal letters next to each other,
 * or a letter's section shows up more than once. Empty input gives data with no rows.
 */
package com.mivira.skysay.ui.activity.friend.data;

import com.mivira.appservice.entity.UserEntity;
import com.mivira.skysay.entity.FriendInfo;
import com.mivira.skysay.ui.widget.SectionLetters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts contacts and cuts them into list rows: one section per letter (or type name), three
 * contacts a row.
 */
public class FriendGrouper {

    private static final int ROW_SIZE = 3;

    /**
     * The class has no fields besides this instance, so callers share it.
     */
    private static final FriendGrouper INSTANCE = new FriendGrouper();

    public static FriendGrouper getInstance() {
        return INSTANCE;
    }

    public GroupedListViewData<FriendInfo> group(List<FriendInfo> friends, Comparator<FriendInfo> comparator) {
        // Sorting a copy leaves the caller's list in its own order.
        List<FriendInfo> sorted = new ArrayList<FriendInfo>(friends);
        Collections.sort(sorted, comparator);
        GroupedListViewData<FriendInfo> data = new GroupedListViewData<FriendInfo>();
        int start = 0;
        while (start < sorted.size()) {
            String section = sorted.get(start).getLetter();
            int end = start;
            // end stops at the first different letter; e.g. letters A,A,A,A,B give the A run 0..4,
            // which the loop below cuts into rows [0,3) and [3,4).
            while (end < sorted.size() && section.equals(sorted.get(end).getLetter())) {
                end++;
            }
            for (int i = start; i < end; i += ROW_SIZE) {
                // The subList view is copied so each row owns its own list.
                List<FriendInfo> row = new ArrayList<FriendInfo>(sorted.subList(i, Math.min(i + ROW_SIZE, end)));
                data.addRow(new GroupedListItem<FriendInfo>(section, i == start, row));
            }
            start = end;
        }
        return data;
    }

    /**
     * A sorted copy: by the section letter of the nickname ("#" last), then by nickname.
     */
    public static List<UserEntity> sortByLetter(List<UserEntity> users) {
        List<UserEntity> sorted = new ArrayList<UserEntity>(users);
        Collections.sort(sorted, new Comparator<UserEntity>() {
            @Override
            public int compare(UserEntity user1, UserEntity user2) {
                String letter1 = SectionLetters.getSectionLetter(user1.getNickName());
                String letter2 = SectionLetters.getSectionLetter(user2.getNickName());
                if (!letter1.equals(letter2)) {
                    // "#" sorts after every other letter whatever compareTo would say.
                    if ("#".equals(letter1)) return 1;
                    if ("#".equals(letter2)) return -1;
                    return letter1.compareTo(letter2);
                }
                return user1.getNickName().compareTo(user2.getNickName());
            }
        });
        return sorted;
    }
}
