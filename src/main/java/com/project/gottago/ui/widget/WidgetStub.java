/*
 * Declares an empty public class with no fields or methods.
 */
package com.project.gottago.ui.widget;

public class WidgetStub {
}
