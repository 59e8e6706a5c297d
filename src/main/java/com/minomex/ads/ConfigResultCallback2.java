/*
 * Handles the config server's answer for one ad request. It parses the JSON response, picks a
 * config string and a cache, and loads the next entry with the loader method for that entry's
 * type. Constructor values pass through to the loader. Each failure path in this method tells the
 * callback through loader.notifyFailure, mostly with code 3. Thrown errors are also reported
 * through loader.reportError.
 */
package com.minomex.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.android.gs.mi.AdCallback;
import com.android.support.sdk.Gs;
import com.dornevan.ads.AppUtils;
import com.dornevan.ads.StringDecoder;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigResultCallback2 implements Gs.ConfigCallback {
        public final AdCallback callback;
        public final AdReporter loader;
         public final String defaultKey;
        public final Activity activity;
        public final ViewGroup container;
         public final long startTime;
         public final String poolKey;

         /**
          * startTime and poolKey are forwarded unchanged to the loader calls.
          */
         public ConfigResultCallback2(AdReporter loader, AdCallback callback,
                                      String defaultKey, String poolKey,
                                      Activity activity, ViewGroup container, long startTime) {
            this.loader = loader;
            this.callback = callback;
            this.defaultKey = defaultKey;
            this.poolKey = poolKey;
            this.activity = activity;
            this.container = container;
            this.startTime = startTime;
         }
        @Override
        public void onResult(String response) {
            String detail;
            try {
               // An empty response fails at once with code 3 and is not reported.
               if (TextUtils.isEmpty(response)) {
                   loader.notifyFailure(callback, 3);
                   return;
               }
                // Fields are read with opt methods, so a missing field becomes 0 or an empty
                // string instead of throwing.
                JSONObject json = new JSONObject(response);
                int status = json.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
                int configType = json.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
                String config = json.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
                loader.setConfigType(configType);
                String remoteKey = json.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
                String overrideKey = json.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
                // 过滤后无可用条目时使用的备用配置
                String fallbackKey = TextUtils.isEmpty(overrideKey) ? defaultKey : remoteKey;
                // Without overrideKey, the remote key is used and defaultKey is the fallback; with
                // it, overrideKey is used and the remote key becomes the fallback. Override empty,
                // remote R and default D give local R and fallback D; override O gives local O and
                // fallback R. An empty local key becomes defaultKey.
                String localKey = TextUtils.isEmpty(overrideKey) ? remoteKey : overrideKey;
                localKey = TextUtils.isEmpty(localKey) ? defaultKey : localKey;

                AdConfigCache cache = loader.configCache;
                // For one fixed decoded pool key, the main cache is kept only while its last
                // config equals localKey; otherwise the pooled cache is used. Any other pool key
                // keeps the main cache.
                if(StringDecoder.xorDecode(new byte[]{}, new byte[]{}).equals(poolKey)){
                    if(!TextUtils.isEmpty(localKey)&&localKey.equals(loader.configCache.getLastConfig())){
                        cache = loader.configCache;
                    }else{
                        cache = loader.pooledConfigCache;
                    }
                }
               if(!TextUtils.isEmpty(localKey)) {
                  cache.updateConfig(localKey, poolKey);
               }else if(StringDecoder.xorDecode(new byte[]{}, new byte[]{}).equals(poolKey)){
                  cache = loader.configCache;
               }
                // When the loader limits ad types, types 2, 3, 4, 5, 6, 8 and 12 are removed. If
                // that empties the cache, fallbackKey is parsed instead. updateConfig ignores a
                // string equal to the last applied one, and then nextEntry returns null.
                if(!loader.allowsAllAdTypes()){
                cache.removeByType(2, 3, 6, 8, 5, 4, 12);
                List<AdConfigCache.ConfigEntry> activeEntries=cache.getActiveEntries();
                if(activeEntries.size() <= 0){
                    cache.updateConfig(fallbackKey, poolKey);
                }
                }
                // Advances the rotation, so repeated results on the same cache cycle through its
                // entries.
                AdConfigCache.ConfigEntry adItem = cache.nextEntry();
                // Status 0 fails without a report and sets the load state to -1. A non-zero status
                // with no entry fails and is reported.
                if (status == 0 || adItem == null) {
                   loader.notifyFailure(callback, 3);
                   if(status!=0){
                   loader.reportError(activity, "",
                      poolKey, config, 3, StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
                   }
                    if (status == 0) loader.updateLoadState(-1);
                    return;
                }
               // The config string behind the entries is passed to the loader along with the entry
               // name.
               String adConfig = cache.getLastConfig();
               // Types 0, 1 and 7 load whatever the type limit; the others need allowsAllAdTypes,
               // and otherwise fail with code 3.
               if (adItem.type == 1) {
                  loader.loadFeedAd(activity, adItem.adName,
                          container, adConfig,
                          callback, config, adItem.timeout, false, startTime,poolKey);
               } else if (adItem.type == 0) {
                  loader.loadTemplateAd(
                          activity, container, container, 0, adItem.adName, adConfig,
                          callback, config, null, false, startTime, poolKey);
               } else if (adItem.type == 7) {
                  loader.loadTemplateAd(
                          activity, container, container, 0, adItem.adName, adConfig,
                          callback, config, null, false, startTime, poolKey);
               }else if(loader.allowsAllAdTypes()) {
                  if (adItem.type == 3) {
                     // Type 3 with sortOrder -1 loads as an interstitial, and with any other
                     // sortOrder as a reward ad.
                     if(loader.allowsAllAdTypes() && adItem.sortOrder == -1) {
                        loader.loadInterstitialAd(
                                activity, adItem.adName, adConfig, callback,
                                config, adItem.timeout, false, startTime, poolKey, false);
                     }else{
                        loader.loadRewardAd(
                                activity, adItem.adName, adConfig, callback,
                                config, adItem.timeout, startTime,poolKey);
                     }
                  } else if (adItem.type == 2) {
                      loader.loadInterstitialAd(
                              activity, adItem.adName, adConfig, callback, config,
                              adItem.timeout, false, startTime, poolKey,false);
                  }else if (adItem.type == 6) {
                      loader.loadInterstitialAd(
                              activity, adItem.adName, adConfig, callback, config,
                              adItem.timeout, false, startTime,poolKey, false);
                  }  else if (adItem.type == 8) {
                      // Type 8 uses the feed loader with no container, unlike type 1.
                      loader.loadFeedAd(
                              activity, adItem.adName, null, adConfig, callback, config,
                              adItem.timeout, false, startTime,poolKey);
                  } else if (adItem.type == 5) {
                      loader.loadSplashAd(
                              activity, adItem.adName, adConfig, callback, config,
                              false, startTime, poolKey, adItem.timeout,false);
                  } else if (adItem.type == 12) {
                     // 先以 15 通知，再按通用失败通知
                     loader.notifyFailure(callback, 15);
                     loader.notifyFailure(callback, 3);
                  } else if (adItem.type == 4) {
                     loader.loadSplashAd(
                             activity, adItem.adName, adConfig, callback, config,
                             false, startTime, poolKey, adItem.timeout,false);
                  }else {
                     // Unknown type codes fail with code 3.
                     loader.notifyFailure(callback, 3);
                  }
               }else{
                  loader.notifyFailure(callback, 3);
               }
            } catch (Throwable e) {
                loader.notifyFailure(callback, 3);
                // In verbose mode the detail is the stack trace, or the raw response for a JSON
                // parse error; otherwise it is empty.
                if(loader.verbose) {
                    detail = AppUtils.stackTraceToString(e);
                    if(e instanceof JSONException){
                        detail = response;
                    }
                }else{
                    detail = "";
                }
                loader.reportError(activity, "",
                   poolKey, "", 3, detail);
            }
            }
        }
