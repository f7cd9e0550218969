/*
 * Checked exception that only hands an optional message and cause to Exception's four matching
 * constructors.
 */
package com.lordavia.audio.codec.exception;

public class CodecException extends Exception {
	public CodecException() {
		super();
	}

	public CodecException(String message) {
		super(message);
	}

	public CodecException(String message, Throwable cause) {
		super(message, cause);
	}

	public CodecException(Throwable cause) {
		super(cause);
	}
}
