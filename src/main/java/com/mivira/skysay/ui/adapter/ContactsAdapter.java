/*
 * Shows contacts as rows of up to three FriendInfo entries taken from GroupedListViewData. Each
 * row item carries its group name and a flag saying whether it starts its group, and that flag
 * decides the letter header. getView hides all three slots, fills as many as the row holds
 * (preferring the remark over the nickname), loads each avatar through loadIcon, and then binds a
 * click listener to each slot. Private groups without a logo get their avatar from a local logo
 * file or an asynchronous generator; every other avatar goes through ImageHelper.
 */
package com.mivira.skysay.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;

import com.mivira.appservice.group.GroupHandle;
import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.entity.FriendInfo;
import com.mivira.skysay.entity.FriendInfo.CONTACTS_TYPE;
import com.mivira.skysay.ui.activity.friend.data.GroupedListItem;
import com.mivira.skysay.ui.activity.friend.data.GroupedListViewData;
import com.mivira.skysay.utils.BitmapUtils;
import com.mivira.skysay.utils.GroupIconUtils;
import com.mivira.skysay.utils.image.ImageHelper;
import com.mivira.spi.entity.OpennessType;

import java.io.File;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.ButterKnife;
import butterknife.InjectView;

public class ContactsAdapter extends BaseAdapter implements SectionIndexer {

    Context context;
    /**
     * Source of rows. getCount and getItem delegate to it, so it must be set before the list asks
     * for rows.
     */
    GroupedListViewData<FriendInfo> groupedData;

    public ContactsAdapter(Context context, GroupedListViewData<FriendInfo> groupedData) {
        this.context = context;
        this.groupedData = groupedData;
    }

    /**
     * Swaps the data source reference and triggers a redraw.
     */
    public void setGroupedData(GroupedListViewData<FriendInfo> groupedData) {
        this.groupedData = groupedData;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return groupedData.getCount();
    }

