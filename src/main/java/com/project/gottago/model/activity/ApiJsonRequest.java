/*
 * Subclasses Volley's JsonObjectRequest to send a form-encoded string as the body instead of JSON
 * text and to declare the matching content type, while the reply is still parsed as a JSON object.
 */
package com.project.gottago.model.activity;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

/**
 * An API request: posts {@code <paramName>=<URL-encoded JSON>} as a form body and parses the
 * reply as one JSON object.
 */
public class ApiJsonRequest extends JsonObjectRequest {

    public ApiJsonRequest(int method, String url, String paramName, JSONObject params,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The JSON text is URL-encoded in UTF-8: paramName "data" with {"a":1} gives
        // data=%7B%22a%22%3A1%7D. A null params becomes the text "null".
        super(method, url, paramName + "=" + URLEncoder.encode(String.valueOf(params), StandardCharsets.UTF_8),
                listener, errorListener);
    }

    @Override
    public String getBodyContentType() {
        // Replaces the JSON content type JsonObjectRequest would declare, so the server reads the
        // body as a form.
        return "application/x-www-form-urlencoded; charset=utf-8";
    }
}
