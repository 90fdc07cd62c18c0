/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.pribetix.hola.launcher.widget.calendar;

class EmptyHolder { }
