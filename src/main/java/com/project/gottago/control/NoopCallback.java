/*
 * Offers a filter method that ignores its pattern and does nothing.
 */
package com.project.gottago.control;

public class NoopCallback {
    public void filter(String pattern) {

    }
}
