/*
 * Keeps two in-memory tech lists for the indicator settings page: hiddenTechs, built from the
 * non-system techs of manager type 1, and shownTechs, built from the type 2 techs grouped by
 * category and user permission. onForeground rebuilds both from TechConfigManager and snapshots
 * hiddenTechs into localTechs. addTech and removeShowTech move a tech between the lists and write
 * that move to the manager at once. onBackground later compares hiddenTechs with the snapshot,
 * writes the differences and the final order back, and notifies the manager. The constructor
 * registers this presenter as a tech list listener, which onRemove undoes, and uninstallTech
 * removes platform techs through a server request.
 */
package com.evtanix.android.biz_quote.core.component.tech;

import android.text.TextUtils;

import com.evtanix.android.base_common_util.CookieUpdateHelper;
import com.evtanix.android.base_dns.HxHttpTools;
import com.evtanix.android.biz_quote.charts.curve.tech.TechConfigManager;
import com.evtanix.android.biz_quote.charts.curve.tech.TechListChangeListener;
import com.evtanix.android.biz_quote.charts.curve.tech.config.TechPermissionConfig;
import com.evtanix.android.biz_quote.charts.curve.tech.system.TechConfig;
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech;
import com.evtanix.app.RuntimeDataManager;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.net.okhttp.OkHttpUtils;
import com.evtanix.net.okhttp.builder.GetBuilder;
import com.evtanix.net.okhttp.builder.OkHttpRequestBuilder;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.landevex.utils.UnifyUrlManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加技术指标
 */
public class AddTechPresenter implements AddTechContract.IAddTechPresenter, TechListChangeListener {
	private static final String TAG= AddTechPresenter.class.getSimpleName();

	/**
	 * Ordered as large techs, permitted gated techs, basic techs in constant order, other techs,
	 * then locked gated techs; getHideTechList returns this same instance.
	 */
	private LinkedList<Tech> shownTechs = new LinkedList <>();
	/**
	 * Non-system type 1 techs plus any added with addTech; getShowTechList returns this same
	 * instance rather than a copy, so callers see later changes.
	 */
	private LinkedList<Tech> hiddenTechs = new LinkedList<>();
	/**
	 * Copy of hiddenTechs taken in onForeground; syncLocalConfig consumes it by removing the techs
	 * still present, so it is only a valid snapshot until the next sync.
	 */
	private LinkedList<Tech> localTechs = new LinkedList <>();
	private AddTechContract.IAddTechView view;
	private static final String CODE_KEY = "code"; //返回Json的Code字段
	private static final int DEFAULT_TYPE = 0;
	private static final int HIDE_PLATFORM_CODE = -9; //返回该码时重新请求指标列表
	/**
	 * Registers with the manager singleton so onTechListChanged fires; onRemove must be called to
	 * unregister, or the presenter stays registered.
	 */
	public AddTechPresenter(AddTechContract.IAddTechView view){
		this.view = view;
		TechConfigManager.Companion.getInstance().addTechChangeListener(this);
	}
	/**
	 * Appends every tech whose id equals techId, in source order, and leaves out techs with other
	 * ids; this is how distributeTechs splits the electric wave group by id.
	 */
	private void collectByTechId(ArrayList<Tech> resultList, ArrayList<Tech> databaseTechs, int techId){
		for(Tech tech : databaseTechs){
			if(tech.getTechId() == techId){
				resultList.add(tech);
			}
		}
	}

