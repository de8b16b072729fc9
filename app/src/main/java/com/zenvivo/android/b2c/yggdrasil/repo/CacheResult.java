/*
 * Holds either a successful HttpRequest.Result together with the TimeBucket in which it stays
 * valid, or the exception from a failed fetch. Each constructor sets exactly one of result and
 * exception. Callers check hasResult first, because the getter for the missing side throws
 * NullPointerException.
 */
package com.zenvivo.android.b2c.yggdrasil.repo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

final class CacheResult {
	@Nullable
	private final HttpRequest.Result result;
	@Nullable
	private final Exception exception;
	@Nullable
	private TimeBucket validity;

	public CacheResult(@NonNull HttpRequest.Result result, @NonNull TimeBucket range) {
		this.result = Objects.requireNonNull(result);
		exception = null;
		this.validity = Objects.requireNonNull(range);
	}

	public CacheResult(@NonNull Exception exception) {
		result = null;
		this.exception = exception;
	}

	@NonNull
	public Exception getException() {
		return Objects.requireNonNull(exception);
	}

	@NonNull
	public HttpRequest.Result getResult() {
		return Objects.requireNonNull(result);
	}

	@Nullable
	public TimeBucket getValidity() {
		return validity;
	}

	public boolean hasResult() {
		return result != null;
	}

	public boolean isValid() {
		// An error is never valid. A result is valid only while the current clock time lies inside
		// its bucket, so it can expire without any call being made.
		return hasResult() && Objects.requireNonNull(validity).contains(System.currentTimeMillis());
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("Response{");
		if (hasResult()) {
			sb.append("result=").append(result);
			sb.append(", validity=").append(validity);
		} else {
			sb.append("exception=").append(exception);
		}
		sb.append('}');
		return sb.toString();
	}
}
