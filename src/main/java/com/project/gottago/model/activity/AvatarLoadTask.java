/*
 * Wraps one Volley image request for an avatar and routes its outcome to an ApiCallback, tagged
 * with the API index and the request id. The constructor builds the request at once but nothing
 * here sends it, so the caller takes it from getRequest. getRequest returns null when the URL is
 * null or empty, or when the index is rejected. Success and failure each notify the listener, then
 * clear the task's state.
 */
package com.project.gottago.model.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;

public class AvatarLoadTask implements Response.Listener<Bitmap>, Response.ErrorListener{
    private int index; //which API is to be called
    private ApiCallback listener; //result callback listener
    private int requestId; //identifies the request

    private ImageRequest request;

    public AvatarLoadTask(int index, String avatar_url, ApiCallback listener, int requestId){
        this.index = index;
        this.listener = listener;
        this.requestId = requestId;
        
        loadImage(avatar_url);
    }

    private void loadImage(String avarUrl){
        request = null;

        if(avarUrl == null || avarUrl.isEmpty()) return;
        if(!ApiUrl.isValidCommand(this.index)) return;
        
        // Zero max width and height let Volley decode at full size, and RGB_565 stores two bytes
        // per pixel.
        request = new ImageRequest(avarUrl,this,0,0, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.RGB_565,this);
    }
    
    private void reset(){
    	index = -1;
    	listener = null;
    	request = null;
    }
    
    public ImageRequest getRequest(){
    	return request;
    }

	@Override
	public void onErrorResponse(VolleyError error) {
		if(listener != null){
			listener.onError(this.index, error);
		}

    	reset();
	}

	public void deliverBitmap(Bitmap bm) {
		if(listener != null){
			listener.onBitmapResult(this.index, bm, this.requestId);
		}

    	reset();
	}

	@Override
	public void onResponse(Bitmap response) {
		deliverBitmap((Bitmap) response);
	}
}
