/*
 * Binds the six view fields of ChatActivityMessage to views looked up by id in the given source,
 * and later clears them. inject casts each found view to its field's type; findRequiredView fails
 * when the id is absent, and the field description passed with it names the field in that error.
 * reset sets the same six fields to null, so the activity no longer holds the views.
 */
package com.mivira.skysay.ui.activity.chat;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.mivira.skysay.R;
import com.mivira.skysay.ui.widget.listview.XListView;

/**
 * 为{@link com.mivira.skysay.ui.activity.chat.ChatActivityMessage}绑定视图字段的类。
 */
public class ChatActivityMessage$$ViewInjector {

    /**
     * 将ChatActivityMessage以及View绑定在一起。
     *
     * @param finder  用于寻找View
     * @param context ChatActivityMessage的对象
     * @param source  查找视图的来源对象
     */
    public static void inject(Finder finder, ChatActivityMessage context, Object source) {
        context.listView = (XListView) finder.findRequiredView(source, R.id.chat_list, "field 'listView'");
        context.bottomView = (ChatBottomView) finder.findRequiredView(source, R.id.chat_bottom_view, "field 'bottomView'");
        context.backView = (ImageView) finder.findRequiredView(source, R.id.chat_title_left, "field 'backView'");
        context.rightView = (ImageView) finder.findRequiredView(source, R.id.chat_title_right, "field 'rightView'");
        context.callView = (ImageView) finder.findRequiredView(source, R.id.chat_title_right2, "field 'callView'");
        context.titleView = (TextView) finder.findRequiredView(source, R.id.chat_title_txt, "field 'titleView'");
    }

    /**
     * 将ChatActivityMessage对象中的字段设置为null。
     *
     * @param target ChatActivityMessage对象
     */
    public static void reset(ChatActivityMessage target) {
        // Clears exactly the fields that inject set, in the same order.
        target.listView = null;
        target.bottomView = null;
        target.backView = null;
        target.rightView = null;
        target.callView = null;
        target.titleView = null;
    }
}
