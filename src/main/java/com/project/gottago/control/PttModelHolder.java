/*
 * Creates the PttModel singleton on the first PttModel.getInstance call.
 */
package com.project.gottago.control;

class PttModelHolder {
    static final PttModel instance = new PttModel();
}