	@Override
	public void onForeground() {
		// All three lists are cleared first, so repeated calls such as those from
		// onTechListChanged or removeTechLocally rebuild the lists instead of appending to them.
		hiddenTechs.clear();
		shownTechs.clear();
		localTechs.clear();
		LinkedList<Tech> databaseLocalTechs = TechConfig.INSTANCE.filterNonSystemTechs(TechConfigManager.Companion.getInstance().getTechListByType(1));
		if(databaseLocalTechs.size()>0){
			for(Tech tech : databaseLocalTechs){
				addToHiddenList(tech);
			}
			// This snapshot of the hidden list as loaded is what syncLocalConfig compares against
			// to find techs that entered or left it.
			localTechs.addAll(hiddenTechs);
		}

		LinkedList<Tech> statusTechs = TechConfigManager.Companion.getInstance().getTechListByType(2);
		ArrayList<Tech> level2Techs = new ArrayList<>();
		ArrayList<Tech> basicTechs = new ArrayList<>();
		ArrayList<Tech> cloudParamTechs = new ArrayList<>();
		ArrayList<Tech> otherTechs = new ArrayList<>();
		ArrayList<Tech> electicTechs = new ArrayList<>();
		ArrayList<Tech> shortLineTechs = new ArrayList<>();
		ArrayList<Tech> vipTechs = new ArrayList<>();
		ArrayList<Tech> large100000Techs = new ArrayList<>();
		Tech data ;
		// Each type 2 tech goes only to the first matching bucket in this order, so an id listed
		// in several constants lands in the earliest one; null entries are skipped.
		for(int i = 0 , size = statusTechs.size();i<size;i++){
			data  = statusTechs.get(i);
			if(null == data){
				continue;
			}
			int techId = data.getTechId();
			// Large techs are checked before the id 1000 exclusion, so they are kept whatever
			// their id.
			if(TechConfig.INSTANCE.isLargeTech(data)){
				large100000Techs.add(data);
				continue;
			}
			// Tech id 1000 is never listed, neither here nor in addToHiddenList.
			if(1000 == techId){
				continue;
			}
			if(MyTechDataConstant.level2Techs.contains(techId) ){
				level2Techs.add(data);
				continue;
			}
			if(MyTechDataConstant.shortLineTechs.contains(techId)){
				shortLineTechs.add(data);
				continue;
			}
			if(MyTechDataConstant.basicTechs.contains(techId)){
				basicTechs.add(data);
				continue;
			}
			if(MyTechDataConstant.cloudParamTechs.contains(techId)){
				cloudParamTechs.add(data);
				continue;
			}
			if(MyTechDataConstant.electricWaveTechs.contains(techId)){
				electicTechs.add(data);
				continue;
			}
			if(MyTechDataConstant.vipTechs.contains(techId)){
				vipTechs.add(data);
				continue;
			}
			otherTechs.add(data);
		}
		// Only the basic bucket is reordered; the other buckets keep the manager's order.
		sortByMyTechOrder(basicTechs);
		distributeTechs(level2Techs,basicTechs,cloudParamTechs,otherTechs,electicTechs,shortLineTechs,vipTechs);
		// Inserting at index 0 after distributeTechs puts the large techs ahead of everything,
		// including the permitted techs that distributeTechs placed at the front.
		shownTechs.addAll(0,large100000Techs);
	}

	private void sortByMyTechOrder(ArrayList<Tech> basicTechs) {
		if(basicTechs == null || basicTechs.size()==0){
			return;
		}
		// Orders by each id's position in MyTechDataConstant.basicTechs, so an id at index 2 sorts
		// before one at index 5. Every tech here passed the contains check, so indexOf is not -1,
		// and Collections.sort is stable, so equal positions keep their order.
		Collections.sort(basicTechs,(tech1,tech2)->{
			int techId1 = tech1.getTechId();
			int techId2 = tech2.getTechId();
			if(MyTechDataConstant.basicTechs.indexOf(techId1) <
					MyTechDataConstant.basicTechs.indexOf(techId2)){
				return -1;
			} else if(MyTechDataConstant.basicTechs.indexOf(techId1) >
					MyTechDataConstant.basicTechs.indexOf(techId2)){
				return 1;
			} else {
				return 0;
			}
		});
	}

	private void addToHiddenList(Tech data) {
		if(data == null){
			return;
		}
		if(1000==data.getTechId()){
			return;
		}
		hiddenTechs.add(data);
	}

