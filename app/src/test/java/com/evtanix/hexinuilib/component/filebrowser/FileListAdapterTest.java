package com.evtanix.hexinuilib.component.filebrowser;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileListAdapterTest {

    @Test
    public void passingTheSharedListBackKeepsItsEntries() {
        ArrayList<FileModel> models = new ArrayList<>();
        models.add(new FileModel());
        models.add(new FileModel());
        FileListAdapter adapter = new FileListAdapter(RuntimeEnvironment.getApplication(), models);

        adapter.replaceModels(models);

        assertEquals(2, adapter.getItemCount());
    }
}
