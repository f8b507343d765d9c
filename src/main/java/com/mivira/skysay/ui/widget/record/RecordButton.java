/*
 * A press-and-hold voice recording button. Pressing starts a MediaRecorder writing an AMR file and
 * shows a centred dialog. Dragging more than 150 px vertically arms cancellation, and lifting the
 * finger delivers or deletes the file. VolumeMonitorThread polls the recorder's amplitude and
 * posts level indices through VolumeHandler, which swaps the dialog image. RecordInfoListener and
 * DismissListener call back into finishRecord2 and resetState. The canSend, canFinish and
 * recorderReady flags carry state between touch events, and startRecord must run before any finish
 * or cancel, because deleteTempFile uses the fileName it sets.
 */
package com.mivira.skysay.ui.widget.record;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseActivity;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.utils.BitmapUtils;
import com.mivira.skysay.utils.ToastUtils;
import com.mivira.skysay.utils.log.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class RecordButton extends Button {

    ImageView volumeImage;
    private TextView stateText;
    private Dialog dialog;
    MediaRecorder recorder;
    Handler handler;
    /**
     * Static, so it is shared by every instance. VolumeHandler writes the latest level here and
     * showCancelHint reads it; its values match the level indices VolumeMonitorThread sends.
     */
    static int currentImageIndex = 0;
    private int startY;
    private final long minRecordTime = 1000L;
    private final int cancelDistance = 150;
    private final int maxRecordTime = 60 * 1000;
    /**
     * Cleared when the finger leaves the cancel distance or the gesture is cancelled. When false,
     * finishRecord2 deletes the file instead of delivering it.
     */
    private boolean canSend = true;
    /**
     * Lets finishRecord2 run only once per recording, because both ACTION_UP and
     * RecordInfoListener can call it.
     */
    private boolean canFinish = true;
    /**
     * Set false when recorder setup, prepare or start fails, so the finish step skips delivery; it
     * is restored to true afterwards.
     */
    private boolean recorderReady = true;
    private String fileName;
    private long startTime;
    private OnRecordFinishListener finishListener;
    private VolumeMonitorThread monitorThread;
    private DialogInterface.OnDismissListener dismissListener = new DismissListener(this);
    private final String recordDir = Environment.getExternalStorageDirectory().getPath() + "/mivira/record/";
    /**
     * Indexed by the level 0–3 that VolumeMonitorThread sends, from quietest to loudest.
     */
    int[] imageIds = { R.drawable.record_img_1, R.drawable.record_img_2, R.drawable.record_img_3, R.drawable.record_img_4 };

    public RecordButton(Context context) {
        super(context);
        init(context);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The context must be a BaseActivity, or the cast throws ClassCastException. The handler is
     * bound to the looper of the thread running the constructor.
     */
    private void init(Context context) {
        if (handler == null) {
            handler = new VolumeHandler(this, (BaseActivity) context);
        }
        dialog = new Dialog(getContext(), R.style.like_toast_dialog_style);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.record_dialog, null);
        volumeImage = (ImageView) view.findViewById(R.id.record_img);
        stateText = (TextView) view.findViewById(R.id.record_state);
        dialog.setContentView(view, new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));

        dialog.setOnDismissListener(dismissListener);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
    }

    @Override
    public synchronized boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
                canSend = false;
                setText(R.string.touch_speak);
                LogUtil.d("RecordButton", "action cancel");
                cancelRecord();
                break;
            case MotionEvent.ACTION_DOWN:
                canSend = true;
                startY = (int) event.getRawY();
                LogUtil.d("RecordButton", "action down;" + startY);
                setText(R.string.release_send);
                startRecord();
                break;
            case MotionEvent.ACTION_MOVE:
                // 取消录制
                int selY = (int) event.getRawY();
                // Example: a press at y=800 that moves to 620 gives 180 > 150, which arms
                // cancellation. Moving back to 700 gives 100, which restores sending and resumes
                // the monitor.
                int difY = Math.abs(selY - startY);
                if (difY > cancelDistance) {
                    canSend = false;
                    showCancelHint();
                } else if (!canSend) {
                    canSend = true;
                    showSendHint();
                }
                break;
            case MotionEvent.ACTION_OUTSIDE:
                setText(R.string.touch_speak);
                canSend = false;
                LogUtil.d("RecordButton", "action outside");
                cancelRecord();
                break;
            case MotionEvent.ACTION_UP:
                setText(R.string.touch_speak);
                LogUtil.d("RecordButton", "action up");
                finishRecord2();
                break;
            default:
                break;
        }
        return true;
    }

    private void startRecord() {
        canFinish = true;
        File tempFile = null;
        // Writes to external storage when it is mounted, otherwise to the app's files directory.
        // The UUID name keeps every recording distinct.
        File basePath = BitmapUtils.isExternalStorageMounted() ? Environment.getExternalStorageDirectory() : BaseApp.getInstance().getFilesDir();

        String filename = UUID.randomUUID().toString() + ".amr";
        tempFile = new File(basePath, filename);

        try {
            tempFile.createNewFile();
            tempFile.setWritable(true);
        } catch (IOException ioe) {
            LogUtil.d("MSG", "Path to file could not be created");
        }

        startTime = System.currentTimeMillis();
        dialog.show();
        fileName = tempFile.getAbsolutePath();
        // resetState nulls the recorder, so each press normally configures a fresh one. The reset
        // branch covers a recorder that was not released.
        if (recorder == null) {
            recorder = new MediaRecorder();
            try {
                // MediaRecorder requires the audio source before the output format, and the
                // encoder after the format.
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setAudioChannels(1); // MONO (单声道)
                recorder.setAudioEncodingBitRate(16);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                recorder.setMaxDuration(maxRecordTime);
                recorder.setOnInfoListener(new RecordInfoListener(this));
            } catch (Exception e) {
                ToastUtils.show(R.string.record_error);
                recorderReady = false;
                recorder.release();
                recorder = null;
                return;
            }
        } else {
            recorder.reset();
        }

        // The output file must be set after the format and before prepare, and start must follow
        // prepare.
        recorder.setOutputFile(fileName);

        try {
            recorder.prepare();
            recorder.start();
            // A thread is created on the first press or after resetState has dropped it; otherwise
            // the existing one is resumed.
            if (monitorThread == null) {
                monitorThread = new VolumeMonitorThread(this);
                monitorThread.start();
            } else {
                monitorThread.resumeMonitor();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            recorderReady = false;
        }
    }

    final void finishRecord2() {
        LogUtil.d("RecordButton", "finishRecord() isCanFinish = " + canFinish);
        if (!canFinish) {
            return;
        }
        canFinish = false;
        // The dismiss listener runs later, so resetState is called here to stop the recorder and
        // the file is complete before it is delivered or deleted.
        dialog.dismiss();
        resetState();
        // The cancel path restores recorderReady too, so the next press starts from a clean state.
        if (!canSend) {
            recorderReady = true;
            deleteTempFile();
            return;
        }

        if (!recorderReady) {
            recorderReady = true;
            return;
        }

        // Example: 800 ms is under the 1000 ms minimum, so the file is deleted. 1500 ms delivers a
        // time of 1, and 59,999 ms delivers 59, because of integer division.
        long recordTime = System.currentTimeMillis() - startTime;
        if (recordTime < minRecordTime) {
            ToastUtils.showShortText("时间太短");
            deleteTempFile();
        } else {
            if (finishListener != null) {
                finishListener.onRecordFinished(fileName, (int) (recordTime / 1000));
            }
            LogUtil.d("MSG", "fileName = " + fileName + ";time : " + ((int) (recordTime / 1000)));
        }
    }

    /**
     * Returns the labels to idle, then pauses and drops the monitor thread so the next start
     * creates a new one. Finally it stops and releases the recorder.
     */
    final void resetState() {
        setText(R.string.touch_speak);
        stateText.setText(R.string.touch_move_cancel_send);
        stateText.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));

        if (monitorThread != null) {
            monitorThread.pause();
            monitorThread = null;
        }
        if (recorder != null) {
            recorder.setOnErrorListener(null);
            recorder.setPreviewDisplay(null);
            try {
                // stop can throw, for example when no audio was captured. Catching it lets release
                // still run.
                recorder.stop();
            } catch (Exception e) {
                LogUtil.w("MSG", "stopRecord", e);
            }
            recorder.release();
            recorder = null;
        }
    }

    /**
     * The recorder is stopped later by DismissListener through resetState; only the file is
     * deleted here.
     */
    private void cancelRecord() {
        dialog.dismiss();
        recorderReady = true;
        ToastUtils.showShortText("取消语音");
        deleteTempFile();
    }

    private void deleteTempFile() {
        File tempFile = new File(fileName);
        tempFile.delete();
    }

    private void showCancelHint() {
        setText(R.string.touch_up_cancel_send);
        // Shows the image for the last reported level and pauses the monitor, so the image stays
        // fixed while cancellation is armed.
        volumeImage.setImageBitmap(BitmapUtils.decodeResourceScaled(getResources(), imageIds[currentImageIndex], 200, 200));
        stateText.setText(R.string.touch_up_cancel_send);
        stateText.setBackgroundColor(getContext().getResources().getColor(R.color.record_txt_bg));
        if (monitorThread != null) {
            monitorThread.pause();
        }
    }

    private void showSendHint() {
        setText(R.string.release_send);
        stateText.setText(R.string.touch_move_cancel_send);
        stateText.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        if (monitorThread != null) {
            monitorThread.resumeMonitor();
        }
    }

    public void setRecordFinishListener(OnRecordFinishListener listener) {
        finishListener = listener;
    }
}
