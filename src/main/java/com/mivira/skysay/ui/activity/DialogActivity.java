/*
 * Shows a reminder dialog without a title bar, filled from the launching intent's extras. The
 * confirm button gets a listener holding the notification's tag and id, which lead back into
 * cancelNotification.
 */
package com.mivira.skysay.ui.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.mivira.skysay.R;
import com.mivira.skysay.utils.NotificationTracker;

/**
 * Reminder dialog opened from a schedule notification (extras tag, id, title, content). Confirming
 * cancels that notification and closes the dialog.
 */
public class DialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dialog);
        ((TextView) findViewById(R.id.dialog_title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.dialog_content)).setText(getIntent().getStringExtra("content"));
        // getIntExtra falls back to 0 when no id extra was sent, and the tag extra is passed on as
        // read.
        findViewById(R.id.dialog_confirm).setOnClickListener(
                new DialogConfirmListener(this, getIntent().getStringExtra("tag"), getIntent().getIntExtra("id", 0)));
    }

    /**
     * Clears the notification from the status bar, then drops its tag from the app-wide tracker so
     * the two stay in step.
     */
    final void cancelNotification(String tag, int id) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(tag, id);
        NotificationTracker.getInstance().removeNotification(tag);
    }
}