    @Override
    public Object getItem(int position) {
        return groupedData.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactsAdapter.ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_contacts, parent, false);
            holder = new ContactsAdapter.ViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ContactsAdapter.ViewHolder) convertView.getTag();
        }
        // All slots start hidden so a recycled row never shows entries from the row it last
        // displayed. The branches below show again only the slots in use.
        holder.contactsLy1.setVisibility(View.INVISIBLE);
        holder.contactsLy2.setVisibility(View.INVISIBLE);
        holder.contactsLy3.setVisibility(View.INVISIBLE);
        GroupedListItem<FriendInfo> groupedListItem = groupedData.getItem(position);
        // A null row item leaves all slots hidden and binds no listeners.
        if (groupedListItem != null) {
            // Only a group's first row shows the letter header and divider.
            if (groupedListItem.isFirst()) {
                holder.letter.setVisibility(View.VISIBLE);
                holder.line.setVisibility(View.VISIBLE);
                holder.letter.setText(groupedListItem.getGroupName());
            } else {
                holder.letter.setVisibility(View.GONE);
                holder.line.setVisibility(View.GONE);
            }
            int m = groupedListItem.getSize();
            // The slot count picks the branch: 3 fills slots one to three, and 2 fills slots one
            // and two.
            if (m == 3) {
                FriendInfo item1 = groupedListItem.get(0);
                holder.contactsLy1.setVisibility(View.VISIBLE);
                // The remark wins when present; a null or empty remark falls back to the nickname.
                if (TextUtils.isEmpty(item1.getRemark())) {
                    holder.nameView1.setText(item1.getNickName());
                } else {
                    holder.nameView1.setText(item1.getRemark());
                }
                loadIcon(holder.iconView1, item1.getIcon(), item1.getId(), item1.getType());
                FriendInfo item2 = groupedListItem.get(1);
                holder.contactsLy2.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(item2.getRemark())) {
                    holder.nameView2.setText(item2.getNickName());
                } else {
                    holder.nameView2.setText(item2.getRemark());
                }
                loadIcon(holder.iconView2, item2.getIcon(), item2.getId(), item2.getType());

                FriendInfo item3 = groupedListItem.get(2);
                holder.contactsLy3.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(item3.getRemark())) {
                    holder.nameView3.setText(item3.getNickName());
                } else {
                    holder.nameView3.setText(item3.getRemark());
                }
                loadIcon(holder.iconView3, item3.getIcon(), item3.getId(), item3.getType());
            } else if (m == 2) {
                FriendInfo item1 = groupedListItem.get(0);
                holder.contactsLy1.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(item1.getRemark())) {
                    holder.nameView1.setText(item1.getNickName());
                } else {
                    holder.nameView1.setText(item1.getRemark());
                }
                loadIcon(holder.iconView1, item1.getIcon(), item1.getId(), item1.getType());

                FriendInfo item2 = groupedListItem.get(1);
                holder.contactsLy2.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(item2.getRemark())) {
                    holder.nameView2.setText(item2.getNickName());
                } else {
                    holder.nameView2.setText(item2.getRemark());
                }
                loadIcon(holder.iconView2, item2.getIcon(), item2.getId(), item2.getType());
            } else {
                FriendInfo item1 = groupedListItem.get(0);
                holder.contactsLy1.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(item1.getRemark())) {
                    holder.nameView1.setText(item1.getNickName());
                } else {
                    holder.nameView1.setText(item1.getRemark());
                }
                loadIcon(holder.iconView1, item1.getIcon(), item1.getId(), item1.getType());
            }
            // Listeners are bound again on every bind because the position they carry changes when
            // the row is recycled.
            bindClickListeners(holder, position);
        }
        return convertView;
    }

    /**
     * Picks the avatar source. A group entry uses a locally stored logo only when its group is
     * found, has info, is private and has no logo URL. Every other case, including unknown groups
     * and non-group contacts, falls through to ImageHelper with the given icon.
     */
    private void loadIcon(ImageView iconView, String icon, String id, FriendInfo.CONTACTS_TYPE contactsType) {
        if (contactsType == FriendInfo.CONTACTS_TYPE.TYPE_GROUP) {
            GroupHandle handle = BaseApp.getInstance().getUserContext().getGroupManager().getGroup(id);
            if (handle != null && handle.getGroupInfo(false) != null) {
                // private groups without a logo get a locally generated icon
                if (handle.getGroupInfo(false).getOpennessType() == OpennessType.PRIVATE && TextUtils.isEmpty(handle.getGroupInfo(false).getLogo())) {
                    File logoFile = handle.getLogoFile(handle.getId(), handle);
                    // An existing file is decoded at the view's current width and height.
                    // Otherwise GroupIconUtils builds the icon asynchronously for that file and
                    // view.
                    if (logoFile.exists()) {
                        iconView.setImageBitmap(BitmapUtils.decodeFileScaled(logoFile, iconView.getWidth(), iconView.getHeight()));
                    } else {
                        GroupIconUtils.loadGroupIconAsync(context, handle, iconView, logoFile);
                    }
                    // Returning here keeps ImageHelper from overwriting the group icon.
                    return;
                }
            }
        }
        ImageHelper.display(contactsType, icon, iconView);
    }

    /**
     * Each slot's listener gets the row position and a slot index from 0 to 2, including slots
     * hidden in this row.
     */
    private void bindClickListeners(ContactsAdapter.ViewHolder holder, int position) {
        holder.contactsLy1.setOnClickListener(new ContactsItemClickListener(this, position, 0));
        holder.contactsLy2.setOnClickListener(new ContactsItemClickListener(this, position, 1));
        holder.contactsLy3.setOnClickListener(new ContactsItemClickListener(this, position, 2));
    }

    @Override
    public Object[] getSections() {
        // No section objects are supplied; only the mapping methods below matter.
        return new Object[0];
    }

    /**
     * Scans for the first row whose upper-cased group name starts with the section char, and
     * returns -1 if none matches. Each group name must be non-empty, or charAt(0) throws.
     */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0, n = getCount(); i < n; i++) {
            String first = groupedData.getItem(i).getGroupName().toUpperCase();
            if (first.charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section number is the raw first character of the row's group name; for example, 'A'
        // gives 65.
        return groupedData.getItem(position).getGroupName().charAt(0);
    }

    /**
     * Caches a row's views, and ButterKnife.inject fills the annotated fields from the inflated
     * row.
     */
    static class ViewHolder {
        @InjectView(R.id.item_contacts_name_1) TextView nameView1;
        @InjectView(R.id.item_contacts_name_2) TextView nameView2;
        @InjectView(R.id.item_contacts_name_3) TextView nameView3;
        @InjectView(R.id.item_contacts_icon_1) ImageView iconView1;
        @InjectView(R.id.item_contacts_icon_2) ImageView iconView2;
        @InjectView(R.id.item_contacts_icon_3) ImageView iconView3;
        @InjectView(R.id.item_contacts_1) LinearLayout contactsLy1;
        @InjectView(R.id.item_contacts_2) LinearLayout contactsLy2;
        @InjectView(R.id.item_contacts_3) LinearLayout contactsLy3;
        @InjectView(R.id.item_contacts_letter) TextView letter;
        @InjectView(R.id.item_contacts_line) View line;
        final ContactsAdapter adapter;

        public ViewHolder(ContactsAdapter adapter, View view) {
            this.adapter = adapter;
            ButterKnife.inject(this, view);
        }
    }
}
