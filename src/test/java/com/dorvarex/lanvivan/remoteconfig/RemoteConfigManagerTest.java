package com.dorvarex.lanvivan.remoteconfig;

import com.dorvarex.lanvivan.bratadex.MultiProcessSharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Remote config: local defaults outside the time window, fetched values from the backend. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigManagerTest {

    @Test
    public void answersTheDefaultOutsideTheWindowAndTheFetchedValueOtherwise() throws Exception {
        BackendServer server = BackendServer.start(0, new File("stubs/backend/data"),
                Files.createTempDirectory("uploads").toFile());
        System.setProperty(BackendServer.PROPERTY, server.baseUrl());
        try {
            RemoteConfigManager manager = RemoteConfigManager.companion.getInstance();
            manager.fetchConfig();

            // fetched "true", but no time window is open, so the local default wins
            assertEquals("true", manager.getStringValue("istipshow"));
            assertFalse(manager.getBooleanValue("istipshow"));
            // a key without a local default reads the fetched value; the fetch saves the next interval
            assertEquals(7200L, manager.getLongValue("minimum_fetch_interval_in_seconds"));
            assertEquals(7200L, MultiProcessSharedPref.Companion.getInstance()
                    .getLong("minimum_fetch_interval_in_seconds", 0L));
        } finally {
            server.stop();
            System.clearProperty(BackendServer.PROPERTY);
        }
    }
}
