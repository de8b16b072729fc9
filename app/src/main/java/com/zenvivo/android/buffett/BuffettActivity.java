/*
 * Runs the media picker screen. On create it reads the shared BuffettConfig, restores the earlier
 * selection, loads albums through AlbumCollection and shows the chosen album in a
 * PicSelectionFragment. Album loads and spinner picks both lead to showAlbum, and the grid
 * callbacks refresh the bottom bar or open preview or the camera. Each exit that returns media
 * builds an Intent holding a URI list, a path list and (except the apply button) a capture flag.
 * If exactly one image is chosen and a crop handler is set, it detours through crop first.
 * finishWithResult then either gives the Intent to the registered listener or sets it as the
 * activity result.
 */
package com.zenvivo.android.buffett;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.AppUtils;
import com.evtanix.hxutils.CommonLog;
import com.evtanix.hxutils.GlobalHandler;
import com.evtanix.permission.requester.PermissionBranch;
import com.evtanix.permission.requester.PermissionCallBack;
import com.evtanix.permission.requester.PermissionRequester;
import com.evtanix.permission.requester.PermissionResult;
import com.evtanix.permission.requester.strategy.BranchGrantor;
import com.zenvivo.android.buffett.internal.entity.Album;
import com.zenvivo.android.buffett.internal.entity.BuffettConfig;
import com.zenvivo.android.buffett.internal.entity.CaptureStrategy;
import com.zenvivo.android.buffett.internal.entity.PicItem;
import com.zenvivo.android.buffett.internal.model.AlbumCollection;
import com.zenvivo.android.buffett.internal.model.SelectedItemCollection;
import com.zenvivo.android.buffett.internal.ui.PicSelectionFragment;
import com.zenvivo.android.buffett.internal.ui.PreviewActivity;
import com.zenvivo.android.buffett.internal.ui.adapter.AlbumsAdapter;
import com.zenvivo.android.buffett.internal.ui.adapter.PicItemAdapter;
import com.zenvivo.android.buffett.internal.ui.widget.AlbumsSpinner;
import com.zenvivo.android.buffett.internal.utils.MediaStoreCompat;
import com.zenvivo.android.buffett.internal.utils.PathUtils;
import com.zenvivo.android.buffett.utils.Crop;
import com.zenvivo.android.buffett.utils.DateUtils;
import com.zenvivo.android.buffett.utils.MediaUtils;

