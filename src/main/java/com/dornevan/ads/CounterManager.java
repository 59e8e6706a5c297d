/*
 * Counts events of types 1, 4 and 10 per key and decides whether a rule string allows an event
 * type. recordEvent increments an in-memory map for the type and a CountStore that initStores
 * creates lazily. Reads prefer the stores and fall back to the maps. The two rule checks parse a
 * rule string into CountRule entries cached under the whole string, then test a count and a
 * percentage (type 4 over type 1, or type 10 over type 4) against the rule's minimums. The rule
 * checks read counts from the shared instance returned by getInstance, not from this.
 */
package com.dornevan.ads;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CounterManager {

	/**
	 * Set by initStores to the application context; while it is null, getContext falls back to
	 * ActivityUtils.getAppContext.
	 */
	public Context context;
	/**
	 * Persistent counts for type 1 (primary), type 4 (secondary) and type 10 (tertiary) events;
	 * initStores creates all three together.
	 */
	public CountStore primaryStore;
	public CountStore secondaryStore;
	public CountStore tertiaryStore;
	/**
	 * In-memory counts per key; recordEvent locks each map during its read-increment-write so
	 * concurrent increments are not lost.
	 */
	public final Map<String, Integer> typeOneCounts = new ConcurrentHashMap<String, Integer>();
	public final Map<String, Integer> typeFourCounts = new ConcurrentHashMap<String, Integer>();
	public final Map<String, Integer> typeTenCounts = new ConcurrentHashMap<String, Integer>();
	/**
	 * Parsed rules, keyed first by the full rule string and then by event type.
	 */
	public final Map<String, Map<Integer, CountRule>> ruleCache = new ConcurrentHashMap<String, Map<Integer, CountRule>>();

	/**
	 * Holder class: INSTANCE is built on the first getInstance call, and JVM class initialization
	 * makes that creation happen once.
	 */
	public static class SingletonHolder {
		public static final CounterManager INSTANCE = new CounterManager();
	}


	public static CounterManager getInstance() {
		return SingletonHolder.INSTANCE;
	}


	/**
	 * Splits the rule string by one decoded separator into fields, and each field by another into
	 * typeId, minPercent and an optional minCount. Returns true only when the key's type-10 count
	 * reaches minCount and getFourTenPercent reaches minPercent. Example: minCount 3 and
	 * minPercent 50 with 4 type-4 and 3 type-10 events gives 3 >= 3 and 75 >= 50, so true. A
	 * non-numeric item throws, which yields false and caches nothing.
	 */
	public boolean isAllowedByRule(String ruleString, String key, int eventType) {
		try {
			Map<Integer, CountRule> rules = ruleCache.get(ruleString);
			// Parses again when nothing is cached or the cached map is empty; an empty rule string
			// skips parsing and leaves rules null, so the result is false.
			if ((rules == null || rules.size() <= 0)
					&& !TextUtils.isEmpty(ruleString)) {
				rules = new ConcurrentHashMap<Integer, CounterManager.CountRule>();
				String[] fields = ruleString.split(AdHelper
						.xorDecode(new byte[]{}, new byte[]{}));
				if (fields != null && fields.length > 0) {
					for (int i = 0; i < fields.length; ++i) {
						String line = fields[i];
						String[] items = line
								.split(AdHelper.xorDecode(new byte[]{},
										new byte[]{}));
						if (items != null && items.length >= 2) {
							CountRule rule = new CountRule();
							rule.typeId = Integer.valueOf(items[0]).intValue();
							if (items.length >= 2) {
								rule.minPercent = Integer.valueOf(items[1])
										.intValue();
							}
							if (items.length >= 3) {
								rule.minCount = Integer.valueOf(items[2])
										.intValue();
							}
							// A later field with the same type id replaces an earlier one.
							rules.put(new Integer(rule.typeId), rule);
						}
					}
				}
				// Each distinct rule string gets its own entry, and earlier entries stay in the
				// cache.
				ruleCache.put(ruleString, rules);
			}
			if (rules != null && rules.containsKey(new Integer(eventType))) {
				CountRule rule = rules.get(eventType);
				if (rule != null) {
					CounterManager instance = SingletonHolder.INSTANCE;
					CountStore store = instance.getTertiaryStore();
					// Uses the store's count when the store exists and the in-memory map only when
					// the store is still null, which happens when no context was available.
					int tenEvents = store == null ? (instance.typeTenCounts == null ? 0
							: (instance.typeTenCounts.get(key) == null ? 0 : instance.typeTenCounts
									.get(key).intValue()))
							: store.getCount(instance.getContext(), key);
					if (tenEvents >= rule.minCount) {
						int percent = instance.getFourTenPercent(key);
						if (percent >= rule.minPercent) {
							return true;
						}
					}
				}
			}
		} catch (Throwable throwable) {
			// empty catch block
		}
		return false;
	}

	/**
	 * Parses and caches the same way as isAllowedByRule and shares ruleCache with it, but checks
	 * the type-4 count against minCount and getOneFourPercent against minPercent.
	 */
	public boolean isAllowedByRuleAlt(String ruleString, String key, int eventType) {
		try {
			Map<Integer, CountRule> rules = ruleCache.get(ruleString);
			if ((rules == null || rules.size() <= 0)
					&& !TextUtils.isEmpty(ruleString)) {
				rules = new ConcurrentHashMap<Integer, CounterManager.CountRule>();
				String[] fields = ruleString.split(AdHelper
						.xorDecode(new byte[]{}, new byte[]{}));
				if (fields != null && fields.length > 0) {
					for (int i = 0; i < fields.length; ++i) {
						String line = fields[i];
						String[] items = line
								.split(AdHelper.xorDecode(new byte[]{},
										new byte[]{}));
						if (items != null && items.length >= 2) {
							CountRule rule = new CountRule();
							rule.typeId = Integer.valueOf(items[0]).intValue();
							if (items.length >= 2) {
								rule.minPercent = Integer.valueOf(items[1])
										.intValue();
							}
							if (items.length >= 3) {
								rule.minCount = Integer.valueOf(items[2])
										.intValue();
							}
							rules.put(new Integer(rule.typeId), rule);
						}
					}
				}
				ruleCache.put(ruleString, rules);
			}
			if (rules != null && rules.containsKey(new Integer(eventType))) {
				CountRule rule = rules.get(eventType);
				if (rule != null) {
					CounterManager instance = SingletonHolder.INSTANCE;
					CountStore store = instance.getSecondaryStore();
					int fourEvents = store == null ? (instance.typeFourCounts == null ? 0
							: (instance.typeFourCounts.get(key) == null ? 0 : instance.typeFourCounts
									.get(key).intValue()))
							: store.getCount(instance.getContext(), key);
					if (fourEvents >= rule.minCount) {
						int percent = instance.getOneFourPercent(key);
						if (percent >= rule.minPercent) {
							return true;
						}
					}
				}
			}
		} catch (Throwable throwable) {
			// empty catch block
		}
		return false;
	}

	/**
	 * Only types 1, 4 and 10 are counted; any other type does nothing. Each branch bumps the map
	 * under its lock, then the matching store, creating the stores first if needed.
	 */
	public void recordEvent(String key, int eventType) {
		int newCount;
		if (1 == eventType) {
			synchronized (typeOneCounts) {
				if (typeOneCounts.containsKey(key)) {
					newCount = typeOneCounts.get(key).intValue() + 1;
					// If a count at Integer.MAX_VALUE wraps to a negative number, it is reset to
					// 1.
					if (newCount < 1) {
						newCount = 1;
					}
				} else {
					newCount = 1;
				}
				typeOneCounts.put(key, newCount);
			}
			// Without a context the store stays null and only the in-memory count grows.
			if (primaryStore == null) {
				initStores(getContext());
			}
			if (primaryStore != null) {
				primaryStore.incrementCount(getContext(), key);
			}
		} else if (4 == eventType) {
			synchronized (typeFourCounts) {
				if (typeFourCounts.containsKey(key)) {
					newCount = typeFourCounts.get(key).intValue() + 1;
					if (newCount < 1) {
						newCount = 1;
					}
				} else {
					newCount = 1;
				}
				typeFourCounts.put(key, newCount);
			}
			if (secondaryStore == null) {
				initStores(getContext());
			}
			if (secondaryStore != null) {
				secondaryStore.incrementCount(getContext(), key);
			}
		} else if (10 == eventType) {
			synchronized (typeTenCounts) {
				if (typeTenCounts.containsKey(key)) {
					newCount = typeTenCounts.get(key).intValue() + 1;
					if (newCount < 1) {
						newCount = 1;
					}
				} else {
					newCount = 1;
				}
				typeTenCounts.put(key, newCount);
			}
			if (tertiaryStore == null) {
				initStores(getContext());
			}
			if (tertiaryStore != null) {
				tertiaryStore.incrementCount(getContext(), key);
			}
		}
	}

	/**
	 * Returns the type-4 count as a truncated percentage of the type-1 count. Store counts are
	 * used when both exist and type 1 is positive, otherwise the maps. Example: 3 of 8 gives 37.5,
	 * which becomes 37. With no positive type-1 count the result is 0.
	 */
	public int getOneFourPercent(String key) {
		if (primaryStore == null) {
			initStores(getContext());
		}
		CountStore storeOne = primaryStore;
		CountStore storeFour = getSecondaryStore();
		if (storeOne != null && storeFour != null) {
			Integer countOne = storeOne.getCount(getContext(), key);
			Integer countFour = storeFour.getCount(getContext(), key);
			if (countOne != null && countFour != null && countOne > 0) {
				int percent = (int) (100.0F * Float.valueOf(countFour)
						/ Float.valueOf(countOne));
				return percent;
			}
		}
		if (typeOneCounts == null || typeFourCounts == null
				|| typeOneCounts.get(key) == null
				|| typeFourCounts.get(key) == null
				|| typeOneCounts.get(key) <= 0) {
			return 0;
		}
		return (int) (100.0F * Float.valueOf(typeFourCounts.get(key))
				/ Float.valueOf(typeOneCounts.get(key)));
	}

	/**
	 * Same as getOneFourPercent for type 10 over type 4; the result exceeds 100 when there are
	 * more type-10 than type-4 events.
	 */
	public int getFourTenPercent(String key) {
		CountStore storeFour = getSecondaryStore();
		CountStore storeTen = getTertiaryStore();
		int percent;
		if (storeFour != null && storeTen != null) {
			Integer countFour = storeFour.getCount(getContext(), key);
			Integer countTen = storeTen.getCount(getContext(), key);
			if (countFour != null && countTen != null && countFour > 0) {
				percent = (int) (100.0F * Float.valueOf(countTen)
						/ Float.valueOf(countFour));
				return percent;
			}
		}
		if (typeFourCounts == null || typeTenCounts == null
				|| typeFourCounts.get(key) == null
				|| typeTenCounts.get(key) == null
				|| typeFourCounts.get(key) <= 0) {
			return 0;
		}
		return (int) (100.0F * Float.valueOf(typeTenCounts.get(key))
				/ Float.valueOf(typeFourCounts.get(key)));
	}

	public Context getContext() {
		return context == null ? ActivityUtils.getAppContext() : context;
	}

	/**
	 * A null context leaves everything as it was. Any other call replaces all three stores with
	 * new instances built from the application context.
	 */
	public void initStores(Context mContext) {
		if (mContext != null) {
			context = mContext.getApplicationContext();
			primaryStore = new CountStore(
					context,
					true,
					true,
					AdHelper.xorDecode(new byte[]{},
							new byte[]{}));
			secondaryStore = new CountStore(
					context,
					true,
					true,
					AdHelper.xorDecode(new byte[]{},
							new byte[]{}));
			tertiaryStore = new CountStore(
					context,
					true,
					true,
					AdHelper.xorDecode(new byte[]{},
							new byte[]{}));
		}
	}

	/**
	 * Creates the stores on first use; can still return null when no context is available.
	 */
	public CountStore getSecondaryStore() {
		if (secondaryStore == null) {
			initStores(getContext());
		}
		return secondaryStore;
	}

	public CountStore getTertiaryStore() {
		if (tertiaryStore == null) {
			initStores(getContext());
		}
		return tertiaryStore;
	}

	/**
	 * minCount and minPercent default to 0, so a field without a third item sets no count floor.
	 */
	public class CountRule {
		public int typeId;
		public int minCount = 0;
		public int minPercent = 0;
	}
}
