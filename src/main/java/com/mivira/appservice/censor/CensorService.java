/*
 * Registers a background init step that loads censor words, then masks them in messages with
 * asterisks, using longest matches, once the filter exists.
 */
package com.mivira.appservice.censor;

import com.mivira.appservice.AbstractAppModule;
import com.mivira.appservice.AppContext;

import java.util.ArrayList;
import java.util.List;

public final class CensorService extends AbstractAppModule{
	String token;
    CensorWordSource wordSource=new RemoteCensorWordSource(); 
    List<String> censorWords=new ArrayList<String>();
    /**
     * Volatile because the loader thread sets it while other threads call maskSensitive. Until it
     * is set, messages pass through unchanged.
     */
    volatile CensorFilter filter=null;
	@Override
	public void initialize(AppContext context) throws Exception {
		
		assert context!=null;
		
		token=context.getToken();
        context.addInitStep("获取所有敏感字", false, new CensorStartTask(this, context));

        
	}
	
    public String maskSensitive(String msg){
    	CensorFilter current=this.filter;
    	if(current==null){
    		return msg;
    	}
    	return current.filter(msg, CensorFilter.MATCH_MAX, "*");  
    }

}
