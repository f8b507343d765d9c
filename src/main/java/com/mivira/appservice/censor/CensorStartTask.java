/*
 * Init-step runnable that only starts a new thread for CensorLoadTask, so the step returns before
 * the fetch ends.
 */
package com.mivira.appservice.censor;

import com.mivira.appservice.AppContext;

class CensorStartTask implements Runnable{
	final CensorService service;
	final AppContext session;
	CensorStartTask(CensorService service,AppContext session){
		this.service=service;
		this.session=session;
	}
	
	@Override
	public void run() {
		new Thread(new CensorLoadTask(this)).start();
		
	}

}
