/*
 * Abstracts where censor words come from, keyed by a token.
 */
package com.mivira.appservice.censor;

import java.util.List;

public interface CensorWordSource {
	
	/**
	 * 获取有效令牌的敏感词
	 */
	List<String> fetchCensorWords(String token);

}
