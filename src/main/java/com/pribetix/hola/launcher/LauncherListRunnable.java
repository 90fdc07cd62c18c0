package com.pribetix.hola.launcher;

import java.util.ArrayList;

/**
 * Passes four lists to bindItems in the same order they were given to the constructor.
 */
class LauncherListRunnable implements Runnable {
    final ArrayList fourthList;
    final Launcher launcher;
    final ArrayList thirdList;
    final ArrayList secondList;
    final ArrayList firstList;

    LauncherListRunnable(Launcher launcher, ArrayList arraylist, ArrayList arraylist1, ArrayList arraylist2, ArrayList arraylist3) {
        this.launcher = launcher;
        firstList = arraylist;
        secondList = arraylist1;
        thirdList = arraylist2;
        fourthList = arraylist3;
    }

    @Override
    public void run() {
        // The lists are passed as they are; the order of arguments has to match bindItems'
        // parameters.
        launcher.bindItems(firstList, secondList, thirdList, fourthList);
    }
}
