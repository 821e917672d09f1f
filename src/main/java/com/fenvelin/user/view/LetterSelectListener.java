package com.fenvelin.user.view;

/**
 * Told of the letter a finger is on in a SelectorView.
 */
public interface LetterSelectListener {

    void onLetterSelected(char letter);
}
