/*
 * Builds a character trie of nested HashMaps from a word set. Each node maps a Character to its
 * child node and also holds a String key "isEnd": "1" where a word ends and "0" otherwise. The two
 * key types never collide. CensorFilter.matchLength walks this structure.
 */
package com.mivira.appservice.censor;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class TrieBuilder{
  
   private  String ENCODING ="UTF-8"; 
   
   public Map   buildTrie(HashSet<String> keyWordSet){
       return buildTrie((Set<String>)keyWordSet);  
   }
	
   private Map buildTrie(Set<String> keyWordSet) {  
           
       Map pointer = null; 
       Map rootTree= new HashMap(keyWordSet.size()); 
           
       for (String key : keyWordSet) {  
           
           pointer =rootTree;  
          for(int i=0;i<key.length();i++){  
              Object tempMap= pointer.get(key.charAt(i));
              if(tempMap!=null){     //nexted key already exist 
                  pointer = (Map)tempMap;  
              }  
              else{     //nexted key not exist ,so build it 
                  tempMap=new HashMap();
                  ((HashMap) tempMap).put("isEnd", "0");
                  pointer.put(key.charAt(i),tempMap);  
                  pointer=(Map)tempMap;  
              }  
                
              // A word that is a prefix of another, such as "ab" inside "abc", still marks its own
              // node. An empty string adds nothing.
              if(i==key.length()-1){  
                  pointer.put("isEnd", "1");  
              }  
          }  
      } 
       
       return rootTree;  
   }   

}
