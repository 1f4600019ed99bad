/*
 * Checked exception that carries only a message; its constructor is package-private.
 */
package com.brirovio.sdk;

public class ServiceOrgNotRegisteredException extends Exception {
    ServiceOrgNotRegisteredException(String exceptionMessage) {
        super(exceptionMessage);
    }
}
