package com.privolor.name.lock.library;

/** Told by PatternView when the finger lifts. */
public interface PatternListener {
    /** @param input the dots drawn, as digits 1-9 (row by row from the top left) in drawing order */
    void onPatternEntered(String input);
}
