package com.privolor.name.lock.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A 3x3 grid of dots filling the view. The finger joins the dots it passes over, each once; when
 * it lifts, the joined dots go to the PatternListener as digits 1-9 (top left 1, bottom right 9)
 * and the drawing is cleared.
 */
public class PatternView extends View {
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final StringBuilder pattern = new StringBuilder();
    private PatternListener listener;

    public PatternView(Context context) {
        this(context, null);
    }

    public PatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(Color.WHITE);
        selectedPaint.setColor(Color.CYAN);
        selectedPaint.setStrokeWidth(8);
    }

    public void setPatternListener(PatternListener l) {
        listener = l;
    }

    /** Centre of dot 1-9, in the middle of its cell. */
    private float centerX(int dot) {
        return getWidth() / 3f * ((dot - 1) % 3 + 0.5f);
    }

    private float centerY(int dot) {
        return getHeight() / 3f * ((dot - 1) / 3 + 0.5f);
    }

    private float cellSize() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 1; i < pattern.length(); i++) {
            int a = pattern.charAt(i - 1) - '0', b = pattern.charAt(i) - '0';
            canvas.drawLine(centerX(a), centerY(a), centerX(b), centerY(b), selectedPaint);
        }
        for (int dot = 1; dot <= 9; dot++) {
            boolean selected = pattern.indexOf(String.valueOf(dot)) >= 0;
            canvas.drawCircle(centerX(dot), centerY(dot), cellSize() / (selected ? 6 : 10),
                    selected ? selectedPaint : dotPaint);
        }
    }

    /** Adds the dot whose centre lies within a third of a cell of (x, y), unless already drawn. */
    private void addDotAt(float x, float y) {
        for (int dot = 1; dot <= 9; dot++) {
            String digit = String.valueOf(dot);
            if (pattern.indexOf(digit) < 0
                    && Math.hypot(x - centerX(dot), y - centerY(dot)) <= cellSize() / 3) {
                pattern.append(digit);
                invalidate();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pattern.setLength(0);
                addDotAt(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                addDotAt(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                String input = pattern.toString();
                pattern.setLength(0);
                invalidate();
                if (listener != null) {
                    listener.onPatternEntered(input);
                }
                break;
        }
        return true;
    }
}
