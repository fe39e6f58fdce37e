package com.lib.thirdparty.easemob.chatuidemo.utils;

import com.project.gottago.control.RemoteUser;
import com.project.gottago.model.cache.ResourceClient;
import com.project.gottago.model.cache.ResourceType;

import java.util.ArrayList;
import java.util.Iterator;

class UserLoader extends ResourceClient {
    public ArrayList mList = new ArrayList();

    public UserLoader(String str, ResourceType resourceType) {
        super(str, resourceType);
    }

    public void addHolder(Holder holder) {
        synchronized (this.mList) {
            this.mList.add(holder);
        }
    }

    @Override
    public void consume(Object obj) {
        RemoteUser remoteUser = (RemoteUser) obj;
        // Removing the map entry first lets a later cache miss for this id start a fresh load.
        // Removal only matches when getUserId equals the id the loader was registered under.
        UserUtils.removeLoader(remoteUser.getUserId());
        // Same lock as addHolder, so no holder is added while the list is being drained.
        synchronized (this.mList) {
            Iterator it = this.mList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Holder holder = (Holder) it.next();
                if (holder == null) {
                    return;
                }
                UserUtils.updateAvatar(remoteUser, holder.imageView);
                UserUtils.updateNick(remoteUser, holder.textView);
            }
            this.mList.clear();
        }
    }

    @Override
    public void failed() {
        UserUtils.removeLoader(this.mResourceKey);
    }

    @Override
    public void loading() {
    }
}
