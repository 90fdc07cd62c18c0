package com.pribetix.hola.launcher.view.folder;

/**
 * Offset and scale of a folder icon's preview while it animates.
 */
public class PreviewParams {
    public float transX;
    public float transY;
    /**
     * Defaults to 1, so a new instance means no offset and no scaling.
     */
    public float scale = 1f;
}
