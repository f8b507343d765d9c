/*
 * Builds the chat input bar by inflating view_chat_bottom into itself: a text field, more and send
 * buttons, a FaceView panel, a RecordButton and a more panel with photo, image and call entries.
 * Button and field clicks all go to one ChatBottomClickListener, and text changes go to an
 * InputTextWatcher; both are built with this view. Finished recordings and image results passed to
 * onActivityResult go to the ChatInputListener from setOnMessageReadyListener, so that listener
 * must be set before either can arrive. The photo and image entries show only when
 * AppConfig.wifiAutoConnect is true, and the two call entries stay hidden until a call listener is
 * set.
 */
package com.mivira.skysay.ui.activity.chat;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivira.skysay.R;
import com.mivira.skysay.config.AppConfig;
import com.mivira.skysay.ui.widget.face.FaceInputListener;
import com.mivira.skysay.ui.widget.face.FaceView;
import com.mivira.skysay.ui.widget.listview.XListView;
import com.mivira.skysay.ui.widget.record.OnRecordFinishListener;
import com.mivira.skysay.ui.widget.record.RecordButton;
import com.mivira.skysay.utils.photo.PhotoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * 聊天底部布局
 */
public class ChatBottomView extends LinearLayout implements FaceInputListener, OnRecordFinishListener {
    /**
     * Context given to the constructor; the picked-image branch of onActivityResult casts it to
     * Activity, so that path needs an Activity context.
     */
    Context mContext;
    XListView listView;
    private Button moreButton;
    private Button sendBtn;
    ImageView recordLeftButton;
    RecordButton recordButton;
    private Button emojiButton;
    FaceView faceView;
    EditText messageInput;
    LinearLayout morePanel;
    private TextView morePhotoView;
    private TextView callRoomView;
    private TextView moreImageView;
    private TextView callUserView;
    /**
     * Set only through setIsGroup and false until then.
     */
    boolean isGroup = false;
    ChatInputListener messageReadyListener;
    PanelListener layoutChangeListener;

    /**
     * Built during field initialisation, which runs before any constructor body, so it already
     * exists when initialize() attaches it to the buttons.
     */
    View.OnClickListener clickListener = new ChatBottomClickListener(this);

    /**
     * 输入框 文字监听
     */
    private TextWatcher textWatcher = new InputTextWatcher(this);

    public ChatBottomView(Context context) {
        super(context);
        // mContext must be set before initialize(), which inflates through it; the other two
        // constructors keep the same order.
        mContext = context;
        initialize();
    }

