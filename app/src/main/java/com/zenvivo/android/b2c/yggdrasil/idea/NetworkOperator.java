/*
 * Classifies the current mobile carrier by comparing the active network's extra-info string with
 * each operator's fixed APN names. parseFrom falls back to UNKNOWN in four cases: no
 * ConnectivityManager, no active network, a null extra-info string, or no operator whose list
 * contains it.
 */
package com.zenvivo.android.b2c.yggdrasil.idea;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArraySet;

import com.zenvivo.android.b2c.privacy.plugin.sdk.PrivacyProxy;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
 * FeatureMapAccession sends ordinal() as network_operator, so the order of the constants is part
 * of the request: UNKNOWN 0, CTCC 1, CMCC 2, CUCC 3. Reordering or inserting constants changes
 * what is sent.
 */
public enum NetworkOperator {
	UNKNOWN {
		@NonNull
		@Override
		protected Collection<String> apnNames() {
			return Collections.emptySet();
		}
	}, CTCC {
		@NonNull
		@Override
		protected Collection<String> apnNames() {
			return Arrays.asList("ctwap", "ctnet");
		}
	}, CMCC {
		@NonNull
		@Override
		protected Collection<String> apnNames() {
			return Arrays.asList("cmwap", "cmnet");
		}
	}, CUCC {
		@NonNull
		@Override
		protected Collection<String> apnNames() {
			return Arrays.asList("uniwap", "uninet", "3gwap", "3gnet");
		}
	};

	@Nullable
	private static String apnName(@NonNull Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
				Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo networkInfo = cm.getActiveNetworkInfo();
			if (networkInfo != null) {
				return PrivacyProxy.getExtraNetworkInfo(networkInfo);
			}
		}
		return null;
	}

	@NonNull
	public static NetworkOperator parseFrom(@NonNull Context context) {
		String apn = apnName(context);
		if (apn != null) {
			Set<NetworkOperator> operators = new ArraySet<>(Arrays.asList(NetworkOperator.values()));
			// UNKNOWN is dropped because its list is empty. Matching is exact and case-sensitive:
			// "cmnet" gives CMCC, but "CMNET" gives UNKNOWN. The lists do not overlap, so the
			// set's iteration order cannot change the result.
			operators.remove(UNKNOWN);
			for (NetworkOperator operator : operators) {
				if (operator.apnNames().contains(apn)) {
					return operator;
				}
			}
		}
		return UNKNOWN;
	}

	@NonNull
	protected abstract Collection<String> apnNames();
}
