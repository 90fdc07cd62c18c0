package com.pribetix.hola.launcher.control;

/**
 * Makes a new object of one kind on each call to produce.
 */
public abstract class ProviderBase<T> {
    /**
     * Protected, so only subclasses and this package can call it.
     */
    protected abstract T produce();
}
