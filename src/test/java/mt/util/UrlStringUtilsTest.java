package mt.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UrlStringUtilsTest {

    @Test
    public void mapsEachQueryParameterAndGivesAnEmptyMapWithoutQuery() {
        Map<String, String> map = UrlStringUtils.urlrequest("biugo://open?action=showIntro&bi_id=12&tag=#top");
        assertEquals("showIntro", map.get("action"));
        assertEquals("12", map.get("bi_id"));
        assertEquals("", map.get("tag"));
        assertEquals(3, map.size());
        assertTrue(UrlStringUtils.urlrequest("biugo://open").isEmpty());
    }
}
