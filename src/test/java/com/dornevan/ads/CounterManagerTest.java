/*
 * Checks that CounterManager's recorded events feed two percentages and that a CountRule in
 * ruleCache gates a type id by them. The test records events for one slot through the singleton
 * after initStores, reads both percentages, then writes a rule map straight into ruleCache and
 * asks isAllowedByRule and isAllowedByRuleAlt under changing thresholds.
 */
package com.dornevan.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CounterManagerTest {

	@Test
	public void rulesWeighInstallsAgainstClicksAndClicksAgainstShows() {
		CounterManager manager = CounterManager.getInstance();
		manager.initStores(RuntimeEnvironment.getApplication());
		// Four events of type 1, two of type 4 and one of type 10. Type 4 against type 1 gives 2
		// of 4, which is 50, and type 10 against type 4 gives 1 of 2, also 50.
		for (int i = 0; i < 4; i++) {
			manager.recordEvent("slot", 1);
		}
		manager.recordEvent("slot", 4);
		manager.recordEvent("slot", 4);
		manager.recordEvent("slot", 10);
		assertEquals(50, manager.getOneFourPercent("slot"));
		assertEquals(50, manager.getFourTenPercent("slot"));

		CounterManager.CountRule rule = manager.new CountRule();
		rule.typeId = 3;
		rule.minCount = 1;
		rule.minPercent = 50;
		Map<Integer, CounterManager.CountRule> rules = new HashMap<>();
		rules.put(3, rule);
		manager.ruleCache.put("rule", rules);
		assertTrue(manager.isAllowedByRule("rule", "slot", 3));
		// The rule map has an entry only for type 3, so type 2 is refused.
		assertFalse(manager.isAllowedByRule("rule", "slot", 2));
		assertTrue(manager.isAllowedByRuleAlt("rule", "slot", 3));

		// With minCount raised to 2, isAllowedByRule refuses while isAllowedByRuleAlt still
		// passes; Alt refuses only once minPercent 51 exceeds the 50 percent measured above.
		rule.minCount = 2;
		assertFalse(manager.isAllowedByRule("rule", "slot", 3));
		assertTrue(manager.isAllowedByRuleAlt("rule", "slot", 3));
		rule.minPercent = 51;
		assertFalse(manager.isAllowedByRuleAlt("rule", "slot", 3));
	}
}
