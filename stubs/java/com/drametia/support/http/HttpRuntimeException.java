// Stand-in for the host program's HTTP error.
package com.drametia.support.http;

public class HttpRuntimeException extends RuntimeException {
	public HttpRuntimeException(String path, String message, String code) {
		super(path + ": " + message + " (" + code + ")");
	}
}