	@Override
	public void onTechListChanged(int type) {
		// Any type triggers a full rebuild from the manager, which replaces in-memory order that
		// syncLocalConfig has not yet written; the view is then redrawn.
		onForeground();
		view.onDataChanged();
	}

	@Override
	public void onBackground() {
		// The manager is notified and the runtime change flag cleared only when the sync wrote
		// something.
		if(syncLocalConfig()){
			refreshConfig();
			RuntimeDataManager runtimeDataManager = MiddlewareProxy.getRuntimeDataManager();
			if(runtimeDataManager != null){
				runtimeDataManager.setChangeTech(false);
			}
		}
	}

	private boolean syncLocalConfig(){
		//同步存储到数据库
		boolean shouldSave = false;
		// A move reported by the view is recorded in shared preferences under a key built from the
		// user id, and forces a save.
		boolean hasMoved = view.hasSQDBMoved();
		if(hasMoved){
			SPUtils.commitBooleanDefault("sp_name_sqdb",
					"sp_name_move" + MiddlewareProxy.getUserId(),true);
			shouldSave = true ;
		}
		// addedTech starts as every hidden tech and localTechs as the loaded snapshot; each tech
		// found in both is dropped from both. What remains is localTechs with techs that left the
		// hidden list and addedTech with techs that entered it, e.g. snapshot [A,B] and hidden
		// [B,C] leave [A] and [C].
		LinkedList<Tech> addedTech = new LinkedList <> (hiddenTechs);
		Iterator<Tech> iterator = localTechs.iterator();
		while (iterator.hasNext()){
			Tech tech = iterator.next();
			if(addedTech.contains(tech)){
				iterator.remove();
				addedTech.remove(tech);
			}
		}
		// Techs that left the hidden list are written with saveTopTechs, and techs that entered it
		// with saveTechs.
		if(localTechs.size()>0){
			saveTopTechs(localTechs);
			shouldSave = true;
		}
		if(addedTech.size()>0){
			saveTechs(addedTech);
			shouldSave = true;
		}

		RuntimeDataManager runtimeDataManager = MiddlewareProxy.getRuntimeDataManager();
		if(runtimeDataManager!=null && runtimeDataManager.isChangeTech()){
			shouldSave = true;
		}
		// The full type 1 list is rewritten as the system techs followed by hiddenTechs in their
		// current order, so an order-only change is stored too; the view's move flag is reset so
		// the move is counted once.
		if(shouldSave || view.hasShowTechListMoved()){
			LinkedList<Tech> systemTechs = TechConfig.INSTANCE.filterSystemTechs(TechConfigManager.Companion.getInstance().getTechListByType(1));
			LinkedList<Tech> allTechs = new LinkedList <>();
			allTechs.addAll(systemTechs);
			allTechs.addAll(hiddenTechs);
			TechConfigManager.Companion.getInstance().setTechLists(allTechs,null);
			view.setShowTechListMoved(false);
			shouldSave = true;
		}
		return shouldSave;
	}


	private void refreshConfig() {
		TechConfigManager.Companion.getInstance().notifyModelChanged(2);
	}

	@Override
	public void addTech(Tech tech) {
		// Removing the tech from both lists first keeps it from appearing twice. It then goes to
		// the front of hiddenTechs and is written to the manager's show list at once.
		hiddenTechs.remove(tech);
		shownTechs.remove(tech);
		//存本地
		hiddenTechs.addFirst(tech);
		saveTechs(Collections.singletonList(tech));
	}

	@Override
	public void removeShowTech(Tech tech) {
		//删除某个指标
		hiddenTechs.remove(tech);
		// Mirror of addTech: the tech goes to the front of shownTechs and is written to the
		// manager's hide list immediately.
		shownTechs.remove(tech);
		shownTechs.addFirst(tech);
		//存本地
		saveTopTechs(Collections.singletonList(tech));
	}

