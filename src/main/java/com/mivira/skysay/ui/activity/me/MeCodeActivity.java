/*
 * Shows a QR code for a user or a group, chosen by the type extra, with the name extra as the
 * subject. onCreate builds a link from a fixed scheme and the name, and createQrBitmap renders it
 * as a black-and-white bitmap. onCreate then fills in the header. For a user the details arrive
 * later through MeCodeUserInfoCallback. For a group they are read from its group handle, and
 * loadGroupLogo picks the icon. The bitmap is kept in qrBitmap so that onDestroy can recycle it.
 */
package com.mivira.skysay.ui.activity.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.mivira.appservice.group.GroupHandle;
import com.mivira.appservice.util.UserNames;
import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseActivity;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.entity.FriendInfo;
import com.mivira.skysay.ui.widget.popup.QrCodePopup;
import com.mivira.skysay.ui.widget.rect.RectImageView;
import com.mivira.skysay.utils.BitmapUtils;
import com.mivira.skysay.utils.GroupIconUtils;
import com.mivira.skysay.utils.ToastUtils;
import com.mivira.skysay.utils.image.ImageHelper;
import com.mivira.spi.entity.OpennessType;

import java.io.File;
import java.util.Hashtable;

public class MeCodeActivity extends BaseActivity {

    @InjectView(R.id.me_code_ly)
    RelativeLayout parentLy;
    @InjectView(R.id.me_code_img)
    ImageView codeImg;
    @InjectView(R.id.me_code_icon)
    RectImageView iconView;
    @InjectView(R.id.me_code_name)
    TextView nameView;
    @InjectView(R.id.me_code_sex)
    ImageView sexView;
    @InjectView(R.id.me_code_reminder)
    TextView reminder;

    QrCodePopup dialog;

    /**
     * 类型识别
     */
    public static String typeGroup = "group";
    /**
     * These are the values of the type extra. Any value other than typeUser, including null, takes
     * the group path in onCreate.
     */
    public static String typeUser = "user";

    /**
     * Stays null if encoding fails, and onDestroy checks for that.
     */
    Bitmap qrBitmap;

