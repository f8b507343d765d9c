/*
 * Result reply that carries the list of censor words beside ResponseEntity's error code and
 * message.
 */
package com.mivira.appservice.entity;

import java.util.List;

/**
 * 敏感词的Response
 */
public class CensorWordResponse extends ResponseEntity {
    private List<String> censorwords;

    public List<String> getCensorwords() {
        return censorwords;
    }
}
