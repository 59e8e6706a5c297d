/*
 * Keeps a rotating list of ad entries parsed from a delimited config string. updateConfig turns
 * the string into ConfigEntry objects and replaces entries and activeEntries together; nextEntry
 * then hands entries out round-robin, and removeByType drops whole types from both lists. Before
 * parsing, the static pickFromPool may swap the string for another one kept under the same pool
 * key, and these pools are static, so every instance shares them.
 */
package com.minomex.ads;

import android.text.TextUtils;

import com.dornevan.ads.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class AdConfigCache {
   /**
    * Rotation order used by nextEntry; right after each replace it holds the same entries as
    * activeEntries, but nextEntry keeps reordering it.
    */
   public final List<ConfigEntry> entries = new ArrayList<>();
   /**
    * Copy that the getters read; nextEntry never reorders it.
    */
   public final List<ConfigEntry> activeEntries = new ArrayList<>();
   
   /**
    * Config strings seen per pool key, in first-seen order and without duplicates.
    */
   public static final Map<String, List<String>> pools = new HashMap<String, List<String>>();
   /**
    * Strings that pickFromPool may swap for another member of the same pool.
    */
   public static final List<String> knownKeys = new ArrayList<String>();

   /**
    * Config string behind the current entries, taken after any pool swap; it stays unchanged until
    * a parse yields at least one entry.
    */
   public String lastConfig = "";
   

   /**
    * Round-robin: takes the head and moves it to the tail, so [A, B, C] returns A and leaves [B,
    * C, A]; returns null when the list is empty.
    */
   public synchronized ConfigEntry nextEntry() {
      try {
        if (entries.size() > 0) {
            ConfigEntry entry = entries.remove(0);
            entries.add(entry);
            return entry;
        }
      } catch(Throwable e){}
      return null;
   } 
   
   public String getLastConfig() {
      // The field is public and can be set to null, so this getter turns null into an empty
      // string.
      if(lastConfig == null){
         return "";
      }
      return lastConfig;
   }

   
      
   public void loadConfig(String configStr) {
    // With an empty pool key pickFromPool returns the string unchanged and touches no pool.
    updateConfig(configStr, "");
   }

  
   public void updateConfig(String configStr, String poolKey) {
    synchronized (this) {
        try {
            if (TextUtils.isEmpty(configStr)) {
                return;
            }
            // 处理池化
            configStr = pickFromPool(configStr, poolKey);
            
            // 检查是否与上次配置相同
            if (!TextUtils.isEmpty(lastConfig) && lastConfig.equals(configStr)) {
                // Returning here keeps the current rotation position when the same config arrives
                // again.
                return;
            }
            
            // 解析新配置
            List<ConfigEntry> newEntries = new ArrayList<>();
            // Entries are split on one decoded delimiter, and the fields of each entry on another.
            String[] entriesArray = configStr.split(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
            
            if (entriesArray != null && entriesArray.length > 0) {
                // 遍历每个配置条目字符串
                for (String entryStr : entriesArray) {
                    // Field order is name, type, repeatLimit, sortOrder, timeout. A missing or
                    // non-numeric type drops only this entry. A bad optional field keeps the
                    // entry, which is already added, with defaults for that field and the fields
                    // after it.
                    try {
                        // 分割获取各字段
                        String[] parts = entryStr.split(StringDecoder.xorDecode(new byte[]{-112}, new byte[]{-86,43,1,-68,108,52,-16,-100}));
                        ConfigEntry entry = new ConfigEntry(parts[0], Integer.valueOf(parts[1].trim()));
                        newEntries.add(entry);

                        // 根据配置条目字段数量，解析可选字段 
                        if (parts.length > 2 ) {
                            String limitStr = parts[2].trim();
                            if (!TextUtils.isEmpty(limitStr)) {
                                int limit = Integer.valueOf(limitStr);
                                // A zero or negative limit becomes 1, so "0" gives 1.
                                if (limit <= 0) {
                                    limit = 1;
                                }
                                entry.repeatLimit = limit;
                            }
                        }

                        // 解析排序字段
                        if(parts.length > 3){
                            String sortStr = parts[3].trim();
                            if(!TextUtils.isEmpty(sortStr)) {
                                entry.sortOrder = Integer.valueOf(sortStr);
                            }
                        }

                        // 解析超时设置字段
                        if(parts.length > 4){
                            String timeoutStr = parts[4].trim();
                            if(!TextUtils.isEmpty(timeoutStr)) {
                                entry.timeout = Integer.valueOf(timeoutStr);
                            }
                        }
                    } catch (Throwable e) {
                    }
                }
                
                // 更新缓存
                if (newEntries.size() > 0) {
                    // When no entry parsed, nothing is replaced and lastConfig keeps its value.
                    // The old entries stay live, and the same string is parsed again on the next
                    // call.
                    lastConfig = configStr;
                    synchronized (this) {
                        this.entries.clear();
                        this.entries.addAll(newEntries);
                        this.activeEntries.clear();
                        this.activeEntries.addAll(newEntries);
                    }
                }
            }
        } catch (Throwable e) {
        }
    }

   }
   /**
    * Keeps the entries whose type is not listed and writes them into both lists, which also resets
    * the rotation order; lastConfig is not changed.
    */
   public void removeByType(int... types) {
      if(types.length <= 0)return;
      List<ConfigEntry> newEntries = new ArrayList<>();
      synchronized (entries) {
        if (entries.size() <= 0) return;

        for (ConfigEntry entry : entries) {
            boolean match = false;
            for(int type : types){
                if (entry.type == type) {
                    match = true;
                    break;
                }
            }
            if (!match) {
                newEntries.add(entry);
            }
        }

        synchronized (this) {
            this.entries.clear();
            this.entries.addAll(newEntries);
            this.activeEntries.clear();
            this.activeEntries.addAll(newEntries);
        }
      }
   }

   /**
    * Filtered copy of activeEntries, kept in stored order.
    */
   public List<ConfigEntry> getEntriesByType(int type) {
      List<ConfigEntry> result = new ArrayList<>();
      if (activeEntries.size() <= 0)return result;
      for (ConfigEntry entry : activeEntries) {
         if (entry.type == type) {
            result.add(entry);
         }
      }
      return result;
   }
   
   public List<ConfigEntry> getActiveEntries() {
      // Returns a copy, so callers can change it without affecting the cache.
      List<ConfigEntry> result = new ArrayList<>();
      if(activeEntries.size() <=0){
         return result;
      }
      result.addAll(this.activeEntries);
      return result;
   }

   /**
    * When knownKeys holds configString and its pool has members, configString is removed from that
    * pool and the pool's last remaining member is returned: pool [X, Y] with Y known gives X and
    * leaves [X]. Otherwise configString is added to the pool if it is absent and returned
    * unchanged. An empty string or pool key skips the pools.
    */
   public static String pickFromPool(String configString,String poolSign) {
    try {
        // 校验输入参数
        if (TextUtils.isEmpty(configString) || TextUtils.isEmpty(poolSign)) {
            return configString;
        }
        
        // 处理广告位逻辑
        if (knownKeys.size() > 0 && knownKeys.contains(configString)) {
            // 已知广告位处理
            if (pools.containsKey(poolSign)) {
                List<String> pool = pools.get(poolSign);
                if (pool != null && pool.size() > 0) {
                    // 移除已使用的配置并获取最后一个可用配置
                    pool.remove(configString);
                    if (pool.size() >= 1) {
                        String lastConfig = pool.get(pool.size() - 1);
                        if (!TextUtils.isEmpty(lastConfig)) {
                            return lastConfig;
                        }
                    }
                }
            }
        }
        // 新广告位注册
        List<String> pool = pools.get(poolSign);
        if (pool == null) {
            pool = new ArrayList<>();
        }
        if (!pool.contains(configString)) {
            pool.add(configString);
        }
        pools.put(poolSign, pool);
    } catch(Throwable e) {
    }
    return configString;
   }

   /**
    * One ad slot from the config: a name, a type code and the optional repeatLimit, sortOrder and
    * timeout; equals and hashCode cover all five fields.
    */
   public static class ConfigEntry {
      public String adName;
      public int type;
      public int repeatLimit = 1;
      public int sortOrder = 0;
      public int timeout = 0;

      public ConfigEntry(String name, int type) {
         this.adName = name;
         this.type = type;
      }
      @Override
      public boolean equals(Object o) {
         if (this == o) return true;
         if (o == null || ConfigEntry.class != o.getClass()) return false;
         ConfigEntry that = (ConfigEntry) o;
         return type == that.type &&
            repeatLimit == that.repeatLimit &&
            sortOrder == that.sortOrder&&
            timeout == that.timeout&&
            Objects.equals(adName, that.adName);
      }

      @Override
      public int hashCode() {
         return Objects.hash(adName, type, repeatLimit, sortOrder,timeout);
      }
   }
}
