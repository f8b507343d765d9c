/*
 * Drives profile editing end to end under Robolectric for a newly created user. The me tab's edit
 * button opens the info screen. Each field's editor is then opened from it, given bad input to
 * check its toast, given good input, and checked against the server's stored user with onServer.
 * back() brings the info screen to the front between editors through the controller that
 * MeScreens.next recorded. The info screen therefore has to come from tap or next before back
 * works on it. The avatar part walks the gallery and camera intents into the crop screen, and the
 * me tab is checked for the new name at the end.
 */
package com.mivira.skysay.ui.activity.me;

import static com.mivira.skysay.ui.activity.me.MeScreens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import com.mivira.skysay.R;
import com.mivira.skysay.TestApp;
import com.mivira.skysay.ui.activity.UserCropImageActivity;
import com.mivira.skysay.ui.fragment.MeFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Profile view and edit (nickname, phone, city, age, constellation, signature, likes, sex, avatar) and its checks. */
@RunWith(RobolectricTestRunner.class)
public class MeInfoActivityTest {

    /**
     * Logging out after each test leaves no session behind for the next one.
     */
    @After
    public void tearDown() {
        TestApp.logout();
    }

    /**
     * Every editor screen here saves on a click of its rightTxt view, so this one helper serves
     * the nickname, phone, city, age, sign and like editors.
     */
    private static void save(Activity edit) {
        click(edit, R.id.rightTxt);
    }

