package com.dorvarex.lanvivan.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class IniConfigTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File ini(String text) throws Exception {
        File f = tmp.newFile("UserCustom.ini");
        try (FileWriter w = new FileWriter(f)) {
            w.write(text);
        }
        return f;
    }

    @Test
    public void encodedSaveReadsBackTheSameValues() throws Exception {
        File f = ini("[UserCustom DeviceProfile]\n");
        IniConfig config = new IniConfig(f);
        config.setValue("UserCustom DeviceProfile", "r.PUBGDeviceFPSHigh", "60");
        config.setValue("UserCustom DeviceProfile", "foliage.LODDistanceScale", "0.8");
        config.save(true, "UserCustom DeviceProfile");

        String text = new String(Files.readAllBytes(f.toPath()), "UTF-8");
        assertFalse(text.contains("PUBGDeviceFPSHigh"));
        IniConfig back = new IniConfig(f);
        assertEquals(60f, back.getFloat("UserCustom DeviceProfile", "r.PUBGDeviceFPSHigh"), 0f);
        assertEquals(0.8f, back.getFloat("UserCustom DeviceProfile", "foliage.LODDistanceScale"), 0f);
    }

    /** Slip: removing inside a forward loop skipped the second of two neighbouring duplicates. */
    @Test
    public void removeKeyAndSectionRemoveNeighbouringDuplicates() throws Exception {
        IniConfig config = new IniConfig(ini("[A]\nk=1\nk=2\nj=3\n[B]\n[B]\nx=1\n"));
        config.removeKey("A", "k");
        config.removeSection("B");
        assertTrue(config.getEntries("A").containsKey("j"));
        assertFalse(config.getEntries("A").containsKey("k"));
        assertFalse(config.hasSection("B"));
    }
}
