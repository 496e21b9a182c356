/*
 * An EditText that caps its length in weighted units. countChars adds one extra for each character
 * between chineseStart and chineseEnd, and trimToLimit halves the total, rounding up. After each
 * text change, a watcher calls trimToLimit, which simulates backspace presses until the text fits,
 * then reports the weighted count to an optional listener. The limit comes from the maxChar
 * attribute or from setMaxChar, and a limit of zero or less disables trimming.
 */
package com.evvolor.edulist.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.evvolor.edulist.core.R;

public class LimitEditText extends AppCompatEditText {

    private TextCharListener listener;

    int maxChar;

    /**
     * This constructor skips initAttributes, so no watcher is installed and maxChar stays 0.
     * Trimming then happens only when trimToLimit is called directly.
     */
    public LimitEditText(Context context) {
        super(context);
    }

    private void sendBackspace() {
        // Deleting through key events removes the character before the cursor, the same way a real
        // key press would.
        KeyEvent eventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        KeyEvent eventUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
        onKeyDown(KeyEvent.KEYCODE_DEL, eventDown);
        onKeyUp(KeyEvent.KEYCODE_DEL, eventUp);
    }

    private int countChars(String buffer) {
        if (TextUtils.isEmpty(buffer)) return 0;
        int chineseStart = 19968;
        int chineseEnd = 40891;
        int count = 0;
        for (int i = 0; i < buffer.length(); i++) {
            char c = buffer.charAt(i);
            if (chineseStart <= c && chineseEnd >= c) {
                count++;
            }
        }
        // Each character counts 1, and those inside the range count 2. For example, "ab" plus one
        // in-range character gives 3 + 1 = 4.
        return buffer.length() + count;
    }

    public void initAttributes(Context context, AttributeSet attrs, int defMaxChar) {
        // obtain attributes
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LimitEditText);
        // The constructors pass the field's current value, which is still 0, as the default.
        // Without the attribute the limit is therefore 0 and nothing is trimmed.
        maxChar = a.getInteger(R.styleable.LimitEditText_maxChar, defMaxChar);

        // add default text change listener in our style.
        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                trimToLimit(s, maxChar);
            }
        });
    }

    public LimitEditText setTextCharListener(TextCharListener listener) {
        this.listener = listener;
        return this;
    }

    public LimitEditText setMaxChar(int max) {
        this.maxChar = max;
        return this;
    }

    public void trimToLimit(Editable editable, int limit) {
        int odd = countChars(editable.toString());
        // The weighted count is odd + even, which is half the countChars total rounded up. For
        // example, "abcde" gives 5, which becomes 2 + 1 = 3. With a limit of 2, one backspace
        // leaves "abcd", which gives 4 and then 2, so the loop stops and the listener receives 2.
        int even = odd % 2;
        odd = odd / 2;
        while (odd + even > limit && limit > 0) {
            // A backspace at the start deletes nothing, as after setText, so the cursor moves to
            // the end first.
            if (getSelectionStart() <= 0) setSelection(length());
            sendBackspace();
            odd = countChars(editable.toString());
            even = odd % 2;
            odd = odd / 2;
        }
        if (listener != null) listener.onCharCountChanged(odd + even);
    }

    public int getMaxChar() {
        return maxChar;
    }

    public LimitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, maxChar);
    }

    public LimitEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, maxChar);
    }

    public interface TextCharListener {
        void onCharCountChanged(int count);
    }
}
