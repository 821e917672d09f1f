/*
 * Vertical A-to-Z index strip that reports the letter under the finger. buildLetters fills it with
 * 26 equal-height labels sized from the current height, and letterAt maps a touch y back to a
 * letter with the same row height. Touch handling fires the listener each time the finger enters a
 * different letter.
 */
package com.fenvelin.user.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SelectorView extends LinearLayout {

    final int letterCount = 26;

    LetterSelectListener listener;
    int itemHeight;
    /**
     * 0 means no letter yet in the current gesture.
     */
    char lastLetter = 0;
    int lastIndex;
    float lastY;
    public SelectorView(Context context) {
        super(context);
        init(context);
    }

    public SelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SelectorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SelectorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    final void buildLetters() {
        Context context = getContext();
        char c = 'A';
        // Truncated, e.g. a 530 px height gives 20 px rows, so the last 10 px lie past 'Z' and map
        // to no letter.
        itemHeight = (int) (getHeight() * 1.0f / letterCount);
        for (int i = 0; i < letterCount; i++) {
            TextView textView = new TextView(context);
            textView.setText(String.valueOf(c));
            textView.setLayoutParams(new LayoutParams(getWidth(), itemHeight));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(12);
            textView.setTextColor(0xff9b9b9b);
            addView(textView);
            c += 1;
        }
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        addOnLayoutChangeListener(new SelectorLayoutListener(this));
        setClickable(true);
    }

    char letterAt(float y) {
        // Example: with 20 px rows, y 45 gives index 2 and so 'C'; a y above the top or below the
        // last row gives 0.
        int index = (int) Math.floor(y / itemHeight);
        if (index < 0 || index >= letterCount) {
            return (char) 0;
        }
        return (char) ('A' + index);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every touch is taken from the label children so this view sees the whole gesture.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastLetter = 0;
        }
        float y = event.getY();
        char letter = letterAt(y);
        // Fires only when the letter changes. lastLetter is cleared when a new gesture starts, so
        // touching the same letter again re-fires.
        if(letter != 0 && letter != lastLetter ){
            if(listener != null) {
                listener.onLetterSelected(letter);
            }
            lastLetter = letter;
        }
        lastY = y;
        // Returning true for every event keeps the move events coming after the down.
        return true;
    }

    public void setActionListener(LetterSelectListener _listener) {
        listener = _listener;
    }
}
