package app.permission.model;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import lib.mobile.permission.core.model.rule.PermissionRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RuleRepositoryTest {

    @Test
    public void anUnknownSceneFallsBackToTheGenericRulesAndItsInfo() {
        RuleRepository.getInstance().loadRules(5);
        List<PermissionRule> rules = RuleRepository.getInstance().getRequestRules();
        assertEquals(3, rules.size());
        assertEquals(1, rules.get(0).getCode());
        assertEquals(10, rules.get(1).getCode());
        assertEquals(12, rules.get(2).getCode());

        PermissionConfig config = PermissionConfig.init(902, 0);
        assertTrue(config.load());
        assertEquals("Fix all", config.getButtonText());
    }
}
