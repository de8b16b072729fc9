/*
 * Feeds a FragmentPagerAdapter with FileListFragment pages, one per position, titled by the
 * FolderInfo at the same index. The constructor copies both lists into its own, so later changes
 * to the caller's lists don't alter the pager. The page count comes from the fragments alone, and
 * the folders list only supplies titles. As in the other adapters, each guarded method yields to a
 * supported PatchProxy result before running its own body.
 */
package com.evtanix.ifind.hxrecord.page.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evtanix.ifind.hxrecord.bean.FolderInfo;
import com.evtanix.ifind.hxrecord.page.fragment.FileListFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class RecordImportFragmentAdapter extends FragmentPagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled once in the constructor and never changed afterwards, so the page count is fixed for
     * this adapter's lifetime.
     */
    private List<FileListFragment> fragments = new ArrayList<>();
    /**
     * Matched to fragments by index: folder i names page i.
     */
    private List<FolderInfo> folders = new ArrayList<>();

    public RecordImportFragmentAdapter(FragmentManager fm, ArrayList<FileListFragment> fragments, ArrayList<FolderInfo> folders) {
        super(fm);
        // addAll copies the elements, so a caller that later clears its list still keeps these
        // pages.
        this.fragments.addAll(fragments);
        this.folders.addAll(folders);
    }

    @Override
    public int getCount() {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect
                    , false, 63225, new Class[]{}, int.class);
            if (result.isSupported) {
                return (int) result.result;
            }
        }
        // A folder without a fragment gets no page, because only the fragment list is counted.
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int pos) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{pos}, this, changeQuickRedirect
                    , false, 63224, new Class[]{int.class}, Fragment.class);
            if (result.isSupported) {
                return (Fragment) result.result;
            }
        }
        // Returns the instance passed in. FragmentPagerAdapter calls this only when it has no
        // fragment yet for that position.
        return fragments.get(pos);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect
                    , false, 63226, new Class[]{int.class}, CharSequence.class);
            if (result.isSupported) {
                return (CharSequence) result.result;
            }
        }
        // The size check keeps pages beyond the folder list from throwing. For example, with 3
        // fragments and 2 folders, page 2 falls through to the superclass title.
        if (folders.size() > position) {
            return folders.get(position).folderName;
        }
        return super.getPageTitle(position);
    }
}
