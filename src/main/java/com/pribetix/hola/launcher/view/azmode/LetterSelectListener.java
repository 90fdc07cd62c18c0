/*
 * Scrolls the app list to the first row for the letter the side bar reports. A position of -1
 * means there is no such group, so the list stays where it is.
 */
package com.pribetix.hola.launcher.view.azmode;

class LetterSelectListener implements OnLetterChangedListener {
    final SortAppsCustomizeView owner;

    LetterSelectListener(SortAppsCustomizeView sortAppsCustomizeView) {
        this.owner = sortAppsCustomizeView;
    }

    @Override
    public void onLetterChanged(Character s) {
        int position = owner.adapter.getPositionForLetter(s.charValue());
        if (position != -1) {
            owner.appList.setSelection(position);
        }
    }
}
