/*
 * Callback that receives a whole-number progress value as a memory view animates.
 */
package com.pribetix.hola.launcher.widget;

public interface MemoryClearView3ProgressListener {

    public abstract void setProgress(int i);
}
