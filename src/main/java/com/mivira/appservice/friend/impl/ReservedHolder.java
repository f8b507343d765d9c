/*
 * Declares an empty package-private class with no fields, methods or constructor of its own.
 */
package com.mivira.appservice.friend.impl;

class ReservedHolder {

}
