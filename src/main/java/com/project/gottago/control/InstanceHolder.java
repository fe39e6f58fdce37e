/*
 * Holds the shared AuthManager, built when getInstance first touches this class.
 */
package com.project.gottago.control;

class InstanceHolder {

    static final AuthManager INSTANCE = new AuthManager();

}
