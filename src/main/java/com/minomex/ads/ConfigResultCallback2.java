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
            String mark;
            try {
               if (TextUtils.isEmpty(response)) {
                   AdReporter.notifyFailure(loader, callback, 3);
                   return;
               }
                JSONObject json = new JSONObject(response);
                int status = json.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
                int serverTime = json.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
                String config = json.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
                AdReporter.applyServerTime(loader,serverTime);
                String remoteKey = json.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
                String key2 = json.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
                // 过滤后无可用条目时使用的备用配置
                String fallbackKey = TextUtils.isEmpty(key2) ? defaultKey : remoteKey;
                String localKey = TextUtils.isEmpty(key2) ? remoteKey : key2;
                localKey = TextUtils.isEmpty(localKey) ? defaultKey : localKey;

                AdConfigCache cache = loader.configCache;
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
                if(!loader.allowsAllAdTypes()){
                cache.removeByType(2, 3, 6, 8, 5, 4, 12);
                List<AdConfigCache.ConfigEntry> listitem=cache.getActiveEntries();
                if(listitem.size() <= 0){
                    cache.updateConfig(fallbackKey, poolKey);
                }
                }
                AdConfigCache.ConfigEntry adItem = cache.nextEntry();
                if (status == 0 || adItem == null) {
                   AdReporter.notifyFailure(loader, callback, 3);
                   if(status!=0){
                   loader.reportLoadError(activity, "",
                      poolKey, config, 3, StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
                   }
                    if (status == 0) loader.updateLoadState(-1);
                    return;
                }
               String adConfig = cache.getLastConfig();
               if (adItem.type == 1) {
                  loader.loadOrderedContainerAd(activity, adItem.adName, adConfig,
                          container,
                          callback, config, adItem.sortOrder, adItem.timeout, startTime,poolKey);
               } else if (adItem.type == 0) {
                  loader.loadContainerAd(
                          activity, adItem.adName, adConfig, container,
                          callback, config, adItem.timeout);
               } else if (adItem.type == 7) {
                  loader.loadTimedContainerAd(
                          activity, adItem.adName, adConfig, container,
                          callback, config, adItem.timeout, startTime, poolKey);
               }else if(loader.allowsAllAdTypes()) {
                  if (adItem.type == 3) {
                     if(loader.allowsAllAdTypes() && adItem.sortOrder == -1) {
                        loader.loadAlternateStandaloneAd(
                                activity, adItem.adName, adConfig, callback,
                                config, adItem.timeout, startTime, poolKey);
                     }else{
                        loader.loadStandaloneAd(
                                activity, adItem.adName, adConfig, callback,
                                config, adItem.timeout, startTime,poolKey);
                     }
                  } else if (adItem.type == 2) {
                      loader.loadFlaggedAd(
                              activity, adItem.adName, adConfig, callback, config,
                              adItem.timeout, false, startTime, poolKey,false);
                  }else if (adItem.type == 6) {
                      loader.loadAlternateStandaloneAd(
                              activity, adItem.adName, adConfig, callback, config,
                              adItem.timeout, startTime,poolKey);
                  }  else if (adItem.type == 8) {
                      loader.loadFlaggedAdWithExtra(
                              activity, adItem.adName, null, adConfig, callback, config,
                              adItem.timeout, false, startTime,poolKey);
                  } else if (adItem.type == 5) {
                      loader.loadSecondaryFlaggedAd(
                              activity, adItem.adName, adConfig, callback, config,
                              adItem.timeout, false, startTime, poolKey,false);
                  } else if (adItem.type == 12) {
                     // 先以 15 通知，再按通用失败通知
                     AdReporter.notifyFailure(loader, callback, 15);
                     AdReporter.notifyFailure(loader, callback, 3);
                  } else if (adItem.type == 4) {
                     loader.loadFlaggedAdWithTrailingTimeout(
                             activity, adItem.adName, adConfig, callback, config,
                             false, startTime, poolKey, adItem.timeout,false);
                  }else {
                     AdReporter.notifyFailure(loader, callback, 3);
                  }
               }else{
                  AdReporter.notifyFailure(loader, callback, 3);
               }
            } catch (Throwable e) {
                AdReporter.notifyFailure(loader, callback, 3);
                if(loader.verboseErrors) {
                    mark = AppUtils.stackTraceToString(e);
                    if(e instanceof JSONException){
                        mark = response;
                    }
                }else{
                    mark = "";
                }
                loader.reportLoadError(activity, "",
                   poolKey, "", 3, mark);
            }
            }
        }