    @Test
    public void editsEveryFieldAndUploadsAnAvatar() throws Exception {
        String acc = TestApp.newUser("Erin");
        MeFragment me = meTab(acc);
        MeInfoActivity info = tap(me, R.id.edit_info_btn, MeInfoActivity.class);
        // The profile arrives after the screen is built, so the nickname is polled for up to 10000
        // ms rather than read once.
        assertTrue(TestApp.waitFor(() -> "Erin".equals(info.nickView.getText().toString()), 10000));

        click(info, R.id.info_nick_layout);
        MeEditActivity nick = next(MeEditActivity.class);
        // An empty nickname must be refused with me_nickname_null before the valid "Eve" is saved.
        type(nick, R.id.edit_nickname, "");
        save(nick);
        assertTrue(toasted(R.string.me_nickname_null));
        type(nick, R.id.edit_nickname, "Eve");
        save(nick);
        assertTrue(onServer(acc, "name", "Eve"));
        // Resuming the info screen is what shows the modify-success toast, and by then the editor
        // that saved must be finishing.
        back(info);
        assertTrue(toasted(R.string.me_info_modify_success));
        assertTrue(nick.isFinishing());

        click(info, R.id.info_phone_layout);
        MeEditActivity phone = next(MeEditActivity.class);
        // "12345" is too short for a phone number and gets toast_err_phone, while the 11-digit
        // number is accepted.
        type(phone, R.id.edit_phone, "12345");
        save(phone);
        assertTrue(toasted(R.string.toast_err_phone));
        type(phone, R.id.edit_phone, "13912345678");
        save(phone);
        assertTrue(onServer(acc, "phone", "13912345678"));
        back(info);

        click(info, R.id.info_city_layout);
        MeEditActivity city = next(MeEditActivity.class);
        type(city, R.id.edit_city, "Paris");
        save(city);
        assertTrue(onServer(acc, "city", "Paris"));
        back(info);

        click(info, R.id.info_age_layout);
        MeEditOtherActivity age = next(MeEditOtherActivity.class);
        // The age editor also carries the constellation: clicking its value opens a list dialog,
        // and item 1 is picked before the first save with an empty age.
        type(age, R.id.edit_age_value, "");
        click(age, R.id.edit_cons_value);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        save(age);
        // The empty age and then the non-numeric "x" are each rejected with their own toast.
        assertTrue(toasted(R.string.me_info_age_null));
        type(age, R.id.edit_age_value, "x");
        save(age);
        assertTrue(toasted(R.string.me_info_age_error));
        // The chosen constellation is expected on the server even though both saves so far were
        // refused for the age.
        assertTrue(onServer(acc, "constellation", age.constellationList[1]));
        type(age, R.id.edit_age_value, "33");
        save(age);
        // onServer compares String.valueOf of both sides, so the int 33 matches a stored 33
        // whether it is held as a number or as text.
        assertTrue(onServer(acc, "age", 33));
        back(info);

        click(info, R.id.info_sign_layout);
        MeEditOtherActivity sign = next(MeEditOtherActivity.class);
        type(sign, R.id.edit_sign_value, "Sea air");
        // The counter shows typed length over limit: "Sea air" is 7 characters, giving "7/30".
        assertEquals("7/30", ((TextView) sign.findViewById(R.id.edit_sign_size)).getText().toString());
        save(sign);
        assertTrue(onServer(acc, "signature", "Sea air"));
        back(info);

        click(info, R.id.info_like_layout);
        MeEditOtherActivity like = next(MeEditOtherActivity.class);
        GridView grid = like.findViewById(R.id.edit_like_grid);
        // Grid positions 0 and 2 are toggled on. The server's hobby must then be those two
        // like_list entries in that order, joined by the separator written in the assertion.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 2, 2);
        save(like);
        String[] likes = like.getResources().getStringArray(R.array.like_list);
        assertTrue(onServer(acc, "hobby", likes[0] + "、" + likes[2]));
        back(info);

        click(info, R.id.me_info_girl);
        // Choosing the sex option saves at once with no save tap, and the server stores "2" for
        // this option.
        assertTrue(onServer(acc, "sex", "2"));

        // avatar: pick from the gallery, crop, upload
        File png = new File(info.getCacheDir(), "pick.png");
        // A real 200x200 PNG in the cache gives the gallery result an actual file to hand on.
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(info, R.id.info_head_layout);
        // The head row opens a popup window, and its popup_picture entry starts the gallery pick
        // for a result.
        shadowOf(info.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_picture).performClick();
        Intent gallery = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The pick comes back as a file Uri, and the app must start the crop screen with that
        // file's absolute path in its "path" extra.
        shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(png.getAbsolutePath(), crop.getStringExtra("path"));
        // The crop screen is built from the app's own intent, and its save result is fed back to
        // the info screen as the crop request's result.
        UserCropImageActivity cropper = org.robolectric.Robolectric.buildActivity(UserCropImageActivity.class, crop).setup().get();
        click(cropper, R.id.gl_modify_avatar_save);
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        // Once the upload completes, the user's photo field holds a value starting with "photo/".
        assertTrue(TestApp.waitFor(() -> String.valueOf(serverUser(acc).get("photo")).startsWith("photo/"), 10000));

        // The avatar upload must leave the nickname saved earlier unchanged.
        assertTrue(onServer(acc, "name", "Eve"));
        // or take one with the camera: its file goes to the crop screen
        click(info, R.id.info_head_layout);
        shadowOf(info.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_photo).performClick();
        Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
        // the camera app writes through the content address it was handed
        try (java.io.OutputStream shot = info.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            java.nio.file.Files.copy(png.toPath(), shot);
        }
        // A camera result carries no data intent. The app has to read the shot from the output it
        // chose and pass a file with identical bytes to the crop screen.
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        String shotPath = shadowOf(info).getNextStartedActivityForResult().intent.getStringExtra("path");
        assertArrayEquals(java.nio.file.Files.readAllBytes(png.toPath()), java.nio.file.Files.readAllBytes(new File(shotPath).toPath()));

        info.finish();
        me.onResume();
        TextView name = me.getView().findViewById(R.id.my_name);
        // The wait's own result is ignored, so the assertEquals that follows reports the actual
        // name if it never changes.
        TestApp.waitFor(() -> "Eve".equals(name.getText().toString()), 10000);
        assertEquals("Eve", name.getText().toString());
    }
}
