/*
 * An EditText that reports edits to a TextCallback and hides the keyboard on Done or Enter. bind
 * sets the baseline text and the callback, and setCurTxt moves the baseline. afterTextChanged
 * calls back only for non-empty text that differs from that baseline.
 */
package com.mivira.skysay.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.mivira.skysay.utils.KeyboardUtils;

public class InputEditText extends EditText implements TextWatcher,
        TextView.OnEditorActionListener {

    private String currentText;
    private TextCallback callback;

    /**
     * Only the two constructors that take attributes also register the editor action listener.
     */
    public InputEditText(Context context) {
        super(context);
        this.addTextChangedListener(this);
    }

    public InputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.addTextChangedListener(this);
        this.setOnEditorActionListener(this);
    }

    public InputEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.addTextChangedListener(this);
        this.setOnEditorActionListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // bind must run before the first edit, since currentText and callback are used here
        // without checks. With baseline "abc", typing to "abcd" calls onText("abcd"), while
        // clearing the field calls nothing.
        if (!currentText.equals(s.toString()) && !TextUtils.isEmpty(s.toString())) {
            callback.onText(s.toString());
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
    }

    public void bind(String curText, TextCallback callback) {
        this.currentText = curText;
        this.callback = callback;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean flag = false;
        // Returns true only for Done or an Enter key event, consuming it after hiding the
        // keyboard; other actions keep the default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            KeyboardUtils.hideKeyboard(getContext(), this);
            flag = true;
        }
        return flag;
    }

    public void setCurTxt(String curText) {
        currentText = curText;
    }
}
