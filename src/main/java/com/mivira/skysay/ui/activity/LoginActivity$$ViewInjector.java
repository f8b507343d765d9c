/*
 * Binds the sixteen views of LoginActivity. inject looks up each view by its id through the
 * ButterKnife finder, casts it to the field's declared type and assigns it to the target. reset
 * clears every one of those fields to null, so the activity no longer holds the views.
 * findRequiredView fails with a message naming the field when an id is not found in the source, so
 * every id here must exist in the layout passed in.
 */
package com.mivira.skysay.ui.activity;

import butterknife.ButterKnife;

import com.mivira.skysay.R;

public class LoginActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.mivira.skysay.ui.activity.LoginActivity target, Object source) {
        // The account field comes from login_card and the password field from login_room, so field
        // names and ids differ here.
        target.loginNameView = (android.widget.EditText) finder.findRequiredView(source, R.id.login_card, "field 'loginNameView'");
        target.passwordView = (android.widget.EditText) finder.findRequiredView(source, R.id.login_room, "field 'passwordView'");
        target.loginBtn = (android.widget.ImageView) finder.findRequiredView(source, R.id.login, "field 'loginBtn'");
        target.pwdReminder = (android.widget.ImageView) finder.findRequiredView(source, R.id.login_pwd_reminder, "field 'pwdReminder'");
        target.accReminder = (android.widget.ImageView) finder.findRequiredView(source, R.id.login_acc_reminder, "field 'accReminder'");
        target.loginLogo = (android.widget.ImageView) finder.findRequiredView(source, R.id.login_logo, "field 'loginLogo'");
        target.loginBird = (android.widget.ImageView) finder.findRequiredView(source, R.id.login_bird, "field 'loginBird'");
        target.loginLayout = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.login_layout, "field 'loginLayout'");
        // loginWave is cast to the app's own ScrollingImageView, so the layout must declare that
        // class for this id, or the cast throws ClassCastException.
        target.loginWave = (com.mivira.skysay.ui.widget.ScrollingImageView) finder.findRequiredView(source, R.id.login_wave, "field 'loginWave'");
        target.cardLy = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.login_card_ly, "field 'cardLy'");
        target.roomLy = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.login_room_ly, "field 'roomLy'");
        target.searchCheckLy = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.login_check_search_ly, "field 'searchCheckLy'");
        target.searchCheck = (android.widget.ImageView) finder.findRequiredView(source, R.id.login_check_search, "field 'searchCheck'");
        target.roomCheckLy = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.login_check_room_ly, "field 'roomCheckLy'");
        target.roomCheck = (android.widget.ImageView) finder.findRequiredView(source, R.id.login_check_room, "field 'roomCheck'");
        target.findView = (android.widget.TextView) finder.findRequiredView(source, R.id.login_find, "field 'findView'");
    }

    /**
     * Each field set by inject is nulled here, one for one.
     */
    public static void reset(com.mivira.skysay.ui.activity.LoginActivity target) {
        target.loginNameView = null;
        target.passwordView = null;
        target.loginBtn = null;
        target.pwdReminder = null;
        target.accReminder = null;
        target.loginLogo = null;
        target.loginBird = null;
        target.loginLayout = null;
        target.loginWave = null;
        target.cardLy = null;
        target.roomLy = null;
        target.searchCheckLy = null;
        target.searchCheck = null;
        target.roomCheckLy = null;
        target.roomCheck = null;
        target.findView = null;
    }
}
