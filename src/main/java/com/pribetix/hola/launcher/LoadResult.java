/*
 * Page and position start at -1 and title at null until Launcher.readState fills them.
 */
package com.pribetix.hola.launcher;

class LoadResult {
    public int page;
    public int position;
    public String title;

    public LoadResult() {
        page = -1;
        position = -1;
    }
}
