/*
 * An EditText that takes focus and text without raising the soft keyboard, with long click turned
 * off.
 */
package com.mivira.skysay.ui.widget;

import android.content.Context;
import android.os.Build;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

import java.lang.reflect.Method;

/**
 * 隐藏了键盘的EditText
 *
 */
public class HideKbEditText extends EditText {

    public HideKbEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HideKbEditText(Context context) {
        super(context);
        init();
    }

    public HideKbEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setLongClickable(false);
        // On API 11 and up, input stays normal and setShowSoftInputOnFocus(false) is invoked by
        // reflection; any failure is only printed. Older versions get TYPE_NULL instead.
        if (Build.VERSION.SDK_INT > 10) { //android3.0 API 11
            Class<EditText> cls = EditText.class;
            Method method;
            try {
                method = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                method.setAccessible(false);
                method.invoke(this, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            setInputType(InputType.TYPE_NULL);
        }
    }
}