	/**
	 * Removes the techs from both manager lists before adding them, so each ends up once, in the
	 * hide list only.
	 */
	private void saveTopTechs(List<Tech> techs) {
		TechConfigManager.Companion.getInstance().removeShowTechs(techs);
		TechConfigManager.Companion.getInstance().removeHideTechs(techs);
		TechConfigManager.Companion.getInstance().addHideTechs(techs,true);
	}

	/**
	 * Same remove-then-add sequence as saveTopTechs, but the techs end up in the manager's show
	 * list.
	 */
	private void saveTechs(List<Tech> techs) {
		TechConfigManager.Companion.getInstance().removeShowTechs(techs);
		TechConfigManager.Companion.getInstance().removeHideTechs(techs);
		TechConfigManager.Companion.getInstance().addShowTechs(techs,true);
	}

	/**
	 * 从本地隐藏列表获取最新数据集合
	 */
	@Override
	public LinkedList<Tech> getShowTechList() {
		return hiddenTechs;
	}

	/**
	 * 从本地配置中获取最新数据集合
	 */
	@Override
	public LinkedList<Tech> getHideTechList(){
		return shownTechs;
	}

	@Override
	public void onRemove() {
		TechConfigManager.Companion.getInstance().removeTechChangeListener(this);
	}

	@Override
	public void uninstallTech(Tech tech) {
		if(tech == null){
			return;
		}
		if(TechConfig.INSTANCE.isLargeTech(tech)){
			//卸载数字平台
			int techId = tech.getTechId()-100000;
			// The request runs off the main thread and the result is handled on the main thread.
			// A request error shows the failure tip, and only large techs are uninstalled at
			// all.
			Observable.<String>create(emitter->{
				// The url resource is a format string filled with that server id; the session
				// cookie header is added only when a cookie exists.
				String url = String.format(UnifyUrlManager.getInstance().getUrl(R.string.indicator_uninstall_url), techId);
				Log.info(TAG, "uninstallHidePlatformTech URL :"+url);
				OkHttpRequestBuilder builder = (GetBuilder) OkHttpUtils.get();
				String cookie = CookieUpdateHelper.getCookie();
				if(!TextUtils.isEmpty(cookie)){
					builder.addHeader("Cookie",cookie);
				}
				String result = ((GetBuilder) builder.url(url)).build(HxHttpTools.okhttpTcpDnsService()).executeForString();
				emitter.onNext( result);
				emitter.onComplete();
			} ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
					new Observer <String>() {
						@Override
						public void onSubscribe(Disposable d) {
						}
						@Override
						public void onNext(String result) {
							// Code 0 removes the tech locally, and code -9 asks the manager to
							// request the tech list again; any other code or an unparsable body
							// shows the failure tip.
							if(isUninstallSuccess(result)){
								removeTechLocally(tech);
							}else if(isHidePlatformSuccess(result)){
								TechConfigManager.Companion.getInstance().requestTechList(true,null);
							}else {
								view.showUninstallTip(false);
							}
						}

						@Override
						public void onError(Throwable e) {
							view.showUninstallTip(false);
						}

						@Override
						public void onComplete() {

						}
					});
		}
	}

	/**
	 * Parses the body as JSON and returns true only when code is 0; Android's JSONObject.getInt
	 * also accepts the quoted "0" form, while an empty body, non-JSON text or a missing code gives
	 * false.
	 */
	private boolean isUninstallSuccess(String response) {
		//安装卸载统一返回：{"code":"0"} 表示成功
		if(!TextUtils.isEmpty(response)){
			try {
				JSONObject jsonObject = new JSONObject(response);
				int code = jsonObject.getInt(CODE_KEY);
				if(code!=0){
					return false;
				}else{
					return true;
				}
			} catch (JSONException e) {
				HXLog.platformTechLogger().e(TAG,"uninstall result not json",e);
				return false;
			}
		}
		return false;
	}