import java.io.File;
import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class BuffettActivity extends AppCompatActivity implements
		AlbumCollection.AlbumCallbacks,
		AdapterView.OnItemSelectedListener,
        PicSelectionFragment.SelectionProvider,
        View.OnClickListener,
        PicItemAdapter.CheckStateListener,
        PicItemAdapter.OnPicClickListener,
        PicItemAdapter.OnPhotoCapture {

    /**
     * These keys carry the selected content URIs, their file paths and whether the item came from
     * the camera. Buffett.getSelectedUris and getSelectedPaths read the first two.
     */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";
    public static final String EXTRA_RESULT_SELECTION_CAPTURE = "extra_result_selection_capture";

    /**
     * These request codes tell the preview, camera and crop round trips apart in onActivityResult,
     * and settingsRequestCode (3001) must stay different from all of them.
     */
    private static final int REQUEST_PREVIEW = 23;
    public static final int REQUEST_CAPTURE = 24;
    private static final int REQUEST_CROP = 69;
    private static final int DRAWABLE_PADDING = 20;
    /**
     * Read in onCreate to force night mode on or off for this screen only. A missing extra means
     * day mode.
     */
    public static final String KEY_IS_DARK = "key_is_dark";

    private BuffettConfig config;

    /**
     * Any result with this code retries the camera permission request, whatever the resultCode is.
     */
    private int settingsRequestCode = 3001;
    private final AlbumCollection albumCollection = new AlbumCollection();
    private MediaStoreCompat mediaStoreCompat;
    private AlbumsSpinner albumsSpinner;
    private AlbumsAdapter albumsAdapter;
    private TextView selectedCountText;
    private TextView applyButton;
    private TextView previewButton;
    private View container;
    private View emptyView;
    /**
     * Set in onPause and used by onAlbumLoad. The first album load that arrives after a pause does
     * not reselect or replace the fragment, and it clears the flag.
     */
    private boolean isPaused;
    private Dialog dialog;
    public static final String TAG = "BuffettActivity";
    /**
     * Built with this activity at field init, but its onCreate and prepare must still run in
     * onCreate before it is used.
     */
    private SelectedItemCollection selectedItems = new SelectedItemCollection(this);
    FrameLayout bottomToolbar;

    /**
     * The title TextView also acts as the spinner's selected text, with a down arrow. The adapter
     * starts without a cursor until onAlbumLoad swaps one in. albumCollection.onCreate registers
     * this activity for callbacks and must run before loadAlbums.
     */
    private void initActionBar() {
        ImageView back = findViewById(R.id.iv_back);
        back.setContentDescription(getResources().getString(R.string.buffett_back));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        TextView title = findViewById(R.id.tv_title);
        title.setTextColor(getResources().getColor(R.color.buffett_white));
        title.setCompoundDrawablesWithIntrinsicBounds(null, null,
                getResources().getDrawable(R.drawable.buffett_forward_down), null);
        title.setCompoundDrawablePadding(DRAWABLE_PADDING);
        // Album names are capped at 9 ems on one line and cut off with an ellipsis.
        title.setMaxEms(9);
        title.setMaxLines(1);
        title.setEllipsize(TextUtils.TruncateAt.END);

        View mAnchorView = findViewById(R.id.anchorView);

        albumsAdapter = new AlbumsAdapter(this, null, false);
        albumsSpinner = new AlbumsSpinner(this);
        albumsSpinner.setOnItemSelectedListener(this);
        albumsSpinner.setSelectedTextView(title);
        albumsSpinner.setPopupAnchorView(mAnchorView);
        albumsSpinner.setAdapter(albumsAdapter);
        albumCollection.onCreate(this, this);
    }

    /**
     * Opens the system app-details page for this package. On return, onActivityResult sees
     * settingsRequestCode and retries the camera permission request.
     */
    private void openAppSettings() {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, settingsRequestCode);
    }

    private void initViews() {
        View mRoot = findViewById(R.id.root);
        mRoot.setBackgroundColor(getResources().getColor(R.color.buffett_global_bg));
        // The spinner and adapter have to exist before onCreate starts loading albums, which is
        // why initActionBar runs here.
        initActionBar();
        bottomToolbar = findViewById(R.id.bottom_toolbar);
        previewButton = findViewById(R.id.button_preview);
        applyButton = findViewById(R.id.button_apply);
        selectedCountText = findViewById(R.id.text_num);
        previewButton.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        container = findViewById(R.id.container);
        emptyView = findViewById(R.id.empty_view);
        bottomToolbar.setBackgroundColor(getResources().getColor(R.color.buffett_photo_edit_save_bg));
    }

    private boolean isDirectCapture() {
        return config.directCapture;
    }

    private boolean isPublicCapture() {
        return config.publicCapture;
    }

    /**
     * A null manufacturer is treated as empty. The check is a lowercase substring match, so
     * "Smartisan " and "SMARTISAN" both count.
     */
    private boolean isSmartisanDevice() {
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer == null) {
            manufacturer = "";
        } else {
            manufacturer = manufacturer.trim();
        }
        manufacturer = manufacturer.toLowerCase();
        return manufacturer.contains("smartisan");
    }

    private void onSettingsConfirm(final DialogInterface dialogInterface, int which) {
        openAppSettings();
    }

    /**
     * The empty view appears only when the "all" album is empty; any other empty album still gets
     * a fragment. The fragment is tagged with its class simple name so onActivityResult can find
     * it. commitAllowingStateLoss lets the replace go ahead even after state has been saved.
     */
    private void showAlbum(Album album) {
        if (album.isAll() && album.isEmpty()) {
            container.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            container.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            Fragment fragment = PicSelectionFragment.newInstance(album);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, fragment, PicSelectionFragment.class.getSimpleName())
                    .commitAllowingStateLoss();
        }
    }

    /**
     * If every permission is granted, the capture intent is sent, but only when capture is
     * configured and mediaStoreCompat exists. When isAllDeniedNotShow holds, a dialog points to
     * settings. On Smartisan devices, any other result that isn't a grant also shows the dialog;
     * otherwise nothing happens.
     */
    private void requestCameraPermission(@NonNull final FragmentActivity activity) {
        PermissionRequester.create(
                activity
        ).setPermissionKeys(
                Manifest.permission.CAMERA
        ).setGrantor(
                BranchGrantor.of(activity, PermissionBranch.CAPTURE)
        ).request(
                new PermissionCallBack() {

                    @Override
                    public void onResult(@NonNull PermissionResult result) {
                        if (result.isAllGranted()) {
                            // permission granted, open the camera
                            if (mediaStoreCompat != null) {
                                mediaStoreCompat.dispatchCaptureIntent(BuffettActivity.this, REQUEST_CAPTURE,
                                        isPublicCapture());
                            }
                        } else if (result.isAllDeniedNotShow()) {
                            showPermissionDialog(BuffettActivity.this);
                        } else if (isSmartisanDevice()) {
                            showPermissionDialog(BuffettActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Exception error) {
                        CommonLog.logException(error);
                    }
                }
        );
    }

    /**
     * When a listener takes the data, setResult is not called, so the caller's onActivityResult
     * gets no selection.
     */
    private void finishWithResult(Intent data) {
        if (!Buffett.handleResult(data)) {
            setResult(RESULT_OK, data);
        }
        finish();
    }

    /**
     * The dialog is kept in a field so onDestroy can dismiss it. The positive button leads to
     * openAppSettings.
     */
    private void showPermissionDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.buffett_notification)
                .setMessage(activity.getString(R.string.buffett_camera_not_open, AppUtils.getAppName()))
                .setPositiveButton(R.string.buffett_positive_button_setting, (dialogInterface, which) -> onSettingsConfirm(dialogInterface, which))
                .setNegativeButton(R.string.buffett_positive_button_know, (dialogInterface, which) -> dialogInterface.dismiss())
                .show();
    }

    /**
     * With zero selected, both buttons are disabled, the count is hidden and the text turns grey.
     * Otherwise both are enabled and the count shows, for example 3 becomes "3".
     */
    private void updateBottomBar() {
        int selectedCount = selectedItems.count();
        if (selectedCount == 0) {
            previewButton.setEnabled(false);
            applyButton.setEnabled(false);
            selectedCountText.setVisibility(View.GONE);
            applyButton.setTextColor(getResources().getColor(R.color.buffett_common_notice_text));
            previewButton.setTextColor(getResources().getColor(R.color.buffett_common_notice_text));
        } else {
            previewButton.setEnabled(true);
            selectedCountText.setVisibility(View.VISIBLE);
            selectedCountText.setText(String.valueOf(selectedCount));
            applyButton.setEnabled(true);
            applyButton.setTextColor(getResources().getColor(R.color.buffett_new_red));
            previewButton.setTextColor(getResources().getColor(R.color.buffett_new_black));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        
        // Night mode is set on the delegate and the title feature is requested before
        // super.onCreate and setContentView, so the inflated layout uses both.
        boolean isDark = getIntent().getBooleanExtra(KEY_IS_DARK, false);

        getDelegate().setLocalNightMode(isDark ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        config = BuffettConfig.getInstance();
        setContentView(R.layout.buffett_activity);
        // When capture is enabled a CaptureStrategy is required, and a missing one throws here at
        // once.
        if (config.capture) {
            mediaStoreCompat = new MediaStoreCompat(this);
            if (config.captureStrategy != null) {
                mediaStoreCompat.setCaptureStrategy(config.captureStrategy);
            } else {
                throw new RuntimeException("Don't forget to set CaptureStrategy.");
            }

        }
        initViews();
        // A selection bundle stored in BuffettConfig by an earlier apply takes priority over
        // savedInstanceState.
        Bundle previousSelectedItems = BuffettConfig.getInstance().getSelectedBundle();
        if (previousSelectedItems != null) {
            selectedItems.onCreate(previousSelectedItems);
        } else {
            selectedItems.onCreate(savedInstanceState);
        }
        selectedItems.prepare();
        // The saved album position is restored before loadAlbums so that onAlbumLoad selects that
        // position.
        albumCollection.onRestoreInstanceState(savedInstanceState);
        albumCollection.loadAlbums();
        updateBottomBar();
        // In direct-capture mode the camera opens at once, and a result that isn't OK later
        // finishes the screen.
        if (config.directCapture) {
            onPhotoCapture();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        albumCollection.onDestroy();
        // Dismissing the dialog here stops it from outliving the destroyed window.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The listener and crop handler are cleared when this screen finishes; a later launch has
        // to register them again.
        if (isFinishing()) {
            BuffettConfig.getInstance().resultListener = null;
            BuffettConfig.getInstance().cropHandler = null;
        }
    }

    @Override
    public SelectedItemCollection getSelectedItemCollection() {
        return selectedItems;
    }

    @Override
    public void onAlbumReset() {
        albumsAdapter.swapCursor(null);
    }

    /**
     * Returns true only when a crop handler is set, exactly one path is given and
     * MimeType.isHasImage accepts that path's MIME type. Two images give false, and so does one
     * video.
     */
    public boolean needsCrop(ArrayList<String> selectPaths) {
        if (BuffettConfig.getInstance().cropHandler != null) {
            if (selectPaths.size() == 1) {
                String path = selectPaths.get(0);
                String mineType = MediaUtils.getMimeType(path);
                return MimeType.isHasImage(mineType);
            }
        }
        return false;

    }

    /**
     * Opens preview at the tapped item, passing the album and the current selection as a bundle.
     */
    @Override
    public void onPicClick(Album album, PicItem picItem, int index) {
        Intent intent = new Intent(this, PreviewActivity.class);
        intent.putExtra("extra_album", album);
        intent.putExtra("extra_item", picItem);
        intent.putExtra("extra_default_bundle", selectedItems.getDataWithBundle());
        startActivityForResult(intent, REQUEST_PREVIEW);
    }

    /**
     * The adapter gets the cursor at once, while the selection is posted to the main thread. That
     * runnable moves the captured cursor to the stored position, syncs the spinner and builds the
     * Album. For the "all" album with capture enabled, it calls addCaptureCount before showing.
     */
    @Override
    public void onAlbumLoad(final Cursor cursor) {
        albumsAdapter.swapCursor(cursor);
        // select default album.
        if (!isPaused) {
            GlobalHandler.postToMain(new Runnable() {
                @Override
                public void run() {
                    cursor.moveToPosition(albumCollection.getCurrentSelection());
                    albumsSpinner.setSelection(BuffettActivity.this, albumCollection.getCurrentSelection());
                    Album album = Album.valueOf(cursor);
                    if (album.isAll() && BuffettConfig.getInstance().capture) {
                        album.addCaptureCount();
                    }
                    showAlbum(album);
                }
            });
        } else {
            isPaused = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checked before resultCode because the settings page is handled no matter how it returns.
        if (requestCode == settingsRequestCode) {
            requestCameraPermission(this);
            return;
        }
        // A result that isn't OK leaves the picker open, except in direct-capture mode, where no
        // picking was meant and the screen ends.
        if (resultCode != RESULT_OK) {
            if (isDirectCapture()) {
                finish();
            }
            return;
        }
        // Preview returns its selection in a bundle. With the apply flag, the result is built from
        // that selection; without it, the selection is copied back into this screen.
        if (requestCode == REQUEST_PREVIEW) {
            try {
                Bundle resultBundle = data.getBundleExtra("extra_result_bundle");
                ArrayList<PicItem> selected = resultBundle.getParcelableArrayList("state_selection");
                int collectionType = resultBundle.getInt("state_collection_type", 0);
                if (data.getBooleanExtra("extra_result_apply", false)) {
                    Intent result = new Intent();
                    ArrayList<Uri> selectedUris = new ArrayList<>();
                    ArrayList<String> selectedPaths = new ArrayList<>();
                    // A null selection gives empty URI and path lists rather than failing.
                    if (selected != null) {
                        for (PicItem picItem : selected) {
                            selectedUris.add(picItem.getContentUri());
                            selectedPaths.add(PathUtils.getPath(this, picItem.getContentUri()));
                        }
                    }
                    result.putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, selectedUris);
                    result.putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, selectedPaths);
                    // The stored bundle is restored by the next onCreate, so a later launch starts
                    // with this selection.
                    BuffettConfig.getInstance().setSelectedBundle(resultBundle);
                    result.putExtra(EXTRA_RESULT_SELECTION_CAPTURE, false);
                    if (needsCrop(selectedPaths)) {
                        startCrop(selectedUris, selectedPaths);
                    } else {
                        finishWithResult(result);
                    }
                } else {
                    // The preview's changes replace the current selection, and the visible
                    // fragment and bottom bar are refreshed to match.
                    selectedItems.overwrite(selected, collectionType);
                    Fragment photoSelectionFragment = getSupportFragmentManager()
                            .findFragmentByTag(PicSelectionFragment.class.getSimpleName());
                    if (photoSelectionFragment instanceof PicSelectionFragment) {
                        ((PicSelectionFragment) photoSelectionFragment).refreshSelection();
                    }
                    updateBottomBar();
                }
            } catch (Exception e) {
                // Any failure here, such as data or its bundle being null, is logged and the
                // screen stays open.
                CommonLog.logException(e);
            }
        } else if (requestCode == REQUEST_CAPTURE) {
            // Just pass the data back to previous calling Activity.
            Uri contentUri = mediaStoreCompat.getCurrentPhotoUri();
            // The URI and path come from mediaStoreCompat, which recorded them for the photo it
            // dispatched; each goes into a one-element list.
            String path = mediaStoreCompat.getCurrentPhotoPath();
            ArrayList<Uri> selected = new ArrayList<>();
            selected.add(contentUri);
            ArrayList<String> selectedPath = new ArrayList<>();
            selectedPath.add(path);
            Intent result = new Intent();
            result.putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, selected);
            result.putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, selectedPath);
            result.putExtra(EXTRA_RESULT_SELECTION_CAPTURE, true);
            // Below API 21, read and write grants on the photo URI are revoked once the photo is
            // back.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                revokeUriPermission(contentUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            if (needsCrop(selectedPath)) {
                startCrop(selected, selectedPath);
            } else {
                finishWithResult(result);
            }
        } else if (requestCode == REQUEST_CROP) {
            try {
                // A null crop output gives empty lists. The capture flag is false here even when
                // the cropped image came from the camera.
                Uri url = Crop.getOutput(data);
                Intent result = new Intent();
                ArrayList<Uri> selectedUris = new ArrayList<>();
                ArrayList<String> selectedPaths = new ArrayList<>();
                if (url != null) {
                    selectedUris.add(url);
                    selectedPaths.add(PathUtils.getPath(this, url));
                }
                result.putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, selectedUris);
                result.putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, selectedPaths);
                result.putExtra(EXTRA_RESULT_SELECTION_CAPTURE, false);
                finishWithResult(result);
            } catch (Exception e) {
                CommonLog.logException(e);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Backing out sets RESULT_CANCELED and never calls the listener.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Preview from the bottom bar opens with no album or item, only the current selection.
        if (v.getId() == R.id.button_preview) {
            BuffettConfig.onPreviewClick();
            Intent intent = new Intent(this, PreviewActivity.class);
            intent.putExtra("extra_default_bundle", selectedItems.getDataWithBundle());
            startActivityForResult(intent, REQUEST_PREVIEW);
        } else if (v.getId() == R.id.button_apply) {
            BuffettConfig.onApplyClick(selectedItems.count());
            Intent result = new Intent();
            // The casts need SelectedItemCollection to return ArrayList instances, or they throw
            // ClassCastException. No capture flag is added on this path.
            ArrayList<Uri> selectedUris = (ArrayList<Uri>) selectedItems.asListOfUri();
            result.putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, selectedUris);
            ArrayList<String> selectedPaths = (ArrayList<String>) selectedItems.asListOfString();

            result.putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, selectedPaths);
            BuffettConfig.getInstance().setSelectedBundle(selectedItems.getDataWithBundle());
            if (needsCrop(selectedPaths)) {
                startCrop(selectedUris, selectedPaths);
            } else {
                finishWithResult(result);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the album popup, and the flag makes the next album load skip reselection.
        if (albumsSpinner != null) {
            albumsSpinner.dismiss();
        }
        isPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The bottom bar is redrawn only when the selection collection reports a change.
        if (selectedItems.hasChanged()) {
            updateBottomBar();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position is stored in albumCollection so it survives saving and reloading. The Album
        // is then built the same way as in onAlbumLoad, including the capture count.
        albumCollection.setStateCurrentSelection(position);
        albumsAdapter.getCursor().moveToPosition(position);
        Album album = Album.valueOf(albumsAdapter.getCursor());
        if (album.isAll() && BuffettConfig.getInstance().capture) {
            album.addCaptureCount();
        }
        showAlbum(album);

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Selection and album position are saved together, and onCreate restores both.
        selectedItems.onSaveInstanceState(outState);
        albumCollection.onSaveInstanceState(outState);
    }

    @Override
    public void onUpdate() {
        updateBottomBar();
    }

    @Override
    public void onPhotoCapture() {
        // API 23 and above goes through the runtime camera permission, while older versions
        // dispatch directly. mediaStoreCompat is null when capture is off, so nothing happens
        // then.
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                requestCameraPermission(this);
            } catch (Exception e) {
                CommonLog.logException(e);
            }
        } else {
            if (mediaStoreCompat != null) {
                mediaStoreCompat.dispatchCaptureIntent(this, REQUEST_CAPTURE,
                        isPublicCapture());
            }
        }
    }

    /**
     * Every path goes into imageNamePaths, while origin comes from the first path with an image
     * MIME type. Content or network paths are parsed as URIs, and others become file URIs. The
     * loop counts uris but reads paths, so paths must be at least as long. With no image, origin
     * and dest stay null. Callers run this only after needsCrop, which also ensures cropHandler is
     * set.
     */
    public void startCrop(ArrayList<Uri> uris, ArrayList<String> paths) {
        Uri origin = null;
        ArrayList<String> imageNamePaths = new ArrayList<>();
        Uri dest = null;
        for (int i = 0; i < uris.size(); i++) {
            imageNamePaths.add(paths.get(i));
            if (origin == null) {
                String path = paths.get(i);
                String mineType = MediaUtils.getMimeType(path);
                if (MimeType.isHasImage(mineType)) {
                    if (MimeType.isContent(path) || URLUtil.isNetworkUrl(path)) {
                        origin = Uri.parse(path);
                    } else {
                        origin = Uri.fromFile(new File(path));
                    }
                    // The destination is a new file in the app's external Pictures directory,
                    // named "CROP_" plus a timestamp and ".jpg".
                    String timeStamp = DateUtils.withTimestamp("CROP_") + ".jpg";
                    File cacheDir = this.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                    dest = Uri.fromFile(new File(cacheDir.getAbsolutePath(), timeStamp));
                }
            }
        }
        BuffettConfig.getInstance().cropHandler.crop(this, origin, dest, imageNamePaths, REQUEST_CROP);
    }
    
}
