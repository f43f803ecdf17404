package mt.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mt.util.pref.CommonPref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class CommonPrefTest {

    @Test
    public void keepsWhatIsPut() {
        assertNull(CommonPref.instance().getString("began"));
        CommonPref.instance().put("began", TimeUtils.nowDate());
        CommonPref.instance().putInt("days", 3);
        assertEquals(TimeUtils.nowDate(), CommonPref.instance().getString("began", ""));
        assertEquals(3, CommonPref.instance().getInt("days", 0));
    }
}
