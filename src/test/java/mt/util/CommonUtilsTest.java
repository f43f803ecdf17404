package mt.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    @Test
    public void aSecondClickWithinASecondIsFast() throws InterruptedException {
        assertFalse(CommonUtils.isFastDoubleClick());
        Thread.sleep(20);
        assertTrue(CommonUtils.isFastDoubleClick());
    }
}
