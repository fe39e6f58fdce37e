// Stand-in for the Baidu key check's listener (com.baidu.lbsapi.auth): result 0 means the key was accepted.
package com.baidu.lbsapi.auth;

public interface LBSAuthManagerListener {
    void onAuthResult(int status, String message);
}
