package com.pribetix.hola.launcher.view.azmode;

/**
 * The state of the A-Z list's sorting; the list keeps no such state yet.
 */
class SortState {
}
