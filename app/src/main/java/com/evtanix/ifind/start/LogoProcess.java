/*
 * Drives a startup sequence as a small step counter. Step one moves on at once and step two runs a
 * network check. Success starts CommunicationService and advances to step three, which tells the
 * OnLogoProcessListener that the process is done. Failure instead posts a dialog to the listener's
 * handler with retry, settings and exit choices. Retry reruns the check without touching the step,
 * and the other choices kill the process. The step field is the only state carried between these
 * calls, and start begins the run.
 */
package com.evtanix.ifind.start;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.evtanix.android.HXNetworkManager;
import com.evtanix.ifind.android.CommunicationService;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.start.logointerface.OnLogoProcessListener;
import com.evtanix.ifind.tool.util.CompatibilityMethod;
import com.evtanix.middleware.MiddlewareProxy;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LogoProcess {
	private static final String LOG_TAG = "LogoProcess";

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Replaced on every check, retries included; the settings button of the error dialog uses
	 * whichever instance was made last.
	 */
	HXNetworkManager networkManager;

	private static final int STEP_ONE = 0x01;

	private static final int STEP_TWO = 0x02;

	private static final int STEP_THREE = 0x03;

	/**
	 * 0 before start and 1 to 3 during a run; values above 3 match no case in advanceStep, so
	 * extra calls change only the counter.
	 */
	private int step = 0;

	OnLogoProcessListener listener;

	Activity activity;

	/**
	 * Requires the activity itself to implement OnLogoProcessListener, otherwise the cast throws
	 * ClassCastException.
	 */
	public LogoProcess(Activity activity) {
		this.activity = activity;
		listener = (OnLogoProcessListener) activity;
	}

	public LogoProcess(Activity activity, OnLogoProcessListener listener) {
		this.activity = activity;
		this.listener = listener;
	}
	/**
	 * Kills this app's own process from a runnable posted to GlobalHandler, which ends every
	 * activity in it.
	 */
	private void exitApp() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84438, new Class[0], void.class).isSupported) {
			return;
		}
		GlobalHandler.post(new Runnable() {
			@Override
			public void run() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84446, new Class[0], void.class).isSupported) {
					return;
				}
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});

	}

	private void checkNetwork() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84434, new Class[0], void.class).isSupported) {
			return;
		}
		// A new manager per call; its callback chooses between starting the service on success and
		// the error dialog on failure.
		networkManager = new HXNetworkManager(activity.getApplicationContext());
		HXNetworkManager.GoNextAfterCheckNet goNextAfterCheckNet = new HXNetworkManager.GoNextAfterCheckNet() {

			@Override
			public void goNextSuccess(int stockNetState) {
				if (PatchProxy.proxy(new Object[] {new Integer(stockNetState)}, this, changeQuickRedirect, false, 84439, new Class[] {int.class}, void.class).isSupported) {
					return;
				}

				HXLog.logoActivityLogger().d(LOG_TAG, "goNextSuccess:start CommunicationService");
				startCommunicationService();
			}

			@Override
			public void goNextFail() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84440, new Class[0], void.class).isSupported) {
					return;
				}

				HXLog.logoActivityLogger().d(LOG_TAG, "goNextFail:network error");
				onNetworkFailed();
			}

		};
		// Sets phase 1 on the service only if an instance already exists; the check runs either
		// way.
		CommunicationService service = CommunicationService.getInstance();
		if(service != null) {
			service.setAppPhase(1);
		}
		networkManager.checkNetwork(goNextAfterCheckNet);
	}

	private void onNetworkFailed() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84436, new Class[0], void.class).isSupported) {
			return;
		}
		// With a finishing activity or no listener handler, the failure is dropped and the step
		// stays at two.
		if (activity.isFinishing()) {
			return;
		}
		if (listener == null || listener.getHandler() == null) {
			return;
		}
		listener.getHandler().post(new Runnable() {
			@Override
			public void run() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84441, new Class[0], void.class).isSupported) {
					return;
				}
				// If building or showing the dialog throws, the activity is finished instead, with
				// the step still at two.
				try {
					showNetworkErrorDialog();
				} catch (Exception e) {
					e.printStackTrace();
					activity.finish();
				}
			}
		});
	}

	private void showNetworkErrorDialog() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84437, new Class[0], void.class).isSupported) {
			return;
		}
		CustomDialog.Builder builder = new CustomDialog.Builder(activity, MiddlewareProxy.getThemeMode());
		builder.setTitleRes(R.string.network_noavailable_title);
		builder.setOutsideCancelable(false);
		builder.setIconRes(android.R.drawable.ic_dialog_alert);
		builder.setMessageRes(R.string.network_noavailable_message);
		builder.setPositiveButtonRes(R.string.network_noavailable_positivebutton, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				if (PatchProxy.proxy(new Object[] {dialog, new Integer(id)}, this, changeQuickRedirect, false, 84444, new Class[] {DialogInterface.class, int.class}, void.class).isSupported) {
					return;
				}
				// Opens network settings and then ends the process.
				networkManager.openNetworkSetting(activity);
				exitApp();
			}
		}).setNegativeButtonRes(R.string.btn_exit_str, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				if (PatchProxy.proxy(new Object[] {dialog, new Integer(id)}, this, changeQuickRedirect, false, 84443, new Class[] {DialogInterface.class, int.class}, void.class).isSupported) {
					return;
				}
				exitApp();
			}
		}).setNeutralButtonRes(R.string.btn_retry_str, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				if (PatchProxy.proxy(new Object[] {dialog, new Integer(id)}, this, changeQuickRedirect, false, 84442, new Class[] {DialogInterface.class, int.class}, void.class).isSupported) {
					return;
				}
				// Retry reruns only the check; the step stays at two, so a later success still
				// advances to three.
				checkNetwork();
			}
		});
		CustomDialog dialog = builder.create();
		// Any cancel of the dialog also ends the process, like the exit button.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
				if (PatchProxy.proxy(new Object[] {arg0}, this, changeQuickRedirect, false, 84445, new Class[] {DialogInterface.class}, void.class).isSupported) {
					return;
				}
				exitApp();
			}
		});
		dialog.show();
	}

	private void startCommunicationService() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84435, new Class[0], void.class).isSupported) {
			return;
		}
		// Starts the service with a fixed flag extra through CompatibilityMethod, then advances
		// from step two to three.
		Intent intent = new Intent(activity, CommunicationService.class);
		intent.putExtra("hexin_connect_hangqing_flag_key", "hexin_connect_hangqing_flag");
		CompatibilityMethod.startServiceCompat(activity, intent, LOG_TAG);
		advanceStep();
	}

	/**
	 * Starts the steps from the first one: the network check, then the communication service,
	 * then the report to the listener.
	 */
	public void start() {
		// Resetting to 0 lets another call to start rerun the sequence from step one; unlike the
		// other methods, this one has no PatchProxy guard.
		step = 0;
		advanceStep();
	}

	// Step one moves straight on, step two checks the network, step three reports the end of the process
	public void advanceStep() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84433, new Class[0], void.class).isSupported) {
			return;
		}
		step++;
		// From step 0, one call runs case 1, recurses into case 2 and starts the network check;
		// the check's success later calls this again for case 3.
		switch (step) {
			case STEP_ONE:
				advanceStep();
				break;
			case STEP_TWO:
				checkNetwork();
				break;
			case STEP_THREE:
				// The listener call is made while holding this object's lock.
				synchronized (LogoProcess.this) {
					listener.onLogoProcessFinished();
				}
				break;
		}
	}

}
