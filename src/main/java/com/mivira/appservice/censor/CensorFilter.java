package com.mivira.appservice.censor;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class CensorFilter{
   
   /**
    * matchType values: MATCH_MIN stops at the shortest word, and MATCH_MAX walks as far as the
    * trie allows.
    */
   public static int MATCH_MIN = 1;   
   public static int MATCH_MAX = 2;   
   
   private static CensorFilter instance =null;   
   private Map trie =null; 
   
   private CensorFilter(HashSet<String> censorWords){  
      //初始化trie  
      trie =  new TrieBuilder().buildTrie(censorWords);  	   
   }   

   /**
    * Only the first call builds the trie; later calls return that instance and ignore their
    * argument.
    */
   public static CensorFilter getInstance(HashSet<String> censoredSet){   
       if(instance==null){   
           instance = new CensorFilter(censoredSet);   
       }   
       return instance;   
   }   
       
   /**
    * Collects the censored words found in the text.
    */
   @SuppressWarnings("rawtypes")
   public Set<String> findWords(String str,int matchType){  
       Set<String> wordSet =new HashSet<String>();    
       int length=0;   
       for(int i=0;i<str.length();i++){   
    	   
           // 首先按照原字面查找
           length = matchLength(str,i,matchType);   
           // Lowercase and then uppercase retries let mixed-case text match words stored in one
           // case.
           if(length <= 0){
               // 尝试 按小写字面查找  
               length = matchLength(str.toLowerCase(),i,matchType);   
           }   
           if(length <= 0){
               // 尝试 按大写字面查找  
               length = matchLength(str.toUpperCase(),i,matchType);   
           }   
           // The word is cut from the original text, so its case is kept. i then jumps past the
           // word, so matches never overlap.
           if(length > 0){
               wordSet.add(str.substring(i, i+length));
               i=i+length-1;     
           } 
       }  
       
       return wordSet ;  
   }   
   
  /**
   * Replaces every censored word in the text with the replacement repeated to the word's length.
   */
   public String filter(String srcText, int matchType, String replace){  
	    String replaceStr="";
	    for(String word : findWords(srcText,matchType)){
	    	replaceStr = repeatString(replace, word.length());
	    	// Every occurrence is replaced, e.g. "ab" with "*" becomes "**" throughout.
	    	srcText=srcText.replace(word, replaceStr);
	    }
	   return srcText;
   }
     
   private String repeatString(String replace,int len){
	   String result=replace;  
	   for (int i=1;i<len;i++){
		   result += replace; 
	   }
	   return result;
   }
   
   
   /**
    * Returns the number of trie steps from beginIndex to the last word end reached, or 0 unless at least two characters matched
    * and a word end was reached. Single-character words therefore never match. With words
    * {"ab","abc"} and "abcx" at 0, MATCH_MIN gives 2 and MATCH_MAX gives 3.
    */
   public int matchLength(String srcText,int beginIndex,int matchType){  
   	   
       boolean flag =false;   
       int lastEnd =0;
       int matchFlag =0;  
       char word;   
       
       Map nowMap = trie;   
       for(int i = beginIndex; i<srcText.length(); i++){   
           word = srcText.charAt(i);
           
           Object tempMap = nowMap.get(word);   
           if(tempMap != null){     //next node exists 
              nowMap = (Map)tempMap;   
              matchFlag++;     
              if("1".equals(nowMap.get("isEnd"))){       
                  flag =true;       
                  lastEnd = matchFlag;
                  if(CensorFilter.MATCH_MIN == matchType){   
                      break;//just find a shortest word  
                  }   
              }   
          }   
          else{     //next node not exist,no characters any more,find end  
             break;    
          }   
      }   
      matchFlag = lastEnd;
      if(matchFlag <2 || !flag ){       
          matchFlag = 0;   
      }   
      return matchFlag;   
   }   
}
