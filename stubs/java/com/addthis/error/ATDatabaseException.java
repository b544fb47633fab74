/*
 * Carries only a message.
 */
package com.addthis.error;

/**
 * Stand-in for the AddThis error of the same name.
 */
public class ATDatabaseException extends Exception {

	public ATDatabaseException(String message) {
		super(message);
	}
}
