package com.project.gottago.model.socket;

import android.os.Binder;

/**
 *  Provide interface to access the binder
 *
 */
public class ServiceBinder extends Binder
{
    /**
     * Back reference to the service that created this binder.
     */
    final SocketService service;

    public ServiceBinder(SocketService svc)
    {
        this.service = svc;
    }
    
}
