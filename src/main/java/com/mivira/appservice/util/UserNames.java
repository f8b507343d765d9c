/*
 * Adds or removes the domain part of user names at the first '@'.
 */
package com.mivira.appservice.util;

import com.mivira.spi.util.Preconditions;
import com.mivira.spi.util.StringUtils;

public final class UserNames {
    public static String qualifyUserName(String userName) {
    	Preconditions.checkNotEmpty(userName, "userName");
    	// Only names without '@' get the fixed service domain appended; qualified names are
    	// returned unchanged.
    	if (userName.indexOf('@') == -1) {
			return userName + "@service.example";
        } else {
            return userName;
        }
    }

    public static String stripDomain(String userName) {
        // Null or empty names are returned as given; otherwise everything from the first '@'
        // onward is cut off.
        if (!StringUtils.isEmpty(userName)) {
            int index = userName.indexOf('@');
            if (index != -1) {
                userName = userName.substring(0, index);
            }
        }
        return userName;
    }


}
