// Stand-in for the Easemob chat SDK's callback (com.easemob.chat): the answer to a login or a send; codes are
// EaseMobException's.
package com.easemob.chat;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
