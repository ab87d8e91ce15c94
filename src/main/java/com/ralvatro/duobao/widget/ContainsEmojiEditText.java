package com.ralvatro.duobao.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText that refuses emoji. With setMax it also refuses text longer than max characters,
 * and with setRegEx text that does not match the expression as a whole: such an edit is undone.
 */
public class ContainsEmojiEditText extends EditText {
    private int max = Integer.MAX_VALUE;
    private String regEx;

    /** Text and cursor before the current edit, restored when the edit is refused. */
    private String textBefore = "";
    private int cursorBefore;
    private boolean restoring;

    public ContainsEmojiEditText(Context context) {
        super(context);
        init();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setRegEx(String regEx) {
        this.regEx = regEx;
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!restoring) {
                    textBefore = s.toString();
                    cursorBefore = getSelectionEnd();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (restoring) {
                    return;
                }
                String text = s.toString();
                if (containsEmoji(text) || text.length() > max || (regEx != null && !text.matches(regEx))) {
                    restoring = true;
                    setText(textBefore);
                    setSelection(Math.max(0, Math.min(cursorBefore, textBefore.length())));
                    restoring = false;
                }
            }
        });
    }

    private static boolean containsEmoji(String text) {
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            if (isEmoji(codePoint)) {
                return true;
            }
            i += Character.charCount(codePoint);
        }
        return false;
    }

    private static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)   // emoticons, pictographs, flags
                || (codePoint >= 0x2600 && codePoint <= 0x27BF) // miscellaneous symbols, dingbats
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF) // arrows and stars used as emoji
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F) // variation selectors
                || codePoint == 0x200D || codePoint == 0x20E3;  // joiner, keycap
    }
}
