/*
 * A plain mutable record with package access and no behaviour; every field starts at its Java
 * default.
 */
package com.pribetix.hola.launcher;

import android.content.Intent;

class ItemEntry {
    int type;
    Intent intent;
    long startTime;
    long endTime;
    int spanCount;
    int cellX;
    int cellY;
}
