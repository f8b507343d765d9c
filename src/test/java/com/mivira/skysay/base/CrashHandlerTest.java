/*
 * Checks the crash path end to end under Robolectric: an exception thrown on a fresh thread and
 * left uncaught must lead to one file in the external-storage "log" folder, an exception-log
 * upload at the stub server, and a killed process. A temporary SecurityManager counts and blocks
 * exit calls. It is put back in the finally block before any assertion runs, so a failing
 * assertion never leaves it installed.
 */
package com.mivira.skysay.base;

import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.os.Process;

import com.mivira.skysay.TestApp;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.Permission;

/** An uncaught exception is written to the log folder and uploaded as an exception log before the process ends. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    @SuppressWarnings("removal")
    public void crashUploadsExceptionLog() throws Exception {
        TestApp.servers();
        // A one-element array lets the anonymous SecurityManager change the count, which a
        // captured local int could not.
        int[] exits = new int[1];
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() { // the handler's System.exit must not end the test JVM
            // An empty check grants every permission, so installing this manager affects nothing
            // but exit.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exits[0]++;
                // Throwing here is what stops the exit. The count is raised before the throw, so
                // every attempt is recorded.
                throw new SecurityException("exit");
            }
        });
        try {
            Thread crashing = new Thread(() -> {
                throw new IllegalStateException("boom in a crash");
            });
            crashing.start();
            // The thread dies once the handler returns or its blocked exit throws. Waiting up to
            // 15 s ensures the log, upload and kill have happened before the checks.
            assertTrue(TestApp.waitFor(() -> !crashing.isAlive(), 15000));
        } finally {
            System.setSecurityManager(previous);
        }
        assertTrue(TestApp.servers().store().logsFor("exceptionlog/saveLog").stream()
                .anyMatch(b -> b.contains("\"ExceptionLogEntity\"") && b.contains("boom in a crash")));
        File[] files = new File(Environment.getExternalStorageDirectory(), "log").listFiles();
        // Exactly one file is expected, so the folder must hold nothing from earlier runs.
        assertTrue(files != null && files.length == 1);
        assertTrue(FileUtils.readFileToString(files[0], StandardCharsets.UTF_8).contains("boom in a crash"));
        // Both are required: the handler must kill its own pid through Process and also call exit,
        // and exit must be called exactly once.
        assertTrue("process ended", exits[0] == 1 && ShadowProcess.wasKilled(Process.myPid()));
    }
}
