/*
 * Turns a JSON config string into an ad load. It parses the string, picks a placement id and
 * records it in the reporter's shared config cache. It then takes the cache's next entry and loads
 * a template ad (type 9) or a feed ad (type 91) into a layer added to the activity. Empty input, a
 * disabled flag, a missing entry, an unknown type or any thrown error ends in notifyFailure with
 * code 3. Errors are also sent through reportError, with the raw input for JSON errors or a stack
 * trace when verbose is on.
 */
package com.minomex.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.gs.mi.AdCallback;
import com.android.support.sdk.Gs;
import com.dornevan.ads.AppUtils;
import com.dornevan.ads.ScreenUtils;
import com.dornevan.ads.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class AdConfigCallback4 implements Gs.ConfigCallback {
   public final Activity activity;
   public final AdCallback callback;
   public final AdReporter adManager;
   public final String defaultPlacementId;
   public final int adWidth;
   public final int adHeight;
   public final int adStyle;

   @Override
   public void onResult(String result) {
      String rawResult;
      Throwable error;

      // The labeled block lets an exception jump to the shared error tail below with both
      // rawResult and error assigned. Every normal outcome returns before reaching that tail.
      parse: {
         try {
            // A null or empty result fails at once with code 3 and sends no error report.
            if (TextUtils.isEmpty(result)) {
               this.adManager.notifyFailure(this.callback, 3);
               return;
            }
         } catch (Throwable t) {
            error = t;
            rawResult = result;
            break parse;
         }

         // Kept so the error tail can report the exact input text when JSON parsing fails.
         rawResult = result;
         try {
            JSONObject config = new JSONObject(result);
            // optInt yields 0 for a missing key, so a config without this flag counts as disabled.
            int enabled = config.optInt(StringDecoder.xorDecode(new byte[0], new byte[0]));
            String extraInfo = config.optString(StringDecoder.xorDecode(new byte[0], new byte[0]));
            String placementId = config.optString(StringDecoder.xorDecode(new byte[0], new byte[0]));
            String overridePlacementId = config.optString(StringDecoder.xorDecode(new byte[0], new byte[0]));
            // A non-empty override id wins over the plain id. If both are empty, the id from the
            // constructor is used, and that may be empty too.
            if (!TextUtils.isEmpty(overridePlacementId)) {
               placementId = overridePlacementId;
            }

            if (TextUtils.isEmpty(placementId)) {
               placementId = this.defaultPlacementId;
            }

            if (!TextUtils.isEmpty(placementId)) {
               this.adManager.configCache.updateConfig(placementId, StringDecoder.xorDecode(new byte[0], new byte[0]));
            }

            // The entry is taken before the enabled check, so nextEntry runs on every successfully
            // parsed config.
            AdConfigCache.ConfigEntry entry = this.adManager.configCache.nextEntry();
            if (enabled != 0 && entry != null) {
               String lastConfig = this.adManager.configCache.getLastConfig();
               int type = entry.type;
               // Type 9 loads a template ad and type 91 a feed ad. Any other type fails with code
               // 3 and sends no report.
               if (type == 9) {
                  Context context = this.activity;
                  int scaleInput = entry.sortOrder;
                  // The scale is recomputed only for a positive input that differs from the cached
                  // one: factor = long screen side in dp / 755 * input. A long side of 1510 dp
                  // with input 100 gives 200. If the display lookup throws, the raw input becomes
                  // the factor and the input is not cached, so the next call tries again.
                  if (scaleInput > 0 && StringDecoder.expressScaleInput != scaleInput) {
                     try {
                        int heightDp = ScreenUtils.pxToDp(context, context.getResources().getDisplayMetrics().heightPixels);
                        int widthDp = ScreenUtils.pxToDp(context, context.getResources().getDisplayMetrics().widthPixels);
                        StringDecoder.expressScaleFactor = (int)((heightDp <= widthDp ? widthDp : heightDp) * 1.0F / 755.0F * scaleInput);
                        StringDecoder.expressScaleInput = scaleInput;
                     } catch (Throwable t) {
                        StringDecoder.expressScaleFactor = scaleInput;
                     }
                  }

                  this.adManager.loadTemplateAd(this.activity, this.adManager.addLayer(this.activity, this.adWidth, this.adHeight), null, 0, entry.adName, lastConfig, this.callback, extraInfo, null, false, -1L, StringDecoder.xorDecode(new byte[0], new byte[0]));
                  return;
               }

               if (type == 91) {
                  this.adManager.loadFeedAd(this.activity, entry.adName, this.adManager.addLayer(this.activity, this.adWidth, this.adHeight), lastConfig, this.callback, extraInfo, entry.timeout, false, -1L, StringDecoder.xorDecode(new byte[0], new byte[0]));
                  return;
               }

               this.adManager.notifyFailure(this.callback, 3);
               return;
            }

            // Reached when the config is disabled or the cache has no entry. The caller is always
            // notified, but an error report is sent only when the flag was enabled.
            this.adManager.notifyFailure(this.callback, 3);
            if (enabled != 0) {
               this.adManager.reportError(this.activity, "", StringDecoder.xorDecode(new byte[0], new byte[0]), extraInfo, 3, StringDecoder.xorDecode(new byte[0], new byte[0]));
            }
            return;
         } catch (Throwable t) {
            error = t;
         }
      }

      // Shared tail for exceptions from either try block.
      this.adManager.notifyFailure(this.callback, 3);
      String detail;
      // Verbose mode reports the raw input for JSON errors and the stack trace for anything else.
      // Otherwise the detail is empty.
      if (this.adManager.verbose) {
         String trace = AppUtils.stackTraceToString(error);
         detail = error instanceof JSONException ? rawResult : trace;
      } else {
         detail = "";
      }

      this.adManager.reportError(this.activity, "", StringDecoder.xorDecode(new byte[0], new byte[0]), "", 3, detail);
   }

   public AdConfigCallback4(AdReporter adManager, AdCallback callback, String defaultPlacementId, Activity activity, int adWidth, int adHeight, int adStyle) {
      this.adManager = adManager;
      this.callback = callback;
      this.defaultPlacementId = defaultPlacementId;
      this.activity = activity;
      this.adWidth = adWidth;
      this.adHeight = adHeight;
      this.adStyle = adStyle;
   }
}
