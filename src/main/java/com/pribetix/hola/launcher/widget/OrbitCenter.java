package com.pribetix.hola.launcher.widget;

/**
 * Integer point at the centre of the progress ring, tied to its owning view.
 */
public class OrbitCenter {
    private final int x;
    private final int y;
    final DiamondPlayerLoadView view;

    /**
     * The coordinates are fixed at construction; a moved centre needs a new instance.
     */
    public OrbitCenter(DiamondPlayerLoadView view, int x, int y) {
        this.view = view;
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
