package com.project.gottago.model.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.a.b.ab;
import com.a.b.v;
import com.a.b.w;
import com.a.b.a.m;

/**
 * Delivers one result, then resets so the listener is never called again.
 */
public class AvatarLoadTask implements v, w{
    private int index; //which API is to be called
    private ApiCallback listener; //result callback listener
    private int requestId; //identifies the request

    private m request;

    public AvatarLoadTask(int index, String avatar_url, ApiCallback listener, int requestId){
        this.index = index;
        this.listener = listener;
        this.requestId = requestId;
        
        loadImage(avatar_url);
    }

    private void loadImage(String avarUrl){
        request = null;

        // With an empty URL or invalid index, request stays null and nothing loads.
        if(avarUrl == null || avarUrl.isEmpty()) return;
        if(!ApiUrl.isValidCommand(this.index)) return;
        
        request = new m(avarUrl,this,0,0, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.RGB_565,this);
    }
    
    private void reset(){
    	index = -1;
    	listener = null;
    	request = null;
    }
    
    public m getRequest(){
    	return request;
    }

	@Override
	public void a(ab error) {
		if(listener != null){
			listener.onError(this.index, error);
		}

    	// Clearing the listener makes later callbacks do nothing.
    	reset();
	}

	public void deliverBitmap(Bitmap bm) {
		if(listener != null){
			listener.onBitmapResult(this.index, bm, this.requestId);
		}

    	reset();
	}

	@Override
	public void a(Object response) {
		// The response must be a Bitmap.
		deliverBitmap((Bitmap) response);
	}
}
