/*
 * Drives DeleteFileExecutor.execute2 with DeleteCommand objects and checks the result codes it
 * returns. The command helper fills type, file type and path. The tests use type 3 with a
 * preferences name and key, and type 2 with a path relative to the app's data folder; that path
 * goes with file type 1 when it names a file and file type 2 when it names a directory. The
 * fuzzy-name test calls the static deleteFileByFuzzyName directly.
 */
package com.evtanix.android.multicommand.executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtanix.android.multicommand.command.DeleteCommand;
import com.evtanix.android.multicommand.command.MultiCommand;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DeleteFileExecutorTest {
    private Context context;
    private final DeleteFileExecutor executor = new DeleteFileExecutor();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // execute2 takes no Context, so the application is registered here before each test.
        HXCommonContext.setAppContext(context);
    }

    private static DeleteCommand command(String typeId, String fileType, String path) {
        DeleteCommand command = new DeleteCommand();
        command.setType(typeId);
        command.setFileType(fileType);
        command.setPath(path);
        return command;
    }

    @Test
    public void removesPreferenceKeysExactlyOrByFuzzyMatch() {
        SharedPreferences sp = context.getSharedPreferences("sp_cmd", Context.MODE_PRIVATE);
        // commit() writes synchronously, so all three keys are stored before the executor runs.
        sp.edit().putString("token", "a").putString("user_token", "b").putString("other", "c").commit();

        DeleteCommand exact = command("3", null, null);
        exact.setSpName("sp_cmd");
        exact.setSpKey("token");
        // An exact match removes token but leaves user_token, whose name contains it.
        assertEquals(IMultiCommandExecutor.RESULT_SUCCESS, executor.execute2(exact));
        assertFalse(sp.contains("token"));
        assertTrue(sp.contains("user_token"));
        // A key that is not there is reported as missing.
        assertEquals(IMultiCommandExecutor.RESULT_NOT_EXIST, executor.execute2(exact));

        DeleteCommand fuzzy = command("3", null, null);
        fuzzy.setSpName("sp_cmd");
        fuzzy.setSpKey("token");
        // With fuzzy_matching set to 1, the same key removes user_token, which contains token,
        // while other stays.
        fuzzy.setExtMap(Collections.singletonMap("fuzzy_matching", "1"));
        assertEquals(IMultiCommandExecutor.RESULT_SUCCESS, executor.execute2(fuzzy));
        assertFalse(sp.contains("user_token"));
        assertTrue(sp.contains("other"));
    }

    @Test
    public void deletesCacheFilesAndDirectoriesInsideTheDataDirectoryOnly() throws Exception {
        File cacheDir = context.getCacheDir();
        File file = new File(cacheDir, "cmd.txt");
        assertTrue(file.createNewFile());
        assertEquals(IMultiCommandExecutor.RESULT_SUCCESS,
                executor.execute2(command("2", "1", cacheDir.getName() + "/cmd.txt")));
        assertFalse(file.exists());
        // Deleting the same file a second time reports RESULT_NOT_EXIST instead of success.
        assertEquals(IMultiCommandExecutor.RESULT_NOT_EXIST,
                executor.execute2(command("2", "1", cacheDir.getName() + "/cmd.txt")));

        File dir = new File(cacheDir, "cmd_dir/sub");
        assertTrue(dir.mkdirs());
        assertTrue(new File(dir, "a.log").createNewFile());
        assertEquals(IMultiCommandExecutor.RESULT_SUCCESS,
                executor.execute2(command("2", "2", cacheDir.getName() + "/cmd_dir")));
        assertFalse(new File(cacheDir, "cmd_dir").exists());

        // A path that climbs out of the app's data directory is refused.
        assertEquals(IMultiCommandExecutor.RESULT_INVALID_COMMAND,
                executor.execute2(command("2", "1", "../../outside.txt")));
    }

    @Test
    public void rejectsOtherCommandsAndFileCommandsWithoutAPath() {
        // A plain MultiCommand, not a DeleteCommand, is rejected as invalid.
        assertEquals(IMultiCommandExecutor.RESULT_INVALID_COMMAND, executor.execute2(new MultiCommand()));
        // A file command with an empty path gets its own RESULT_EMPTY_PATH code rather than the
        // invalid one.
        assertEquals(IMultiCommandExecutor.RESULT_EMPTY_PATH, executor.execute2(command("2", "1", "")));
    }

    @Test
    public void fuzzyDeleteOfADotNameKeepsOtherFiles() throws Exception {
        File dir = new File(context.getCacheDir(), "fuzzy");
        assertTrue(dir.mkdirs());
        File dotFile = new File(dir, ".cfg");
        File other = new File(dir, "keep.txt");
        assertTrue(dotFile.createNewFile());
        assertTrue(other.createNewFile());
        // The dot-named target is removed while keep.txt in the same folder survives.
        assertTrue(DeleteFileExecutor.deleteFileByFuzzyName(dotFile.getPath()));
        assertFalse(dotFile.exists());
        assertTrue(other.exists());
    }
}
