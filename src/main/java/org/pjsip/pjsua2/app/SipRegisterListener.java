/*
 * Receives the registration outcome from SipAccount. Failures arrive as an AppException with a
 * fixed message code.
 */
package org.pjsip.pjsua2.app;

public interface SipRegisterListener {
    public void onRegisterException(Throwable throwable);

    public void onRegisterSuccess();
}
