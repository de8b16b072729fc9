/*
 * Opens FileBrowserPage's content view in a Robolectric activity and checks the path bar
 * id_file_path. Its text is the full current path, and each folder name past the storage root
 * carries a ClickableSpan. The tests create real folders under external storage, then call
 * onDirectoryOpened directly to step through them as a user would. spanOver finds the link over a
 * given folder name.
 */
package com.evtanix.ifind.hxrecord.page;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.ifind.hxrecord.R;
import com.evtanix.ifind.tool.bean.node.EQPageNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FileBrowserPageTest {

    /**
     * Span searches start at the end of this root, so names that also occur inside the root path
     * are skipped.
     */
    private final String rootPath = Environment.getExternalStorageDirectory().getPath();

    private View openPage(FileBrowserPage page) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        return page.doGetContentView(new EQPageNode(0), activity);
    }

    /**
     * Takes the first occurrence of segment at or after from and requires a span that starts
     * exactly there and ends exactly after it. It throws with the positions otherwise, including
     * when the segment is not found at all.
     */
    private ClickableSpan spanOver(TextView pathView, String segment, int from) {
        Spanned text = (Spanned) pathView.getText();
        int start = text.toString().indexOf(segment, from);
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            if (text.getSpanStart(span) == start && text.getSpanEnd(span) == start + segment.length()) {
                return span;
            }
        }
        throw new AssertionError("no link over " + segment + " at " + start + " in " + text);
    }

    @Test
    public void aFolderOpenedFromTheSearchGetsALinkOverItsName() {
        new File(rootPath, "Music").mkdirs();
        FileBrowserPage page = new FileBrowserPage();
        View root = openPage(page);
        EditText search = root.findViewById(R.id.ifind_id_search_edit);
        search.setText("Music");
        // Runs the search as the keyboard's search key would, so the folder below is opened from a
        // search.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        page.onDirectoryOpened(rootPath + "/Music", "Music");

        TextView pathView = root.findViewById(R.id.id_file_path);
        assertEquals(rootPath + "/Music", pathView.getText().toString());
        spanOver(pathView, "Music", rootPath.length());
    }

    @Test
    public void theFirstOfTwoSameNamedFoldersInThePathGoesToThatLevel() {
        // The path holds the name a twice, at two different levels.
        new File(rootPath, "a/b/a").mkdirs();
        FileBrowserPage page = new FileBrowserPage();
        View root = openPage(page);
        page.onDirectoryOpened(rootPath + "/a", "a");
        page.onDirectoryOpened(rootPath + "/a/b", "b");
        page.onDirectoryOpened(rootPath + "/a/b/a", "a");
        TextView pathView = root.findViewById(R.id.id_file_path);

        // Searching from the root's end finds the first a, so clicking it must return to
        // rootPath/a, not to the deeper folder of the same name.
        spanOver(pathView, "a", rootPath.length()).onClick(pathView);

        assertEquals(rootPath + "/a", pathView.getText().toString());
    }
}
