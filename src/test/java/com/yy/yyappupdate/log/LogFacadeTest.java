package com.yy.yyappupdate.log;

import static org.junit.Assert.assertEquals;

import com.yy.yyappupdate.task.TaskRunner;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogFacadeTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Runs each task at once on the calling thread. */
    private static final TaskRunner INLINE = new TaskRunner() {
        @Override
        public void execute(Runnable task) {
            task.run();
        }

        @Override
        public CallbackRunner getCallbackRunner() {
            return task -> task.run();
        }

        @Override
        public void shutdown() {
        }
    };

    @After
    public void tearDown() {
        LogFacade.release();
    }

    @Test
    public void flushedLinesAreWrittenOnce() throws Exception {
        File dir = tmp.newFolder("log");
        LogFacade.init(dir.getPath(), null, INLINE);
        LogFacade.flush();
        File log = new File(dir, "appupdatelog.txt");
        log.delete();
        for (int i = 0; i < 51; i++) {
            LogFacade.info("line %d", i);
        }
        // The 50th line flushes the 50 held lines; the 51st waits for the next batch.
        assertEquals(50, Files.readAllLines(log.toPath()).size());
    }
}
