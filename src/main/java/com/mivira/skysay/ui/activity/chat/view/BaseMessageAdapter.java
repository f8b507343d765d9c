/*
 * Backs a chat ListView with a list of ViewMessageLine objects. Each line carries its own
 * MessageRow, which reports the row's view type and builds its view from the shared inflater;
 * subclasses only say how many row types exist. The adapter keeps a reference to the same list it
 * hands to the ArrayAdapter constructor, so add, remove and insert change that list directly and
 * then call notifyDataSetChanged. markRead and markSent instead change one line's flag and hide an
 * indicator on its cached holder in place, with no full refresh.
 */
package com.mivira.skysay.ui.activity.chat.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

public abstract class BaseMessageAdapter extends ArrayAdapter {

    private Context mCtx;

    private LayoutInflater mInflater;

    /**
     * The same list object the superclass reads through getItem and getCount, so changes made here
     * show up as adapter items.
     */
    private List<ViewMessageLine> lines;

    protected abstract int getRowTypeCount();

    /**
     * Routed through addLine so that every add changes the shared list. An argument that is not a
     * ViewMessageLine fails the cast.
     */
    @Override
    public void add(Object object) {
        addLine((ViewMessageLine) object);
    }

    @Override
    public void remove(Object object) {
        removeLine((ViewMessageLine) object);
    }

    public BaseMessageAdapter(Context context, List<ViewMessageLine> objects) {
        super(context, 0, objects);
        this.mCtx = context;
        this.lines = objects;
        mInflater = LayoutInflater.from(this.mCtx);
    }

    @Override
    public int getViewTypeCount() {
        return getRowTypeCount();
    }

    /**
     * ListView recycling needs each value here to lie between 0 and getViewTypeCount() minus one,
     * so every MessageRow must report a type within the subclass's count.
     */
    @Override
    public int getItemViewType(int position) {
        return ((ViewMessageLine) getItem(position)).getItemView().getViewType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Whether convertView is reused is left to the row. ListView only offers a convertView
        // built for the same view type.
        return ((ViewMessageLine) getItem(position)).getItemView().getView(mInflater, convertView);
    }

    public void removeLine(ViewMessageLine line) {
        if (lines != null) {
            lines.remove(line);
            notifyDataSetChanged();
        }
    }

    public void addLine(ViewMessageLine line) {
        if (lines != null) {
            lines.add(line);
            notifyDataSetChanged();
        }
    }

    public void markRead(ViewMessageLine line) {
        // Matches by identity, not equals, so an equal but different line is ignored, and nothing
        // happens if the line is absent. Only RecordInView rows have their status image hidden;
        // other rows get just the flag.
        for (ViewMessageLine l : lines) {
            if (l == line) {
                l.setRead(true);
                MessageRow row = l.getItemView();
                if (row != null && row instanceof RecordInView) {
                    RecordInView view = (RecordInView) row;
                    MessageItemHolder holder = view.getHolder();
                    if (holder != null && holder.getStatusImage() != null) {
                        holder.getStatusImage().setVisibility(View.GONE);
                    }
                }

                break;
            }
        }
    }

    /**
     * Expects an outgoing line. Text rows, image rows and, in the last branch, record rows each
     * hide their holder's loading view after the sent flag is set.
     */
    public void markSent(ViewMessageLine line) {
        for (ViewMessageLine l : lines) {
            if (l == line) {
                l.setSend(true);
                MessageRow row = l.getItemView();
                if (row != null && row instanceof ChatOutTextView) {
                    ChatOutTextView view = (ChatOutTextView) row;
                    OutTextHolder holder = view.getHolder();
                    if (holder != null && holder.getLoadingView() != null) {
                        holder.getLoadingView().setVisibility(View.GONE);
                    }
                } else if (row != null && row instanceof ImageOutView) {
                    ImageOutView view = (ImageOutView) row;
                    ImageOutHolder holder = view.getHolder();
                    if (holder != null && holder.getLoadingView() != null) {
                        holder.getLoadingView().setVisibility(View.GONE);
                    }
                } else {
                    ChatOutRecordView view = (ChatOutRecordView) row;
                    OutRecordHolder holder = view.getHolder();
                    if (holder != null && holder.getLoadingView() != null) {
                        holder.getLoadingView().setVisibility(View.GONE);
                    }
                }

                break;
            }
        }
    }

    public void insertLines(int index, List<ViewMessageLine> list) {
        // A null or empty list returns early, with no refresh. Example: inserting three older
        // lines at index 0 puts them ahead of the current ones and shifts every existing position
        // by three.
        int size = (list == null) ? 0 : list.size();
        if (size < 1) {
            return;
        }

        if (lines != null) {
            lines.addAll(index, list);
            notifyDataSetChanged();
        } else {
            this.lines = list;
            notifyDataSetChanged();
        }
    }

}
