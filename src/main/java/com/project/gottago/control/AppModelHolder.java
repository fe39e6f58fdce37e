/*
 * Creates the AppModel singleton on the first AppModel.getInstance call.
 */
package com.project.gottago.control;

class AppModelHolder {
    static final AppModel instance = new AppModel();
}
