/*
 * Declares no methods; HomeKeyReceiver only checks whether an instance is set.
 */
package com.mivira.skysay.base;

public interface HomePressListener {

}
