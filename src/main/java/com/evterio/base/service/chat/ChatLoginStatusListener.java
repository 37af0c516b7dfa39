package com.evterio.base.service.chat;

/**
 * Handed to IChat.loginIn for the outcome of a chat sign-in.
 */
public interface ChatLoginStatusListener {
}
