/*
 * Applies a JSON config result to the owning AdConfig through its static setters, reading each
 * field under a decoded key. Most fields default to the owner's current value, so a missing key
 * leaves that setting unchanged. Empty input and any parse or setter failure are swallowed by the
 * catch-all, so a failure partway keeps the fields already applied and skips the rest. valueA,
 * valueB, the retry times and the switch config text are read early but applied only at the end.
 */
package com.dornevan.ads;

import android.text.TextUtils;

import com.android.support.sdk.Gs;

import org.json.JSONObject;

public class ConfigResultHandler4 implements Gs.ConfigCallback {

	public final AdConfig owner;

	@Override
	public void onResult(String rawResult) {
		try {
			// Null or empty input is turned into an exception so the catch block ends the call
			// before any setting changes.
			if (TextUtils.isEmpty(rawResult)) {
				throw new Exception(AdHelper.xorDecode(new byte[]{},
						new byte[]{}));
			}

			JSONObject result = new JSONObject("" + rawResult);
			result.optInt(AdHelper.xorDecode(new byte[]{},
					new byte[]{}));
			int valueA = result.optInt(AdHelper.xorDecode(new byte[]{},
					new byte[]{}));
			int valueB = result.optInt(AdHelper.xorDecode(new byte[]{},
							new byte[]{}));
			result
					.optString(AdHelper.xorDecode(new byte[]{},
							new byte[]{}));
			// Flags travel as 0/1 ints with the current flag as default: if the flag is true and
			// the key is missing, optInt returns 1 and the flag stays true, while a stored 2 would
			// clear it, since only 1 means true.
			AdConfig.setFlagOne(owner, result.optInt(
					AdHelper.xorDecode(new byte[]{},
							new byte[]{}), AdConfig.isFlagOne(owner) ? 1 : 0) == 1);
			AdConfig.setFlagTwo(owner, result.optInt(
					AdHelper.xorDecode(new byte[]{},
							new byte[]{}), AdConfig.isFlagTwo(owner) ? 1 : 0) == 1);
			// Unlike the other flags, flag three defaults to 1, so a missing key sets it to true
			// whatever it was before.
			AdConfig.setFlagThree(owner, result.optInt(
					AdHelper.xorDecode(new byte[]{},
							new byte[]{}), 1) == 1);
			AdConfig.setFlagFour(owner, result.optInt(
					AdHelper.xorDecode(new byte[]{},
							new byte[]{}),
					AdConfig.isFlagFour(owner) ? 1 : 0) == 1);
			AdConfig.setFlagFive(owner, result.optInt(
					AdHelper.xorDecode(new byte[]{},
							new byte[]{}),
					AdConfig.isFlagFive(owner) ? 1 : 0) == 1);
			AdConfig.setFlagSix(owner, result.optInt(
					AdHelper.xorDecode(new byte[]{}, new byte[]{}),
					AdConfig.isFlagSix(owner) ? 1 : 0) == 1);
			// Applied only at the end and only when positive, so 0 or a missing key keeps the
			// retry policy's current count.
			int retryTimesFromServer = result
					.optInt(AdHelper.xorDecode(new byte[]{},
							new byte[]{}), 0);
			// Timeout and retry count use fixed defaults (3000 and 0) rather than the current
			// values, so a missing key resets them.
			AdConfig.setTimeoutMs(owner, result.optInt(
					AdHelper.xorDecode(new byte[]{},
							new byte[]{}), 3000));
			AdConfig.setRetryCount(owner, result.optInt(
					AdHelper.xorDecode(new byte[]{},
							new byte[]{}), 0));
			AdConfig.setFlagSeven(owner, result.optInt(
					AdHelper.xorDecode(new byte[]{},
							new byte[]{}),
					AdConfig.isFlagSeven(owner) ? 1 : 0) == 1);
			// Handed to the switch config as the very last step.
			String switchConfigText = result.optString(AdHelper
					.xorDecode(new byte[]{},
							new byte[]{}));
			AdConfig.setFlagEight(owner, result.optInt(
					AdHelper.xorDecode(new byte[]{},
							new byte[]{}),
					AdConfig.isFlagEight(owner) ? 1 : 0) == 1);
			AdConfig.setLimit(owner, result.optInt(
					AdHelper.xorDecode(new byte[]{}, new byte[]{}),
					AdConfig.getLimit(owner)));
			AdConfig.setStringValue(owner, result.optString(AdHelper
					.xorDecode(new byte[]{}, new byte[]{}),
					AdConfig.getStringValue(owner)));
			AdConfig.setMaxCount(owner, result.optInt(
					AdHelper.xorDecode(new byte[]{},
							new byte[]{}), AdConfig.getMaxCount(owner)));
			AdConfig.setMinCount(owner, result.optInt(
					AdHelper.xorDecode(new byte[]{},
							new byte[]{}), AdConfig.getMinCount(owner)));
			AdConfig.setPriority(owner, result.optInt(
					AdHelper.xorDecode(new byte[]{},
							new byte[]{}), AdConfig.getPriority(owner)));
			AdConfig.setNameValue(owner, result.optString(AdHelper
					.xorDecode(new byte[]{}, new byte[]{}),
					AdConfig.getNameValue(owner)));
			// Whether this key is present decides if flag nine and the four settings below change
			// at all; when it is absent all of them keep their values.
			if (result
					.has(AdHelper.xorDecode(new byte[]{},
							new byte[]{}))) {
				AdConfig.setFlagNine(owner, result.optInt(
						AdHelper.xorDecode(new byte[]{},
								new byte[]{}),
						AdConfig.isFlagNine(owner) ? 1 : 0) == 1);
				// Enabled is set to true whenever the key is present, whatever its value, and
				// flags ten to twelve copy flag nine's new value.
				AdConfig.setEnabled(owner, true);
				AdConfig.isFlagNine(owner);
				AdConfig.setFlagTen(owner, AdConfig.isFlagNine(owner));
				AdConfig.setFlagEleven(owner, AdConfig.isFlagNine(owner));
				AdConfig.setFlagTwelve(owner, AdConfig.isFlagNine(owner));
			}

			AdConfig.setValueA(owner, valueA);
			AdConfig.setValueB(owner, valueB);
			if (retryTimesFromServer > 0) {
				AdConfig.getRetryPolicy(owner)
						.setRetryTimes(retryTimesFromServer);
			}

			// Runs last, so an exception in any earlier step means the switch config is not
			// updated.
			AdConfig.getSwitchConfig(owner).setConfig(switchConfigText);
		} catch (Throwable t) {
			// ignore
		}
	}

	/**
	 * Stores the AdConfig that every setter call in onResult writes to.
	 */
	public ConfigResultHandler4(AdConfig owner) {
		this.owner = owner;
	}
}