    public ChatBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initialize();
    }

    /**
     * The three-argument LinearLayout constructor exists only from API 11, which this annotation
     * tells lint.
     */
    @TargetApi(11)
    public ChatBottomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initialize();
    }

    public void setListView(XListView listView) {
        this.listView = listView;
    }

    private void initialize() {
        // Passing this as root attaches the layout's children to this view, which is what lets the
        // findViewById calls below find them.
        LayoutInflater.from(mContext).inflate(R.layout.view_chat_bottom, this);

        moreButton = (Button) findViewById(R.id.chat_more);
        moreButton.setOnClickListener(clickListener);

        recordLeftButton = (ImageView) findViewById(R.id.chat_record_left_btn);
        recordLeftButton.setOnClickListener(clickListener);

        recordButton = (RecordButton) findViewById(R.id.chat_record_button);
        recordButton.setRecordFinishListener(ChatBottomView.this);

        faceView = (FaceView) findViewById(R.id.chat_faceview);
        faceView.setFaceClickListener(this);
        emojiButton = (Button) findViewById(R.id.chat_bq);
        emojiButton.setOnClickListener(clickListener);

        sendBtn = (Button) findViewById(R.id.chat_send);
        sendBtn.setOnClickListener(clickListener);

        morePhotoView = (TextView) findViewById(R.id.chat_more_photo);
        morePhotoView.setOnClickListener(clickListener);

        moreImageView = (TextView) findViewById(R.id.chat_more_image);
        moreImageView.setOnClickListener(clickListener);

        messageInput = (EditText) findViewById(R.id.chat_msg);
        messageInput.addTextChangedListener(textWatcher);
        // The field gets the shared click listener as well as the text watcher, so taps on it are
        // routed like the buttons.
        messageInput.setOnClickListener(clickListener);

        morePanel = (LinearLayout) findViewById(R.id.chat_more_layout);

        callUserView = (TextView) findViewById(R.id.chat_more_phone);
        // Both call entries start INVISIBLE, keeping their space in the more panel, until
        // setCallUserListener or setCallRoomListener shows them.
        callUserView.setVisibility(INVISIBLE);

        callRoomView = (TextView) findViewById(R.id.chat_more_call);
        callRoomView.setVisibility(INVISIBLE);

        // GONE rather than INVISIBLE, so with wifiAutoConnect off the two entries take no room in
        // the panel.
        if (AppConfig.wifiAutoConnect) {
            morePhotoView.setVisibility(View.VISIBLE);
            moreImageView.setVisibility(View.VISIBLE);
        } else {
            morePhotoView.setVisibility(View.GONE);
            moreImageView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置是否为群聊
     */
    public void setIsGroup(boolean isGroup) {
        this.isGroup = isGroup;
    }

    /**
     * Exactly one of the more and send buttons is visible after each call: true shows more, false
     * shows send.
     */
    public void toggleSendButton(boolean recordMore) {
        if (recordMore) {
            moreButton.setVisibility(View.VISIBLE);
            sendBtn.setVisibility(View.GONE);
        } else {
            moreButton.setVisibility(View.GONE);
            sendBtn.setVisibility(View.VISIBLE);
        }
    }

    public void setOnMessageReadyListener(ChatInputListener listener) {
        this.messageReadyListener = listener;
    }

    public void setCallUserListener(OnClickListener listener) {
        // Makes the entry visible whatever listener is passed, including null, unlike
        // setCallRoomListener.
        callUserView.setVisibility(View.VISIBLE);
        callUserView.setOnClickListener(listener);
    }

    public void setCallRoomListener(OnClickListener listener) {
        // A null listener hides the room-call entry again but keeps its space; ServiceChatActivity
        // passes null this way.
        if (listener != null) {
            callRoomView.setVisibility(View.VISIBLE);
            callRoomView.setOnClickListener(listener);
        } else {
            callRoomView.setVisibility(INVISIBLE);
        }
    }

    /**
     * Takes a string resource id, not literal text.
     */
    public void setCallUserText(int text) {
        callUserView.setText(text);
    }

    @Override
    public void onRecordFinished(String filePath, int duration) {
        // Hands the recorded file path and duration straight on; messageReadyListener must already
        // be set.
        messageReadyListener.sendAudio(filePath, duration);
    }

    public boolean isPanelShown() {
        // True when either panel is open, matching what hidePanels closes.
        return faceView.getVisibility() == VISIBLE || morePanel.getVisibility() == VISIBLE;
    }

    public void hidePanels() {
        if (faceView.getVisibility() == VISIBLE) {
            faceView.setVisibility(GONE);
        }
        if (morePanel.getVisibility() == VISIBLE) {
            morePanel.setVisibility(GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Failed or cancelled results are dropped before the request code is checked, so data is
        // only read for RESULT_OK.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case PhotoUtils.REQUEST_TAKE_PHOTO:// 拍照
                // The captured photo is read back from the file ChatMessageUtils holds for the
                // camera, not from data; it is sent with the flag false.
                File capturedFile = ChatMessageUtils.getCapturedFile(mContext);
                if (capturedFile != null) {
                    messageReadyListener.sendImage(capturedFile, false);
                }
                break;

            case PhotoUtils.REQUEST_PICK_IMAGE:
                // The picked image is resolved from the returned data, then copied by copyToAlbum;
                // if either step gives null, nothing is sent.
                File pickedFile = ChatMessageUtils.getFileFromUri((Activity) mContext, data);
                pickedFile = copyToAlbum(pickedFile);
                if (pickedFile != null) {
                    messageReadyListener.sendImage(pickedFile, false);
                }
                break;

            // Request code 3 resolves a file from a path in data and is the only case that passes
            // true to sendImage.
            case 3:
                File gifFile = ChatMessageUtils.getFileFromPath(data);
                if (gifFile != null) {
                    messageReadyListener.sendImage(gifFile, true);
                }
                break;
        }
    }

    /**
     * 选择 图片 拷贝到相册
     */
    public File copyToAlbum(File file) {
        // Returns null for a null, missing, non-regular or unreadable source; otherwise copies it
        // and returns the copy, or null if any I/O step throws.
        if (file == null || !file.exists() || !file.isFile() || !file.canRead())
            return null;
        // Named by the current milliseconds plus .jpg whatever the source type, e.g.
        // 1234567890123.jpg; a file already holding that name is deleted below.
        File saveFile = new File(Environment.getExternalStorageDirectory() + "/mivira/", System.currentTimeMillis() + ".jpg");
        if (!saveFile.getParentFile().exists())
            saveFile.getParentFile().mkdirs();
        if (saveFile.exists()) {
            saveFile.delete();
        }
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = new FileInputStream(file);
            outputStream = new FileOutputStream(saveFile);
            byte[] b = new byte[1024];
            int read = -1;
            // Copies in 1024-byte chunks until read returns -1 at end of stream.
            while ((read = inputStream.read(b)) > 0) {
                outputStream.write(b, 0, read);
            }
            // The finally block closes both streams again, so they are released even when the copy
            // throws and null is returned.
            inputStream.close();
            outputStream.close();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (inputStream != null) inputStream.close();
            } catch (Exception ignored) {
            }
            try {
                if (outputStream != null) outputStream.close();
            } catch (Exception ignored) {
            }
        }
        return saveFile;
    }


    @Override
    public void insert(CharSequence text) {
        // FaceView edits the message field itself; this view only passes the field along.
        faceView.insertFace(messageInput, text);
    }

    @Override
    public void delete() {
        faceView.deleteFace(messageInput);
    }


    public void setOnLayoutChangeListener(PanelListener listener) {
        this.layoutChangeListener = listener;
    }

    public String getMessage() {
        return messageInput.getText().toString();
    }

    public void setMessage(String text) {
        // Null or empty text is ignored, so this cannot clear the field; otherwise the cursor
        // moves to the end, e.g. after "hello" it sits at 5.
        if (!TextUtils.isEmpty(text)) {
            messageInput.setText(text);
            messageInput.setSelection(text.length());
        }
    }


}
