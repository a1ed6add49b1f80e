/*
 * Carries a single int height, set when the event is constructed and readable as a public field.
 */
package com.quarovan.rfc.model;

public class LoseFocusEvent {
    public int height;

    public LoseFocusEvent(int height) {
        this.height = height;
    }
}
