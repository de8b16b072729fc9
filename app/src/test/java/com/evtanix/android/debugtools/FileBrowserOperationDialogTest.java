/*
 * Drives the file browser's operation dialog through its delete action on a real directory tree in
 * the activity's cache folder. The test builds root/logs/a.txt, describes root as a directory
 * FileModel, shows the dialog for that model and clicks a view with the delete id. It then expects
 * root to be gone and the listener to have received the very same model instance.
 */
package com.evtanix.android.debugtools;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.evtanix.hexinuilib.component.filebrowser.FileModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FileBrowserOperationDialogTest {

    @Test
    public void deleteRemovesTheWholeTreeAndTellsTheListener() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File root = new File(activity.getCacheDir(), "browse_delete");
        File sub = new File(root, "logs");
        assertTrue(sub.mkdirs());
        // A non-empty file two levels down means root can only vanish if the delete goes into
        // subfolders and removes their files first.
        try (FileOutputStream out = new FileOutputStream(new File(sub, "a.txt"))) {
            out.write(new byte[]{1, 2, 3});
        }
        FileModel model = new FileModel();
        model.setPath(root.getAbsolutePath());
        model.setDirectory(true);

        FileBrowserOperationDialog dialog = new FileBrowserOperationDialog(activity);
        // A one-slot array lets the lambda record the model it is handed, because a lambda can
        // only capture effectively final locals.
        final FileModel[] told = new FileModel[1];
        dialog.setListener(fileModel -> told[0] = fileModel);
        dialog.show(model);
        View delete = new View(activity);
        delete.setId(com.fennevex.R.id.tv_delete);
        dialog.onClick(delete);

        assertFalse(root.exists());
        assertSame(model, told[0]);
    }
}
