package com.pribetix.hola.launcher;

/**
 * Lets the overlay stop the launcher from handling touches while it is open.
 */
public interface TouchBlocker {
    public abstract boolean isWorkspace();

    /**
     * Try to block launcher touches
     * 
     * @return true if touches are blocked
     */
    public abstract boolean tryBlock();

    /**
     * Unblock touches
     */
    public abstract void unblock();
}