	/**
	 * 判断返回码是否为 HIDE_PLATFORM_CODE
	 */
	private boolean isHidePlatformSuccess(String response) {
		if(!TextUtils.isEmpty(response)){
			try {
				JSONObject jsonObject = new JSONObject(response);
				int code = jsonObject.getInt(CODE_KEY);
				if(code!= HIDE_PLATFORM_CODE){
					return false;
				}else{
					return true;
				}
			} catch (JSONException e) {
				HXLog.platformTechLogger().e(TAG,"uninstall result not json",e);
				return false;
			}
		}
		return false;
	}

	/**
	 * syncLocalConfig writes pending list changes before onForeground reloads from the manager, so
	 * they survive the rebuild. The tech is also removed from both manager lists before the
	 * rebuild, so it is not loaded again.
	 */
	private void removeTechLocally(Tech tech) {
		shownTechs.remove(tech);
		syncLocalConfig();
		view.showUninstallTip(true);
		List<Tech> removeList = new ArrayList <>();
		removeList.add(tech);
		TechConfigManager.Companion.getInstance().removeShowTechs(removeList);
		TechConfigManager.Companion.getInstance().removeHideTechs(removeList);
		onForeground();
		view.onDataChanged();
		TechConfigManager.Companion.getInstance().notifyModelChanged(1);
	}

	private void distributeTechs(ArrayList<Tech> level2Techs,
								 ArrayList<Tech> basicTechs,
								 ArrayList<Tech> cloudParamTechs, ArrayList<Tech> otherTechs,
								 ArrayList<Tech> electicTechs, ArrayList<Tech> shortLineTechs, ArrayList<Tech> vipTechs) {
		// Each gated group is decided by a user info flag: 12 for level2, 23 for short line, 9 for
		// id 7134 and 8 for id 7135. The cloud parameter group depends on VIP status, and each VIP
		// tech on its own permission check.
		boolean hasNo12 = HexinUtils.isUserInfoFlagAt(12);//标识为 level2行情
		boolean hasNo23 = HexinUtils.isUserInfoFlagAt(23);
		boolean hasNo8 = HexinUtils.isUserInfoFlagAt(8);
		boolean hasNo9 = HexinUtils.isUserInfoFlagAt(9);
		boolean isVIP = com.evtanix.ifind.tool.util.HexinUtils.isVip(MiddlewareProxy.getUserInfo());
		// Basic and other techs are always listed and form the middle; permitted techs are
		// inserted ahead of them and locked techs appended after.
		shownTechs.addAll(basicTechs);
		shownTechs.addAll(otherTechs);
		ArrayList<Tech> availableTechs = new ArrayList<>();
		ArrayList<Tech> lockedTechs = new ArrayList<>();
		if(hasNo12){
			availableTechs.addAll(level2Techs);
		} else {
			lockedTechs.addAll(level2Techs);
		}
		if(hasNo23){
			availableTechs.addAll(shortLineTechs);
		}else {
			lockedTechs.addAll(shortLineTechs);
		}
		if(hasNo9){
			// Only electric wave techs with id 7134 or 7135 are placed, each by its own flag.
			collectByTechId(availableTechs,electicTechs,7134);
		}else {
			collectByTechId(lockedTechs,electicTechs,7134);
		}
		if(hasNo8){
			collectByTechId(availableTechs,electicTechs,7135);
		} else {
			collectByTechId(lockedTechs,electicTechs,7135);
		}
		if(isVIP){
			availableTechs.addAll(cloudParamTechs);
		}else {
			lockedTechs.addAll(cloudParamTechs);
		}
		for(Tech techVip : vipTechs){
			if(techVip == null){
				continue;
			}
			if(TechPermissionConfig.hasTechPermission(techVip.getTechId())){
				availableTechs.add(techVip);
			}else {
				lockedTechs.add(techVip);
			}
		}
		shownTechs.addAll(0,availableTechs);
		shownTechs.addAll(lockedTechs);
	}
}
