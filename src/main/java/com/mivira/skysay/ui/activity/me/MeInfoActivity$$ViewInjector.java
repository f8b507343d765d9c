/*
 * Binds the views of the user-info layout to the matching fields of a MeInfoActivity. inject looks
 * up each view by resource id in source through the ButterKnife finder, casts it to the field's
 * declared type and stores it straight onto the target. reset sets the same fields back to null.
 * Both methods list the same twenty-one fields, so a view field added to the activity belongs in
 * both.
 */
package com.mivira.skysay.ui.activity.me;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mivira.skysay.R;
import com.mivira.skysay.ui.widget.rect.RectImageView;

public class MeInfoActivity$$ViewInjector {
  /**
   * ButterKnife.inject(this) in the activity's onCreate reaches this method, with the activity as
   * source. findRequiredView throws with the quoted field text when an id is not in the inflated
   * layout, so every id here must exist in the layout the activity set.
   */
  public static void inject(ButterKnife.Finder finder, final com.mivira.skysay.ui.activity.me.MeInfoActivity target, Object source) {
    // A cast to the wrong widget class throws ClassCastException. The fields are assigned
    // directly, so they must not be private.
    target.meInfoLayout = (ScrollView) finder.findRequiredView(source, R.id.meinfo_layout, "field 'meInfoLayout'");
    target.exitBtn = (Button) finder.findRequiredView(source, R.id.info_exit, "field 'exitBtn'");
    target.cityLayout = (RelativeLayout) finder.findRequiredView(source, R.id.info_city_layout, "field 'cityLayout'");
    target.cityView = (TextView) finder.findRequiredView(source, R.id.info_city_value, "field 'cityView'");
    target.nickLayout = (RelativeLayout) finder.findRequiredView(source, R.id.info_nick_layout, "field 'nickLayout'");
    target.nickView = (TextView) finder.findRequiredView(source, R.id.info_nick_value, "field 'nickView'");
    target.phoneLayout = (RelativeLayout) finder.findRequiredView(source, R.id.info_phone_layout, "field 'phoneLayout'");
    target.phoneView = (TextView) finder.findRequiredView(source, R.id.info_phone_value, "field 'phoneView'");
    target.ageLayout = (RelativeLayout) finder.findRequiredView(source, R.id.info_age_layout, "field 'ageLayout'");
    target.ageView = (TextView) finder.findRequiredView(source, R.id.info_age_value, "field 'ageView'");
    target.signLayout = (RelativeLayout) finder.findRequiredView(source, R.id.info_sign_layout, "field 'signLayout'");
    target.signView = (TextView) finder.findRequiredView(source, R.id.info_sign_value, "field 'signView'");
    target.likeLayout = (RelativeLayout) finder.findRequiredView(source, R.id.info_like_layout, "field 'likeLayout'");
    target.iconLayout = (RelativeLayout) finder.findRequiredView(source, R.id.info_head_layout, "field 'iconLayout'");
    // The head icon is the app's RectImageView, so the layout must use that class for this id.
    target.iconView = (RectImageView) finder.findRequiredView(source, R.id.info_head_icon, "field 'iconView'");
    target.cardView = (TextView) finder.findRequiredView(source, R.id.info_card_value, "field 'cardView'");
    target.roomView = (TextView) finder.findRequiredView(source, R.id.info_room_value, "field 'roomView'");
    target.sexLayout = (RelativeLayout) finder.findRequiredView(source, R.id.info_sex_layout, "field 'sexLayout'");
    target.likeView = (TextView) finder.findRequiredView(source, R.id.info_like_value, "field 'likeView'");
    target.boyBtn = (ImageView) finder.findRequiredView(source, R.id.me_info_boy, "field 'boyBtn'");
    target.girlBtn = (ImageView) finder.findRequiredView(source, R.id.me_info_girl, "field 'girlBtn'");
  }

  /**
   * Drops the view references only; the views themselves are left untouched.
   */
  public static void reset(com.mivira.skysay.ui.activity.me.MeInfoActivity target) {
    target.meInfoLayout = null;
    target.exitBtn = null;
    target.cityLayout = null;
    target.cityView = null;
    target.nickLayout = null;
    target.nickView = null;
    target.phoneLayout = null;
    target.phoneView = null;
    target.ageLayout = null;
    target.ageView = null;
    target.signLayout = null;
    target.signView = null;
    target.likeLayout = null;
    target.iconLayout = null;
    target.iconView = null;
    target.cardView = null;
    target.roomView = null;
    target.sexLayout = null;
    target.likeView = null;
    target.boyBtn = null;
    target.girlBtn = null;
  }
}
