/*
 * One login step: authorize performs it, and rollback undoes it when a later step fails.
 */
package com.mivira.appservice.auth;

import com.mivira.appservice.util.exception.AppException;

public interface Authenticator {

  String getName();

  void authorize(String username, String password) throws AppException;

  void rollback();

}