    /**
     * This entry point sets no isScanner extra, so onCreate reads the flag as false.
     */
    public static void start(Context context, String name, String type) {
        Intent intent = new Intent();
        intent.setClass(context, MeCodeActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void startScanner(Context context, String name, String type, boolean isFromScanner) {
        Intent intent = new Intent();
        intent.setClass(context, MeCodeActivity.class);
        intent.putExtra("isScanner", isFromScanner);
        intent.putExtra("type", type);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutWithTitleBar(R.layout.activity_mecode);
        ButterKnife.inject(this);

        String type = getIntent().getStringExtra("type");
        String name = getIntent().getStringExtra("name");

        boolean isFromScanner = getIntent().getBooleanExtra("isScanner", false);
        dialog = new QrCodePopup(this, isFromScanner);

        getTitleBar().setLeft1Image(R.drawable.back);
        getTitleBar().setLeft1Listener(new MeCodeCloseClickListener(this));
        getTitleBar().setRight1Image(R.drawable.me_code_more_icon);
        getTitleBar().setRight1Listener(new MeCodeToggleClickListener(this, type, name));

        try {
            if (typeUser.equals(type)) {
                StringBuilder builder = new StringBuilder();
                builder.append("mivira");
                builder.append(".");
                builder.append("user");
                builder.append("://");
                builder.append(UserNames.qualifyUserName(name));
                String content = builder.toString();

                qrBitmap = createQrBitmap(content);
                codeImg.setImageBitmap(qrBitmap);
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append("mivira");
                builder.append(".");
                builder.append("group");
                builder.append("://");
                builder.append(name);
                String content = builder.toString();
                qrBitmap = createQrBitmap(content);
                codeImg.setImageBitmap(qrBitmap);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            ToastUtils.show(R.string.me_qrcode_failure);
        }

        // Calling equals on the constant means a null type does not throw; it goes to the group
        // branch.
        if (typeUser.equals(type)) {
            getTitleBar().setTitle(R.string.me_qrcode);
            iconView.setImageResource(R.drawable.default_user_icon);

            BaseApp baseApp = (BaseApp) getApplication();
            // The default icon stays in place until the user callback fills in the user's details.
            baseApp.getUserManager().getUser(false).addCallback(new MeCodeUserInfoCallback(this));
        } else {
            sexView.setVisibility(View.GONE);
            getTitleBar().setTitle(R.string.group_qrcode);
            iconView.setImageResource(R.drawable.default_group_icon);
            BaseApp baseApp = (BaseApp) getApplication();
            // The group handle is looked up by name, and its info is read with getGroupInfo(false)
            // for both the name and the logo.
            final GroupHandle group = baseApp.getUserContext().getGroupManager().getGroup(name);
            nameView.setText(group.getGroupInfo(false).getName());
            loadGroupLogo(group, iconView);
            reminder.setText(R.string.group_qrcode_join);
        }
    }

    /**
     * Picks the icon in this order. A non-empty logo URL is loaded through ImageHelper. Without a
     * URL, public groups get the default icon. Other groups use their logo file if it exists,
     * decoded and scaled to the view's current size. Otherwise the view and the file are passed to
     * GroupIconUtils.loadGroupIconAsync.
     */
    protected void loadGroupLogo(GroupHandle group, ImageView view) {
        String logoUrl = group.getGroupInfo(false).getLogo();
        if (!TextUtils.isEmpty(logoUrl)) {
            ImageHelper.display(FriendInfo.CONTACTS_TYPE.TYPE_GROUP, logoUrl, view);
        } else if (group.getGroupInfo(false).getOpennessType() == OpennessType.PUBLIC) {
            view.setImageResource(R.drawable.default_group_icon);
        } else {
            File logoFile = group.getLogoFile(group.getId(), group);
            if (logoFile.exists()) {
                Bitmap bitmap = BitmapUtils.decodeFileScaled(logoFile, view.getWidth(), view.getHeight());
                view.setImageBitmap(bitmap);
            } else {
                GroupIconUtils.loadGroupIconAsync(this, group, view, logoFile);
            }
        }
    }

    /**
     * Encodes str as a QR code with a UTF-8 character set hint. Width and height both come from
     * the qr_code_width_height dimension. Each matrix cell becomes one opaque black or white
     * pixel, and any failure is rethrown to the caller.
     */
    public Bitmap createQrBitmap(String str) throws Throwable {
        try {
            int width = (int) getResources().getDimension(R.dimen.qr_code_width_height);
            int height = (int) getResources().getDimension(R.dimen.qr_code_width_height);

            Hashtable<EncodeHintType, String> hashtable = new Hashtable<>();
            hashtable.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            BitMatrix bitMatrix = new MultiFormatWriter().encode(str, BarcodeFormat.QR_CODE, width, height, hashtable);

            // The pixel buffer is sized from the matrix the writer returned rather than from the
            // requested width and height.
            int iWidth = bitMatrix.getWidth();
            int iHeight = bitMatrix.getHeight();
            // Pixels are stored row by row, with cell (col, row) at index row*iWidth+col. In a
            // 300-wide matrix, cell (5, 2) lands at index 605.
            int[] pixels = new int[iWidth * iHeight];
            for (int row = 0; row < iHeight; row++) {
                for (int col = 0; col < iWidth; col++) {
                    if (bitMatrix.get(col, row)) {
                        pixels[row * iWidth + col] = 0xff000000;
                    } else {
                        pixels[row * iWidth + col] = 0xffffffff;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(iWidth, iHeight, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, iWidth, 0, 0, iWidth, iHeight);

            return bitmap;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    protected void onDestroy() {
        // The bitmap is recycled only if encoding produced one and it is not recycled already. The
        // view fields are cleared before super.onDestroy runs.
        if (qrBitmap != null && !qrBitmap.isRecycled()) {
            qrBitmap.recycle();
        }
        parentLy = null;
        codeImg = null;
        iconView = null;
        nameView = null;
        sexView = null;
        reminder = null;
        super.onDestroy();
    }

}
