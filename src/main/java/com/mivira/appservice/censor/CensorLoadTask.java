/*
 * Runs off the init thread: fetches the censor words with the service token and, only if the list
 * is non-empty, builds the shared filter and puts the list in the session under "censor".
 */
package com.mivira.appservice.censor;

import java.util.HashSet;

class CensorLoadTask implements Runnable{
	final CensorStartTask task;
	CensorLoadTask(CensorStartTask task){
		this.task=task;
	}
	
	@Override
	public void run() {
		task.service.censorWords=task.service.wordSource.fetchCensorWords(task.service.token);
		if(task.service.censorWords!=null && task.service.censorWords.size()>0 ){
			task.service.filter = CensorFilter.getInstance(
					new HashSet<String>(task.service.censorWords)
					);
			task.session.putAttribute("censor", task.service.censorWords);
		}
		
	}

}
