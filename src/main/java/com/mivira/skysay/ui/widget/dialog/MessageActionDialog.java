/*
 * Builds and shows an action list for a chat message line as soon as it is constructed.
 * showActions chooses entries from the string array action_list by record type and by whether the
 * line is incoming or already sent, and pairs them with a listener whose switch on the tapped
 * position must follow the same order. The listeners reach back into this object for the clipboard
 * and the activity. The second constructor shows a plain list with a caller-supplied listener.
 */
package com.mivira.skysay.ui.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import com.mivira.skysay.R;
import com.mivira.skysay.listener.MessageLineListener;
import com.mivira.skysay.ui.activity.chat.view.ViewMessageLine;
import com.mivira.spi.messaging.message.ChatMessage;

public class MessageActionDialog {

    /**
     * Only the first constructor sets the clipboard; the copy actions in TextMessageActionListener
     * and ReceivedMessageActionListener read it.
     */
    ClipboardManager clipboard;
    Activity mActivity;

    public MessageActionDialog(Activity activity, final ViewMessageLine line, final MessageLineListener listener, int recordType) {
        mActivity = activity;
        clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        showActions(line, listener, recordType);
    }

    /**
     * len 3 shows entries 3 to 5 of action_list; any other value shows entry 3 alone. This path
     * leaves clipboard unset.
     */
    public MessageActionDialog(Activity activity, DialogInterface.OnClickListener onClickListener, int len) {
        String[] array = activity.getResources().getStringArray(R.array.action_list);
        String[] actions;
        mActivity = activity;
        final ContextThemeWrapper context = new ContextThemeWrapper(activity, R.style.Theme_AppCompat_Light_Dialog);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (len == 3) {
            actions = new String[]{
                    array[3], array[4], array[5]
            };
        } else {
            actions = new String[]{
                    array[3]
            };
        }

        builder.setItems(actions, onClickListener);
        builder.setCancelable(true);
        AlertDialog actionDialog = builder.create();
        actionDialog.setCanceledOnTouchOutside(true);
        actionDialog.show();
    }

    public void showActions(final ViewMessageLine line, final MessageLineListener listener, int recordType) {
        String[] actions;
        String[] array = mActivity.getResources().getStringArray(R.array.action_list);
        final ContextThemeWrapper context = new ContextThemeWrapper(mActivity, R.style.Theme_AppCompat_Light_Dialog);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // recordType 0 offers copying, types 1 and 2 do not. Entry 1 appears only for a line that
        // is neither incoming nor sent, and its listener passes the record type to
        // onLineMenuClick.
        switch (recordType) {
            case 0:
                ChatMessage message = (ChatMessage) line.getMessage();
                // Example: an incoming text line shows entries 0, 2 and 4, so tapping position 2
                // reaches the relay case in TextMessageActionListener.
                if (line.isComing() || message.isSend()) {
                    actions = new String[]{
                            array[0], array[2], array[4]
                    };
                    builder.setItems(actions, new TextMessageActionListener(this, message, listener, line));
                } else {
                    actions = new String[]{
                            array[0], array[1], array[2], array[4]
                    };
                    builder.setItems(actions, new ReceivedMessageActionListener(this, message, listener, line));
                }
                break;
            // Type 1 never offers relaying: one entry, or two when the extra menu entry applies.
            case 1:
                if (line.isComing() || ((ChatMessage) line.getMessage()).isSend()) {
                    actions = new String[]{
                            array[2]
                    };
                    builder.setItems(actions, new SingleActionListener(this, listener, line));
                } else {
                    actions = new String[]{
                            array[1], array[2]
                    };
                    builder.setItems(actions, new TwoActionListener(this, listener, line));
                }
                break;
            // Type 2 offers entries 2 and 4, plus entry 1 first when the extra menu entry applies.
            case 2:
                if (line.isComing() || ((ChatMessage) line.getMessage()).isSend()) {
                    actions = new String[]{
                            array[2], array[4]
                    };
                    builder.setItems(actions, new RelayActionListener(this, listener, line));
                } else {
                    actions = new String[]{
                            array[1], array[2], array[4]
                    };
                    builder.setItems(actions, new ThreeActionListener(this, listener, line));
                }
                break;
            // Any other type adds no items, though the dialog is still created and shown.
            default:
                break;
        }

        // The list can be dismissed by the back key or by a touch outside it.
        builder.setCancelable(true);
        AlertDialog actionDialog = builder.create();
        actionDialog.setCanceledOnTouchOutside(true);
        actionDialog.show();
    }

}
