/*
 * All the fields share this one watcher. An edit in any field rechecks every field and sets the
 * button from the result.
 */
package com.example.wjh.zhongkeweike.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

/**
 * Enables the button only while every field holds text.
 */
public class OnTextWatcherListener implements TextWatcher {

    private Button button;
    private EditText[] editTexts;

    public OnTextWatcherListener(Button button, EditText... editTexts) {
        this.button = button;
        this.editTexts = editTexts;
        for (EditText editText : editTexts) {
            editText.addTextChangedListener(this);
        }
        // Sets the button's state at once, so a form that starts empty begins disabled, without
        // waiting for the first edit.
        update();
    }

    private void update() {
        boolean allFilled = true;
        for (EditText editText : editTexts) {
            // Only length is tested, so a field holding just spaces counts as filled; with no
            // fields at all, the button is enabled.
            if (editText.getText().length() == 0) {
                allFilled = false;
                break;
            }
        }
        button.setEnabled(allFilled);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        update();
    }
}
