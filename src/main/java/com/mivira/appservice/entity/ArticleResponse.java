/*
 * Response entity holding an article list. msgList starts empty, but the setter stores whatever
 * list it is given, including null.
 */
package com.mivira.appservice.entity;

import java.util.ArrayList;

/**
 * 文章的Response
 *
 */
public class ArticleResponse extends ResponseEntity{
	private ArrayList<ArticleEntity> msgList=new ArrayList<ArticleEntity>();

	public ArrayList<ArticleEntity> getMsgList() {
		return msgList;
	}

	public void setMsgList(ArrayList<ArticleEntity> msgList) {
		this.msgList = msgList;
	}
	
}
