/*
 * Reads every file in a directory as a bitmap, oldest first. prepare() must run first, since it
 * builds the file list that hasNext, next and size use. The index points to the next file to
 * decode.
 */
package com.evtanix.b2c.media.common.img2mp4;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PathBitmapProvider implements IProviderExpand<Bitmap> {

    protected int index = 0;

    private String dirPath;

    private List<File> files;

    public PathBitmapProvider(String dirPath){
        this.dirPath = dirPath;
    }

    private Bitmap loadBitmap(File file) {
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    @Override
    public Bitmap next(){
        // No bounds check; callers must check hasNext() first, or get() throws once the index
        // reaches the list size.
        File file = files.get(index);
        index++;
        return loadBitmap(file);
    }

    @Override
    public boolean hasNext() {
        return index < files.size();
    }

    @Override
    public int size() {
        return files.size();
    }

    @Override
    public void prepare() {
        files = Arrays.asList(new File(dirPath).listFiles());
        // 按修改时间升序排列
        Collections.sort(files, (o1, o2) -> Long.compare(o1.lastModified(), o2.lastModified()));
    }

    @Override
    public void finish() {

    }
}
