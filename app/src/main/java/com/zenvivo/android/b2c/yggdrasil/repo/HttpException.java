package com.zenvivo.android.b2c.yggdrasil.repo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

/**
 * Used to indicate an error occurred during the execution of a request.
 */
@SuppressWarnings("unused")
public final class HttpException extends IOException {

	/**
	 * Status code unknown
	 */
	public static final int UNKNOWN = -1;

	private static final long serialVersionUID = 1L;

	/**
	 * UNKNOWN (-1) when the error has no HTTP status.
	 */
	private final int mStatusCode;

	/**
	 * Message on status code
	 */
	public HttpException(int statusCode) {
		// For example 404 gives "Http request failed with status code: 404".
		this("Http request failed with status code: " + statusCode, statusCode);
	}

	/**
	 * Message
	 */
	public HttpException(@NonNull String message) {
		this(message, UNKNOWN);
	}

	public HttpException(@NonNull String msg, int statusCode) {
		this(msg, statusCode, null);
	}

	public HttpException(@NonNull String msg, int statusCode, @Nullable Throwable e) {
		// The cause may be null.
		super(msg, e);
		mStatusCode = statusCode;
	}

	/**
	 * Get status code in int
	 */
	public int getStatusCode() {
		return mStatusCode;
	}
}
