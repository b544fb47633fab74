/*
 * Carries only a message.
 */
package com.addthis.error;

/**
 * Stand-in for the AddThis error of the same name.
 */
public class ATSharerException extends Exception {

	public ATSharerException(String message) {
		super(message);
	}
}
