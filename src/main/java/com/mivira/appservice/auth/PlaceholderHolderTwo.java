/*
 * An empty package-private class with no members or behavior.
 */
package com.mivira.appservice.auth;

class PlaceholderHolderTwo {
}
