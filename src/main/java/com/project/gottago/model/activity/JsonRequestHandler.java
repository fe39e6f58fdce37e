/*
 * Builds one API request for a command type and routes its response or error back to an
 * ApiCallback. The constructor creates the request at once, and the caller takes it through
 * getRequest to queue it. After the first response or error the handler clears its type, listener
 * and request, so any later callback reaches no listener.
 */
package com.project.gottago.model.activity;

import org.json.JSONObject;

import com.common.base.util.Logger;
import com.android.volley.VolleyError;
import com.android.volley.Response;

public class JsonRequestHandler implements Response.Listener<JSONObject>, Response.ErrorListener {

    private ApiJsonRequest request;
    private ApiCallback listener;
    private int requestType;

    JsonRequestHandler(int requestType, JSONObject params, ApiCallback listener) {
        this.requestType = requestType;
        this.listener = listener;
        this.createRequest(params);
    }

    private void reset() {
        this.requestType = -1;
        this.listener = null;
        this.request = null;
    }

    private void createRequest(JSONObject params) {
        this.request = null;
        // An unknown command type leaves request null, so getRequest returns null and the caller
        // must check for it.
        if (ApiUrl.isValidCommand(this.requestType)) {
            String url = ApiUrl.getCommandUrl(this.requestType);
            String path = ApiUrl.getCommandPath(this.requestType);
            Logger.log(4, "createRequest: " + url + path);
            // 1 is Volley's POST method code; this handler serves as both the success listener and
            // the error listener.
            this.request = new ApiJsonRequest(1, url, path, params, this, this);
            // Tagging by module name lets all queued requests of one module be cancelled together
            // through the request queue.
            this.request.setTag(ApiUrl.getModuleName(this.requestType));
        }
    }

    public ApiJsonRequest getRequest() {
        Logger.log(1, "mRequest: " + this.request);
        return this.request;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (this.listener != null) {
            this.listener.onError(this.requestType, error);
        }
        this.reset();
    }

    @Override
    public void onResponse(JSONObject response) {
        handleResponse((JSONObject)response);
    }

    public void handleResponse(JSONObject response) {
        if (this.listener != null) {
            this.listener.onJsonResult(this.requestType, response);
        }
        // Reset comes after notifying, so the listener still sees the right request type.
        this.reset();
    }
}
