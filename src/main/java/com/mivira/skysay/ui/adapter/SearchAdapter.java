/*
 * Shows search results grouped under letter headers, with the keyword coloured in each name.
 * getView shows a header only when an entry's type letter differs from the previous entry's. It
 * highlights the first match of the keyword in upper case, or else in lower case, and picks the
 * icon source from the type letter. Private groups with an empty logo use a local logo file or an
 * asynchronous load; all other entries go through ImageHelper by contact type. updateFriends swaps
 * the list and keyword together and redraws.
 */
package com.mivira.skysay.ui.adapter;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mivira.appservice.group.GroupHandle;
import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.entity.FriendInfo;
import com.mivira.skysay.utils.BitmapUtils;
import com.mivira.skysay.utils.GroupIconUtils;
import com.mivira.skysay.utils.comparator.FriendTypeComparator;
import com.mivira.skysay.utils.image.ImageHelper;
import com.mivira.spi.entity.OpennessType;

import java.io.File;
import java.util.List;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.ButterKnife;
import butterknife.InjectView;

/**
 * 搜索适配器
 *
 */
public class SearchAdapter extends BaseAdapter {

    private List<FriendInfo> friends;
    private Activity activity;
    private String keyword;
    /**
     * This is rebuilt on every getView call and handed to the TextView, so it only ever holds the
     * most recent row's text.
     */
    private SpannableStringBuilder highlightedName;
    /**
     * A single span is created in the constructor and reused for every row's highlight.
     */
    private ForegroundColorSpan highlightSpan;

    public SearchAdapter(Activity activity, List<FriendInfo> persons, String keyword) {
        this.activity = activity;
        this.friends = persons;
        this.keyword = keyword;
        highlightSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.main_blue));
    }

    @Override
    public int getCount() {
        // A null list counts as empty here, but getItem and getView index the list without that
        // check.
        return friends == null ? 0 : friends.size();
    }

    public void updateFriends(List<FriendInfo> friends,String keyword) {
        this.friends = friends;
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchAdapter.ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.item_search, parent, false);
            holder = new SearchAdapter.ViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (SearchAdapter.ViewHolder) convertView.getTag();
        }

        FriendInfo person = friends.get(position);

        // Position 0 always gets a header. Later rows depend on adjacent type letters, so entries
        // with the same letter must be next to each other to share one header.
        if (position != 0 && person.getTypeLetter().equals(friends.get(position - 1).getTypeLetter())) {
            holder.letterLy.setVisibility(View.GONE);
        } else {
            holder.letterLy.setVisibility(View.VISIBLE);
            holder.letterView.setText(person.getTypeLetter());
        }

        String name = person.getNickName();


        highlightedName = new SpannableStringBuilder(name);


        // The keyword is tried only fully upper-cased, then fully lower-cased, and must be
        // non-null. For example, keyword "ab" in the name "Abe": "AB" is not found, "ab" is not
        // found, so nothing is coloured.
        int index = name.indexOf(keyword.toUpperCase());
        if (index == -1) {
            index = name.indexOf(keyword.toLowerCase());
        }

        if (index != -1) {
            // The span covers keyword.length() characters from the match. For example, name
            // "Tabby" with keyword "ab": "AB" gives -1, "ab" gives 1, so characters 1 to 3 are
            // coloured.
            highlightedName.setSpan(highlightSpan, index, index + keyword.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        holder.nameView.setText(highlightedName);

        String type = person.getTypeLetter();

        // The type letter also selects the icon path. The group and service labels choose those
        // paths, and any other letter is treated as a friend.
        if (FriendTypeComparator.TYPE_GROUP_LABEL.equals(type)) {
            //查看公开还是私有  谁设置log 加载

            GroupHandle groupHandle = BaseApp.getInstance().getUserContext().getGroupManager().getGroup(person.getId());

            // Only private groups whose logo value is empty take the local-file path. Public
            // groups, and private groups that have a logo, go to ImageHelper with their icon.
            if (groupHandle.getGroupInfo(false).getOpennessType() == OpennessType.PRIVATE && TextUtils.isEmpty(groupHandle.getGroupInfo(false).getLogo())) {

                File logoFile = groupHandle.getLogoFile(groupHandle.getId(), groupHandle);

                // An existing file is decoded on the spot at the icon view's current width and
                // height. Otherwise loadGroupIconAsync is given the same file and the view to
                // fill.
                if (logoFile.exists()) {
                    holder.iconView.setImageBitmap(BitmapUtils.decodeFileScaled(logoFile, holder.iconView.getWidth(), holder.iconView.getHeight()));
                } else {
                    GroupIconUtils.loadGroupIconAsync(activity, groupHandle, holder.iconView,logoFile);
                }

            } else {
                ImageHelper.display(FriendInfo.CONTACTS_TYPE.TYPE_GROUP, person.getIcon(), holder.iconView);
            }

        } else if (FriendTypeComparator.TYPE_SERVICE_LABEL.equals(type)) {
            ImageHelper.display(FriendInfo.CONTACTS_TYPE.TYPE_SERVICE, person.getIcon(), holder.iconView);
        } else {
            ImageHelper.display(FriendInfo.CONTACTS_TYPE.TYPE_FRIEND, person.getIcon(), holder.iconView);
        }

        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.item_search_name)
        TextView nameView;
        @InjectView(R.id.item_search_icon)
        ImageView iconView;
        @InjectView(R.id.item_search_letter_ly)
        LinearLayout letterLy;
        @InjectView(R.id.item_search_letter)
        TextView letterView;
        final SearchAdapter adapter;

        public ViewHolder(SearchAdapter adapter, View view) {
            this.adapter = adapter;
            ButterKnife.inject(this, view);
        }
    }
}
