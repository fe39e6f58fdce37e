/*
 * Lets a login flow report either a status string or a platform name together with its result map.
 */
package com.project.gottago.login;

import java.util.HashMap;

public interface LoginCallback {
    boolean onLoginStatus(String loginStatus);
    boolean onLoginComplete(String platformName, HashMap result);
}
