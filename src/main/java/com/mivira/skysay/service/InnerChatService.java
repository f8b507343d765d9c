package com.mivira.skysay.service;

/**
 * What a client bound to the chat service gets through {@link LocalBinder}.
 */
public interface InnerChatService {
}
