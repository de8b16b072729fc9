/*
 * Shows a photo picker grid and fills it with local photos from PhotoSelectorDomain or with image
 * URLs from a POST request, chosen by the parameter type given to parseRuntimeParam.
 * parseRuntimeParam must run after onFinishInflate, because it uses the views and the selection
 * list that initViews sets up. Local photos arrive through localRecentListener, while network
 * results travel NotifyHttpFinish → postHttpResult → handler → parseImageList before reaching the
 * adapter. In multiple mode checked items collect in selectedPhotos and the preview and finish
 * buttons send them on; in single mode one tap finishes, after saving a network bitmap to a cache
 * file or sending a local path out for editing. finishSelection returns the chosen list to
 * homePageId, and the static selectSize holds the current count for other code to read.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome;

import android.app.ActionBar;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.uiframe.provider.PageProvider;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.component.imageselect.CameraHelperListener;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.ifind.dialog.ToastManager;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.data.FileSeriers;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublishSelectPics extends RelativeLayout implements ComponentContainer, Component, PhotoSelectorAdapter.onPhotoItemClickListerner, PhotoSelectorAdapter.onPhotoItemCheckedListener, View.OnClickListener, IHttpNofity {
    /**
     * Hot-patch hook read by the PatchProxy.proxy guards in this class's methods; when a loaded
     * patch handles a call, the guard returns before the body below it runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "PublishSelectPics";
    /**
     * Same value as the literal message code that postHttpResult sends and that handler tests.
     */
    private static final int MSG_HTTP_RESULT = 1;

    /**
     * Static, so all instances share one count; setSize writes it, getSelectSize exposes it, and
     * it drops to 0 on finish, preview and background.
     */
    private static int selectSize;
    private GridView gridView;
    private PhotoSelectorAdapter photoAdapter;
    private Map<String, Object> previewParams;
    /**
     * Built afresh by finishSelection; when parseRuntimeParam receives a map instead of a
     * CameraImageModel, that map replaces it.
     */
    private Map<String, Object> resultParams;
    /**
     * Current selection; single-choice paths and the map branch of parseRuntimeParam assign a new
     * list rather than clearing this one, so code holding an earlier reference keeps the old list.
     */
    private ArrayList<PhotoModel> selectedPhotos;
    private ArrayList<PhotoModel> allPhotos;
    private TextView previewText;
    private TextView finishText;
    private PhotoSelectorDomain photoDomain;
    private int homePageId;
    /**
     * Count from CameraImageModel passed to the adapter's setSelectedCount, in the local branch
     * only.
     */
    private int selectNum;
    /**
     * Upper bound on the selection; parseRuntimeParam turns a value of 0 or below into 65534, so
     * any smaller count passes the limit checks.
     */
    private int limitNum;
    /**
     * True for network images; it picks the title text and makes a single-mode tap save the shown
     * bitmap to a file.
     */
    private boolean isFromNet = false;
    /**
     * When false, previewText and finishText are hidden and onItemClicked finishes on one tap.
     */
    private boolean isMultiple = false;
    /**
     * Sent to the preview page as "backpageid"; the same number appears in the router path of
     * PublishSelectPicsFragment.
     */
    private int backPageId = 10072;
    private View titleView;
    private TitleBarStruct titleBarStruct;
    /**
     * Kept so a single-mode tap on a local photo can pass its edit width and height along.
     */
    private CameraImageModel cameraImageModel;
    /**
     * Callback type that PhotoSelectorDomain.fetchLocalPhotos uses to deliver the local photo
     * list.
     */
    public interface OnLocalReccentListener{
        void onRecentPhotos(List<PhotoModel> list);
    }

    /**
     * Puts the fetched photos in the adapter, scrolls the grid to the top and clears any earlier
     * selection so the counts match the new list.
     */
    private OnLocalReccentListener localRecentListener = new OnLocalReccentListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onRecentPhotos(List<PhotoModel> list) {
            if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 67571, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            PublishSelectPics.this.photoAdapter.setItems(list);
            PublishSelectPics.this.gridView.smoothScrollToPosition(0);
            PublishSelectPics.this.resetSelection();
        }
    };

    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public HttpEntity getRequestParams(int nIndex) {
        return null;
    }

    @Override
    public void lock() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onForeground() {
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void unlock() {
    }

    /**
     * Clears selectedPhotos and restores the preview label and its disabled state; finishText and
     * selectSize keep their values.
     */
    private void resetSelection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67565, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.selectedPhotos.clear();
        this.previewText.setText(getResources().getString(R.string.personal_istrategy_preview));
        this.previewText.setEnabled(false);
    }

    /**
     * Static reader for the count last stored by setSize; it reads 0 after a finish, a preview or
     * a move to the background.
     */
    public static int getSelectSize() {
        return selectSize;
    }

    /**
     * Rewrites each selected file on disk by the rotation HxViewUtil reads from it, so later
     * readers of those paths get the rotated pixels; files at 0 degrees are left as they are.
     */
    private void rotateSelectedImages() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67561, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Iterator<PhotoModel> it = this.selectedPhotos.iterator();
        while (it.hasNext()) {
            PhotoModel next = it.next();
            int imageRotation = HxViewUtil.getImageRotation(next.getOriginalPath());
            Log.i(TAG, "model.getOriginalPath() = " + next.getOriginalPath() + "degree = " + imageRotation);
            if (imageRotation != 0) {
                HxViewUtil.rotateImageFile(next.getOriginalPath(), imageRotation);
            }
        }
    }

    /**
     * Sends the selection back to homePageId as param type 106 under the "images" key, then
     * empties the selection and zeroes the shared count.
     */
    private void finishSelection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67560, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A new map on each call, so a result map built by an earlier call is not changed by later
        // selections.
        this.resultParams = new HashMap();
        EQAction eQGotoFrameAction = new EQGotoFrameAction(1, this.homePageId, false);
        EQParam eQParam = new EQParam(106, this.resultParams);
        // The selection is copied into a separate list because selectedPhotos is cleared at the
        // end; without the copy the result would lose its entries.
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(this.selectedPhotos);
        this.resultParams.put("images", arrayList);
        // Rotation runs before the action is dispatched, so the files behind the returned paths
        // are already rewritten when it goes out.
        rotateSelectedImages();
        eQGotoFrameAction.setParam(eQParam);
        PublicInterface.dispatchAction(eQGotoFrameAction);
        this.selectedPhotos.clear();
        setSize(0);
    }

    /**
     * Hands the response body to handler as message 1, so parseImageList runs on the handler's
     * thread rather than inside the HTTP callback.
     */
    private void postHttpResult(final String json) {
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 67568, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Message obtainMessage = this.handler.obtainMessage(1);
        obtainMessage.obj = json;
        obtainMessage.sendToTarget();
    }

    /**
     * Creates photoDomain, which the local branch of parseRuntimeParam uses right after, and
     * configures the shared ImageLoader: memory and disk caching, loading and failure
     * placeholders, no load delay, in-memory images decoded up to 480x800, and 5 loader threads.
     */
    private void initImageLoader() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67555, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.photoDomain = new PhotoSelectorDomain(getContext());
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).showImageOnLoading(R.drawable.ic_picture_loading).showImageOnFail(R.drawable.ic_picture_loadfailed).delayBeforeLoading(0).build();
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(getContext()).defaultDisplayImageOptions(options).memoryCacheExtraOptions(480, 800).threadPoolSize(5).build();
        ImageLoader.getInstance().init(configuration);
    }

    /**
     * Builds the title struct with a middle view whose text depends on fromNet, and requests the
     * title bar refresh only after that view is attached to the struct that getTitleStruct
     * returns.
     */
    private void initTitleBar(boolean fromNet) {
        if (PatchProxy.proxy(new Object[]{new Byte(fromNet ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 67557, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.titleBarStruct = new TitleBarStruct();
        this.titleBarStruct.setTitleBarVisible(true);
        this.titleView = LayoutInflater.from(getContext()).inflate(R.layout.view_personal_middle_title, null);
        TextView textView = (TextView) this.titleView.findViewById(R.id.masterNameTx);
        textView.setText(getResources().getString(R.string.personal_istrategy_allphoto));
        if (fromNet) {
            textView.setText(getResources().getString(R.string.strategy_istrategy_photo));
        } else {
            textView.setText(getResources().getString(R.string.strategy_local_all_photo));
        }
        this.titleBarStruct.setMiddleView(this.titleView);
        PageProvider.INSTANCE.refreshTitleBar();
    }

    /**
     * Runs from onFinishInflate, once the child views exist; it also creates the first
     * selectedPhotos list, so any callback that touches the selection depends on inflation having
     * happened.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67554, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.gridView = (GridView) findViewById(R.id.gv_photos_ar);
        this.selectedPhotos = new ArrayList<>();
        this.previewText = (TextView) findViewById(R.id.tv_preview_ar);
        this.finishText = (TextView) findViewById(R.id.tv_finish_ar);
        this.previewText.setOnClickListener(this);
        this.finishText.setOnClickListener(this);
    }

    /**
     * Any status other than 200 shows a toast only while the network is available; a null or empty
     * body with status 200 always toasts a data error.
     */
    @Override
    public void NotifyHttpFinish(int nIndex, Object ret, int nStatusCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(nIndex), ret, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 67567, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A non-200 status returns here, so no message reaches the handler and the grid keeps the
        // empty list its adapter was built with.
        if (200 != nStatusCode) {
            if (PublicInterface.isNetworkAvailable(getContext())) {
                ToastManager.showShortActivityToast(getResources().getString(R.string.strategy_request_error));
            }
            return;
        }
        if (ret == null || ret.toString().equals("")) {
            ToastManager.showShortActivityToast(getResources().getString(R.string.strategy_request_data_error));
        } else {
            // A non-empty body goes to the handler as a string; its JSON is only checked later in
            // parseImageList.
            postHttpResult(ret.toString());
        }
    }

    /**
     * Reads the width of the current activity's default display, not of this view; the value goes
     * into each PhotoSelectorAdapter built in parseRuntimeParam.
     */
    private static int getWidthPixels() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 67558, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        PublicInterface.getCurrentActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public PublishSelectPics(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
    /**
     * Adds or removes the model, then labels finishText with the count capped at limitNum: with
     * limitNum 3, a fourth check gives size 4 but the label shows 3, while selectSize stores 4. An
     * empty selection disables both buttons, restores the plain finish text and colors them
     * istrategy_text_bg; otherwise both are enabled in new_textcolor.
     */
    @Override
    public void onCheckedChanged(PhotoModel photoModel, boolean isChecked) {
        if (PatchProxy.proxy(new Object[]{photoModel, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 67563, new Class[]{PhotoModel.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isChecked) {
            this.selectedPhotos.add(photoModel);
            this.previewText.setEnabled(true);
            this.finishText.setEnabled(true);
        } else {
            this.selectedPhotos.remove(photoModel);
        }
        int size = this.selectedPhotos.size();
        if (size > this.limitNum) {
            this.finishText.setText(this.limitNum + getResources().getString(R.string.personal_istrategy_finish));
        } else {
            this.finishText.setText(size + getResources().getString(R.string.personal_istrategy_finish));
        }
        setSize(size);
        if (this.selectedPhotos.isEmpty()) {
            this.previewText.setEnabled(false);
            this.finishText.setText(getResources().getString(R.string.personal_istrategy_finish));
            this.finishText.setEnabled(false);
            this.previewText.setTextColor(SkinManager.getInstance().getColor(R.color.istrategy_text_bg));
            this.finishText.setTextColor(SkinManager.getInstance().getColor(R.color.istrategy_text_bg));
            return;
        }
        this.previewText.setEnabled(true);
        this.finishText.setEnabled(true);
        this.finishText.setTextColor(SkinManager.getInstance().getColor(R.color.new_textcolor));
        this.previewText.setTextColor(SkinManager.getInstance().getColor(R.color.new_textcolor));
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        return this.titleBarStruct;
    }

    @Override
    public Object onProcessControl(int nIndex) {
        return null;
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67566, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the shared count is reset; selectedPhotos and the button states stay as they were.
        setSize(0);
    }

    private void noOp() {
    }

    @Override
    public Object onParse(int nIndex, String content) {
        return null;
    }
    /**
     * Returns early on a null param or value. Types 12 and 123 set the page up from a
     * CameraImageModel; any other type is read as a map whose "images" list rebuilds the selection
     * state.
     */
    @Override
    public void parseRuntimeParam(EQParam eQParam) {
        if (PatchProxy.proxy(new Object[]{eQParam}, this, changeQuickRedirect, false, 67556, new Class[]{EQParam.class}, Void.TYPE).isSupported || eQParam == null || eQParam.getValue() == null) {
            return;
        }
        // Types 12 and 123 open the picker; 12 shows local photos, 123 loads images from the network
        if (eQParam.getValueType() == 12 || eQParam.getValueType() == 123) {
            CameraImageModel imageModel = (CameraImageModel) eQParam.getValue();
            this.cameraImageModel = imageModel;
            this.homePageId = imageModel.getCurrentPageId();
            this.selectNum = this.cameraImageModel.getSelectNum();
            this.isMultiple = this.cameraImageModel.isMultiple();
            this.limitNum = this.cameraImageModel.getLimitNum();
            if (this.limitNum <= 0) {
                this.limitNum = 65534;
            }
            // Preview and finish exist only for multi-select; in single mode onItemClicked
            // finishes by itself.
            if (this.isMultiple) {
                this.previewText.setVisibility(View.VISIBLE);
                this.finishText.setVisibility(View.VISIBLE);
            } else {
                this.previewText.setVisibility(View.GONE);
                this.finishText.setVisibility(View.GONE);
            }
            if (eQParam.getValueType() == 12) {
                // Must run before fetchLocalPhotos, because it creates photoDomain.
                initImageLoader();
                this.isFromNet = false;
                // The adapter starts with an empty list; localRecentListener fills it once the
                // domain calls it.
                this.photoAdapter = new PhotoSelectorAdapter(getContext(), new ArrayList(), getWidthPixels(), this, this, this, this.gridView, this.isMultiple, this.limitNum, false);
                this.gridView.setAdapter(this.photoAdapter);
                this.photoAdapter.setSelectedCount(this.selectNum);
                this.photoDomain.fetchLocalPhotos(this.localRecentListener);
            } else {
                // Network images are shown in two columns; the POST goes to the model's image URL
                // with the cookies from PublicInterface and this view as the callback.
                this.gridView.setNumColumns(2);
                this.isFromNet = true;
                String imageUrl = this.cameraImageModel.getImageUrl();
                EQHttpManager.sendPost(new EQHttpReqContent(imageUrl), null, 5000, PublicInterface.getCookies(), this);
                this.photoAdapter = new PhotoSelectorAdapter(getContext(), new ArrayList(), getWidthPixels(), this, this, this, this.gridView, this.isMultiple, this.limitNum, true);
                this.gridView.setAdapter(this.photoAdapter);
            }
            // Runs for both types after isFromNet is set, since the title text depends on it.
            initTitleBar(this.isFromNet);
            return;
        }
        // The map's "images" list is the full photo set and its checked models become the new
        // selection; the adapter is left untouched. For example 5 photos with 2 checked give the
        // label "2" followed by the finish text, selectSize 2 and both buttons enabled; with none
        // checked both are disabled and recolored.
        this.resultParams = (Map) eQParam.getValue();
        this.allPhotos = new ArrayList<>();
        this.allPhotos = (ArrayList) this.resultParams.get("images");
        int size = this.allPhotos.size();
        int checkedCount = 0;
        this.selectedPhotos = new ArrayList<>();
        for (int index = 0; index < size; index++) {
            PhotoModel photoModel = this.allPhotos.get(index);
            if (photoModel.isChecked()) {
                checkedCount++;
                this.selectedPhotos.add(photoModel);
            }
        }
        this.finishText.setText(checkedCount + getResources().getString(R.string.personal_istrategy_finish));
        setSize(checkedCount);
        if (checkedCount < 1) {
            this.previewText.setEnabled(false);
            this.finishText.setEnabled(false);
            this.previewText.setText(getResources().getString(R.string.personal_istrategy_preview));
            this.finishText.setTextColor(SkinManager.getInstance().getColor(R.color.istrategy_text_bg));
            this.previewText.setTextColor(SkinManager.getInstance().getColor(R.color.istrategy_text_bg));
            return;
        }
        this.finishText.setTextColor(SkinManager.getInstance().getColor(R.color.new_textcolor));
        this.previewText.setTextColor(SkinManager.getInstance().getColor(R.color.new_textcolor));
        this.finishText.setEnabled(true);
        this.previewText.setEnabled(true);
    }

    private void setSize(int size) {
        selectSize = size;
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67553, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        initViews();
    }

    /**
     * Finish reports the "af_xc_wc" behavior before finishSelection; preview opens the preview
     * page with the current selection. Other ids are ignored.
     */
    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 67559, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view.getId() == R.id.tv_finish_ar) {
            PublicInterface.reportBehavior("af_xc_wc");
            finishSelection();
        } else if (view.getId() == R.id.tv_preview_ar) {
            gotoPreview();
        }
    }
    /**
     * Does nothing when isMultiple is true. In single mode a limit of 1 returns the tapped path at
     * once; otherwise a network image is saved to a file and a local image goes out for editing
     * before finishing.
     */
    @Override
    public void onItemClicked(Bitmap bitmap, PhotoModel photoModel) {
        if (PatchProxy.proxy(new Object[]{bitmap, photoModel}, this, changeQuickRedirect, false, 67564, new Class[]{Bitmap.class, PhotoModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!this.isMultiple) {
            int limit = this.limitNum;
            if (limit == 1) {
                // A fresh model copies only the path and the checked flag, so the result does not
                // share the adapter's model object.
                this.selectedPhotos = new ArrayList<>();
                PhotoModel model = new PhotoModel();
                model.setOriginalPath(photoModel.getOriginalPath());
                model.setChecked(true);
                this.selectedPhotos.add(model);
                finishSelection();
                return;
            }
            if (this.isFromNet) {
                // Save the shown network image into the cache dir and return that local file
                String savedPath = "";
                FileOutputStream fileOutputStream = null;
                try {
                    this.selectedPhotos = new ArrayList<>();
                    String originalPath = photoModel.getOriginalPath();
                    String fileName = String.valueOf(System.currentTimeMillis() + originalPath.substring(originalPath.lastIndexOf(".") + 1));
                    // The cache root comes from the Application returned by the module manager,
                    // and saved images go into its photo_selected folder.
                    String dirPath = ((Application) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(1))).getCacheDir() + File.separator + "photo_selected";
                    savedPath = dirPath + File.separator + fileName;
                    File targetFile = new FileSeriers(dirPath, fileName);
                    File dir = new File(dirPath);
                    // The folder is created before the file because creating a file whose parent
                    // folder is missing throws an IOException.
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    if (!targetFile.exists()) {
                        targetFile.createNewFile();
                    }
                    fileOutputStream = new FileOutputStream(targetFile);
                    // Writes the bitmap the grid passed in, not the remote file, as PNG into the
                    // new file.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                } catch (IOException e) {
                    // Any IOException ends the tap here; the finally block still closes the stream
                    // if it was opened.
                    e.printStackTrace();
                    return;
                } finally {
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e2) {
                            e2.printStackTrace();
                        }
                    }
                }
                // Runs only when saving did not throw; a failed save returns without finishing.
                PhotoModel model = new PhotoModel();
                model.setChecked(true);
                model.setOriginalPath(savedPath);
                this.selectedPhotos.add(model);
                finishSelection();
            } else {
                // A local image in single mode goes out as module event 4179 with its path, the
                // edit size from cameraImageModel and a listener that receives the final path.
                ModuleEvent moduleEvent = new ModuleEvent(4179, getContext());
                moduleEvent.putExtra("execute_image_path", photoModel.getOriginalPath());
                moduleEvent.putExtra("execute_edit_width", this.cameraImageModel.getEditWidth());
                moduleEvent.putExtra("execute_edit_height", this.cameraImageModel.getEditHeight());
                moduleEvent.putExtra("execute_camera_back_listener", new CameraHelperListener.OnPreAndEditListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onPreAndEdit(String picPath) {
                        // A null path from the listener is ignored, leaving the selection as it
                        // was.
                        if (PatchProxy.proxy(new Object[]{picPath}, this, changeQuickRedirect, false, 67570, new Class[]{String.class}, Void.TYPE).isSupported || picPath == null) {
                            return;
                        }
                        PublishSelectPics.this.selectedPhotos = new ArrayList();
                        PhotoModel model = new PhotoModel();
                        model.setOriginalPath(picPath);
                        model.setChecked(true);
                        PublishSelectPics.this.selectedPhotos.add(model);
                        PublishSelectPics.this.finishSelection();
                    }
                });
                HxModuleManager.getInstance().dispatchAsync("ifind", moduleEvent);
            }
        }
    }

    /**
     * Opens page 10073 with param type 103 holding the selectedPhotos list object itself, start
     * position 0, homePageId and backPageId, then zeroes the shared count while keeping
     * selectedPhotos.
     */
    private void gotoPreview() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67562, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.previewParams = new HashMap();
        EQAction eQGotoFrameAction = new EQGotoFrameAction(1, 10073, false);
        EQParam eQParam = new EQParam(103, this.previewParams);
        this.previewParams.put("images", this.selectedPhotos);
        this.previewParams.put("position", 0);
        this.previewParams.put("homepageid", Integer.valueOf(this.homePageId));
        this.previewParams.put("backpageid", Integer.valueOf(this.backPageId));
        eQGotoFrameAction.setParam(eQParam);
        PublicInterface.dispatchAction(eQGotoFrameAction);
        setSize(0);
    }
    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    /**
     * Created in a field initializer, so the no-argument Handler binds to the looper of the thread
     * that constructs this view; message 1 carries the response string to parseImageList.
     */
    private Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void handleMessage(Message message) {
            if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 67572, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            if (message.what == 1) {
                String json = (String) message.obj;
                PublishSelectPics.this.parseImageList(json);
            }
        }
    };

    /**
     * Expects an object with "errno": "0" means "data" holds an array of strings, each becoming a
     * PhotoModel with that string as its original path, and the list replaces the adapter items
     * with the selection reset. Other errno values show the server's "error" text; an empty array,
     * empty input or any JSONException, including a missing key, shows the data-error string.
     */
    private void parseImageList(String jsonString) {
        if (PatchProxy.proxy(new Object[]{jsonString}, this, changeQuickRedirect, false, 67569, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ArrayList arrayList = new ArrayList();
        try {
            if (jsonString != null && !"".equals(jsonString)) {
                JSONObject jSONObject = new JSONObject(jsonString);
                if ("0".equals(jSONObject.get("errno").toString())) {
                    // The "data" value is parsed again from its string form, so either a nested
                    // array or a string that holds an array is accepted.
                    JSONArray jSONArray = new JSONArray(jSONObject.get("data").toString());
                    if (jSONArray.length() > 0) {
                        for (int i = 0; i < jSONArray.length(); i++) {
                            String string = jSONArray.getString(i);
                            PhotoModel photoModel = new PhotoModel();
                            photoModel.setOriginalPath(string);
                            arrayList.add(photoModel);
                        }
                        this.photoAdapter.setItems(arrayList);
                        this.gridView.smoothScrollToPosition(0);
                        resetSelection();
                        return;
                    }
                    Log.i(TAG, "jaData is null");
                    ToastManager.showShortActivityToast(getResources().getString(R.string.strategy_request_data_error));
                    return;
                }
                ToastManager.showShortActivityToast(jSONObject.get("error").toString());
                return;
            }
            ToastManager.showShortActivityToast(getResources().getString(R.string.strategy_request_data_error));
        } catch (JSONException e) {
            ToastManager.showShortActivityToast(getResources().getString(R.string.strategy_request_data_error));
            e.printStackTrace();
        }
    }

}
