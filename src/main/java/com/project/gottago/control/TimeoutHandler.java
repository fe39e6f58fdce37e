/*
 * Runs once per timer tick on the model's Looper thread and ages each member of the current fleet
 * by one tick.
 */
package com.project.gottago.control;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.Iterator;

class TimeoutHandler extends Handler
{
	
    final ExpeditionTeamModel owner;
    
    TimeoutHandler(ExpeditionTeamModel owner)
    {
        super();
        this.owner = owner;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        ArrayList members = owner.getCurrentMembers();
        
        if(members == null) {
            return;
        }

        for(Iterator it = members.iterator(); it.hasNext();) {
            TeamMember m = (TeamMember) it.next();
            m.incrementMissedTicks();
 
            int mt = m.getMissedTicks();
        
            // Marks a member offline once missedTicks passes 15, so a member silent since a reset
            // goes offline on the 16th tick; setStatus notifies only on the first such tick.
            if(mt > ExpeditionTeamModel.TIMEOUT_COUNT) {
                m.setStatus(false);
            }  
        }
    }
}
