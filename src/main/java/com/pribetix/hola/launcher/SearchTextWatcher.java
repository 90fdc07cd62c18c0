/*
 * Acts only after each edit of the search box, showing or hiding four views of the SearchActivity
 * together; the two earlier callbacks do nothing.
 */
package com.pribetix.hola.launcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    final SearchActivity activity;

    SearchTextWatcher(SearchActivity searchActivity) {
        activity = searchActivity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * The clear and search buttons show while the box holds text and hide when it is empty.
     */
    public void afterTextChanged(Editable s) {
        // GONE frees the views' layout space; deleting the last character gives length 0 and hides
        // all four.
        int visibility = s.length() > 0 ? View.VISIBLE : View.GONE;
        activity.searchButtonsLayout.setVisibility(visibility);
        activity.clearImage.setVisibility(visibility);
        activity.diverText.setVisibility(visibility);
        activity.marginImage.setVisibility(visibility);
    }
}
