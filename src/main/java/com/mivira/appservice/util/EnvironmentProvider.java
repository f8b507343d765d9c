/*
 * Holds one lazily created ServerEndpoints for the process.
 */
package com.mivira.appservice.util;

public class EnvironmentProvider {
    private static ServerEndpoints instance;

    public static ServerEndpoints getEnvironment(boolean isProductMode) {
    	// Once set, the cached instance is returned and the flag passed by later calls is ignored.
    	if (instance != null) {
    		return instance;
    	}
    	
    	if (isProductMode) {
    		instance = new ProductionEnvironment();
    	} else {
    		instance = new TestEnvironment();
    	}
        return instance;
    }
}
