/*
 * Runs a rooted-device network test: it records packets with a bundled tcpdump binary started
 * through a su shell, and it runs a repeating cycle that resolves a fixed host list and then shows
 * a fixed URL list in a WebView. onCreate builds every file path, binds the views, opens the root
 * shell, copies tcpdump out and creates directories, and later calls depend on that order. The
 * cycle goes from runStep(STEP_DNS_RESOLVE) on a worker thread to startWebviewLoop, whose handler
 * messages load each URL ten seconds apart and then start the DNS step again. Each page start and
 * resource load that the WebView reports is saved on a thread pool into a numbered file. That file
 * is deleted when its MD5 matches the expected value for the URL.
 */
package com.evtanix.dumptool;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.EQHttpRequestResultBean;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 程序的界面类
 */
public class MainActivity extends Activity implements View.OnClickListener {
	
	private static final String logTag = "MainActivity";
	
	/**
	 * Passed to PatchProxy.proxy at the top of each method. When the proxy result reports
	 * isSupported, the method returns at once, using the proxy's result where it has one, and
	 * skips its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * File name of the copied binary inside getFilesDir(). onCreate joins it into tcpdumpPath.
	 */
	private static final String tcpdumpName = "tcpdump";	//tcpdump在本地文件系统保存的名字
	private static final String urlContentName = "urlcontent";	//下载网页内容的目录
	private static final String dnsParseName = "dnsparse";	//dns解析记录文件名
	private static final String webviewHistoryName = "webviewhistory"; //webview的加载历史文件名
	/**
	 * Step codes accepted by runStep. Any other value falls into its default branch and does
	 * nothing.
	 */
	private static final int STEP_DNS_RESOLVE = 2;
	private static final int STEP_WEBVIEW_LOAD = 4;
	/**
	 * Message codes read by the handler from msg.what.
	 */
	private static final int MSG_APPEND_LOG = 0;
	private static final int MSG_SHOW_WEBVIEW = 1;
	private static final int MSG_SHOW_LOG = 2;
	private static final int MSG_LOAD_URL = 3;
	private static final int MSG_LOAD_DONE = 4;
	/**
	 * The fields up to expectedMd5s are static, so they are shared by every instance of this
	 * activity and outlive a single instance. isReady reads rooted and capturing without needing
	 * an instance.
	 */
	private static boolean capturing = false; 	//是否正在抓包
	private static boolean rooted = false;
	/**
	 * Set by startCapture and cleared by stopCapture. A non-null value lets stopCapture run even
	 * when capturing is false.
	 */
	private static String pcapPath = null;
	private static String dnsLogPath = null;	//保存host解析记录的文件
	private static String webviewLogPath = null;	//保存webview加载历史的文件
	private static String tcpdumpPath = null;
	private static String urlContentDir = null;		//下载页面内容的目录
	/**
	 * Loaded from SharedPreferences in onResume and saved in onDestroy, so file numbering carries
	 * on across launches instead of overwriting earlier files.
	 */
	private static int fileCounter = 0;		//文件计数器，用来新建文件
	private static ArrayList<String> hosts = new ArrayList<String>();
	/**
	 * Visited in list order by the MSG_LOAD_URL chain. The chain finds its place with indexOf, so
	 * each entry is expected to appear once.
	 */
	private static ArrayList<String> urls = null;
	/**
	 * Keys must equal, character for character, the URL the WebView reports. A URL with no key
	 * gives a null expected value, so its file is kept unless the computed MD5 is null too.
	 */
	private static HashMap<String, String> expectedMd5s = null;	//url和md5对应的映射表
	/**
	 * The su process and its streams are replaced each time startCapture or stopCapture runs.
	 */
	private Process rootProcess;
	private OutputStream rootOutput;
	private BufferedInputStream rootInput;
	private BufferedInputStream rootError;
	private Button backgroundButton = null;
	private Button stopButton = null;
	private Button tcpdumpStartButton = null;
	private Button tcpdumpStopButton = null;
	private TextView logView = null;
	private EditText paramEdit = null;
	private WebView webView = null;
	private int currentStep = -1;
	/**
	 * runStep ends the cycle only when this is true and backgroundActive is false. The stop button
	 * sets both.
	 */
	private boolean stopRequested = false;		//是否发起了停止请求
	private boolean backgroundActive = false;	//是否正在进行后台处理
	private MyWebviewClient webViewClient = null;
	/**
	 * Created in onCreate with five threads and shut down in onDestroy. downloadAndVerify checks
	 * isShutdown before submitting work.
	 */
	private ScheduledExecutorService executor = null;	//后台下载网页内容的线程池
	
	/**
	 * Built with the no-argument Handler constructor during field setup, so it is tied to the
	 * thread that creates the activity. Worker threads send messages here rather than touching
	 * views themselves.
	 */
	Handler handler = new Handler() {
		public static ChangeQuickRedirect changeQuickRedirect;

		public void handleMessage(Message msg) {
			if(PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 50947, new Class[]{Message.class}, Void.TYPE).isSupported) return;
			switch (msg.what) {
			case MSG_APPEND_LOG:
				// String.valueOf turns a null obj into the text "null" instead of throwing.
				String str = String.valueOf(msg.obj);
				logView.append(str + "\n");
				break;
			case MSG_SHOW_LOG:
				logView.setVisibility(View.VISIBLE);
				webView.setVisibility(View.GONE);
				break;
			case MSG_SHOW_WEBVIEW:
				logView.setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);
				break;
			case MSG_LOAD_URL:
				String url = String.valueOf(msg.obj);
				// Clears cache, form data, history and matches before each load, so every visit
				// fetches the page again and triggers fresh onPageStarted and onLoadResource
				// callbacks.
				webView.clearCache(true);
				webView.clearFormData();
				webView.clearHistory();
				webView.clearMatches();
				webView.loadUrl(url);
				Log.d("MainActivity", "url=" + url);
				// Works out which URL comes next from the URL just loaded. With three URLs, index
				// 0 schedules index 1 after 10 s, index 1 schedules index 2, and index 2 is last,
				// so MSG_LOAD_DONE is sent 10 s later.
				int currentPos = urls.indexOf(url);
				if(currentPos < urls.size() - 1) {	//加载下个url
					Message msgWebLoad = handler.obtainMessage();
					msgWebLoad.obj = urls.get(currentPos + 1);
					msgWebLoad.what = MSG_LOAD_URL;
					handler.sendMessageDelayed(msgWebLoad, 10000); //10s后展示下个url
				} else {
					handler.sendEmptyMessageDelayed(MSG_LOAD_DONE, 10000);
				}
				break;
			// Switches back to the log and starts the DNS step again, so the cycle repeats until
			// runStep sees a stop request.
			case MSG_LOAD_DONE:
				logView.setVisibility(View.VISIBLE);
				webView.setVisibility(View.GONE);
				runStep(STEP_DNS_RESOLVE);
				break;
			default:
				break;
			}
		}
	};
	
	static {
		// Hosts resolved by resolveDnsHosts on every cycle.
		hosts.add("news.portal.example");
		hosts.add("focus.portal.example");
		hosts.add("s.static.example");
		hosts.add("stat.portal.example");
		
		urls = new ArrayList<String>();
		urls.add("http://news.portal.example/m571877586/");
		urls.add("http://news.portal.example/m571877723/");
		urls.add("http://news.portal.example/m571877522/");
		
		expectedMd5s = new HashMap<String, String>();
		expectedMd5s.put("http://news.portal.example/m571877586/", "03C67FEA95BE337D3E559B5162F94047");
		expectedMd5s.put("http://s.static.example/combo?css/eq3/base/base.min.css&/css/eq3/page/phone.min.css&/css/eq3/common/font.min.1.css&css/eq3/page/skin.5.css", "69F1E0A8F904698F2493DE039A6706E5");
		expectedMd5s.put("http://s.static.example/combo?js/ta_callback.min.20121107.js&js/eq3/common/&protocolAdapter.min.js&adapter_v2.min.2.js&eq_showContent.min.js&&js/eq/eq_ad_common.min.3.js&js/m/getUserInfo.js", "BDFD2DCBF4ADAA51C83F63440C77C4F9");
		expectedMd5s.put("http://s.static.example/combo?js/eq3/base/enhance.min.js&js/eq3/common/&optionsParser.min.1.js&cssAdapter.min.3.js", "6556D366752D040BB812946888278E09");
		expectedMd5s.put("http://s.static.example/combo?&js/eq3/common/eq_comment.min.55.js&js/eq3/common/eq_download.min.55.js&js/eq3/common/eq_weibo.min.55.js&js/eq3/page/ad/gphone_ad.min.55.js", "CD88C5387E3079392438FD2DBEE9D7E0");
		expectedMd5s.put("http://ad.static.example/eqContent/26.txt", "1F0567668C1423DCB31064D2D4E3EA52");
		expectedMd5s.put("http://ad.static.example/eqContent/142.txt", "83A1DE681494BB334E4AEBB046AB847E");
		expectedMd5s.put("http://news.portal.example/favicon.ico", "766B0B5BF1A07099B0C5AC034C9ED613");
		expectedMd5s.put("http://news.portal.example/m571877723/", "D60AC75FDCE4B58EED682CA41EEED9E4");
		expectedMd5s.put("http://u.static.example/fileupload/data/Input/2015/2501c6a46e7f5b97102b5d94b5e0f2be.png", "FDEC5BFCE7F981ECBC0267FD25F235A9");
		expectedMd5s.put("http://news.portal.example/m571877522/", "66E769C44D2A4F000393697DC271BA33");
		expectedMd5s.put("http://news.portal.example/m571877521/", "874E38D3F8D1D1B8D5E6BB1081CF9156");
		expectedMd5s.put("http://news.portal.example/m571877529/", "EBFD078AC3274C0B8722AEEBA09AD079");
	}
	
	/**
	 * 自定义一个WebViewClient监听WebView的加载过程
	 */
	public class MyWebviewClient extends WebViewClient{
		/**
		 * Logs each navigation event by appending a line to webviewLogPath. The file is opened and
		 * closed for every line, so it is complete after each callback.
		 */
		public static ChangeQuickRedirect changeQuickRedirect;
		
	    @Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url){
	        // Appends the URL to the history file, then loads it in the same WebView and returns
	        // true, so links never leave this view. A failed log write is printed and the load
	        // still goes ahead.
	        PatchProxyResult result = PatchProxy.proxy(new Object[]{view,url}, this, changeQuickRedirect, false, 50952, new Class[]{WebView.class,String.class}, Boolean.TYPE);
	        if(result.isSupported){ 
		  return (Boolean)result.result;
		}else{ 
            FileWriter fileWriter = null;
            try {
                fileWriter = new FileWriter(webviewLogPath, true);
                fileWriter.write("shouldOverrideUrlLoading:" + url + "\n");
            } catch (IOException e1) {
                e1.printStackTrace();
            } finally {
                try {
                    if(fileWriter != null){
                        fileWriter.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            view.loadUrl(url);
            return true;
        }
		}
		
	    @Override
	    public void onPageStarted(WebView view, String url, Bitmap favicon) {
	        // Logs the page start and then queues the page URL for download and MD5 check.
	        if(PatchProxy.proxy(new Object[]{view,url,favicon}, this, changeQuickRedirect, false, 50953, new Class[]{WebView.class,String.class,Bitmap.class}, Void.TYPE).isSupported){ 
		   return;
		}else{ 
            FileWriter fileWriter = null;
            try {
                fileWriter = new FileWriter(webviewLogPath, true);
                fileWriter.write("onPageStarted:" + url + "\n");
            } catch (IOException e1) {
                e1.printStackTrace();
            } finally {
                try {
                    if(fileWriter != null){
                        fileWriter.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            downloadAndVerify(url);
            super.onPageStarted(view, url, favicon);
        }
	    }
	    
	    @Override   
	    public void onPageFinished(WebView view, String url){   
	        if(PatchProxy.proxy(new Object[]{view,url}, this, changeQuickRedirect, false, 50954, new Class[]{WebView.class,String.class}, Void.TYPE).isSupported){ 
		   return;
		}else{ 
            super.onPageFinished(view, url);//用户对WebView加载结束或停止信号的反馈。
        }
	    }
	    
	    @Override
	    public void onLoadResource(WebView view, String url) {
	    	// Runs for every sub-resource, such as scripts, styles and images. Each call gets its
	    	// own numbered file, so one page visit can produce many files.
	    	if(PatchProxy.proxy(new Object[]{view,url}, this, changeQuickRedirect, false, 50955, new Class[]{WebView.class,String.class}, Void.TYPE).isSupported){ 
		   return;
		}else{ 
            FileWriter fileWriter = null;
            try {
                fileWriter = new FileWriter(webviewLogPath, true);
                fileWriter.write("onLoadResource:" + url + "\n");
            } catch (IOException e1) {
                e1.printStackTrace();
            } finally {
                try {
                    if(fileWriter != null){
                        fileWriter.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            
            downloadAndVerify(url);
            super.onLoadResource(view, url);
        }
	    }
	    
	}
	
	/**
	 * 开启一个su进程
	 */
	private boolean startRootShell() {
		// rooted ends up true whenever exec("su") does not throw. This only shows that the process
		// started, not that root was granted. bindViews must run first, because both paths write
		// to logView.
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50939, new Class[0], Boolean.TYPE);
		if(result.isSupported) return (Boolean)result.result;
		try { 
			rootProcess = Runtime.getRuntime().exec("su");
            rootOutput = rootProcess.getOutputStream(); 
            rootInput = new BufferedInputStream(rootProcess.getInputStream()); 
            rootError = new BufferedInputStream(rootProcess.getErrorStream()); 
        } catch (Exception e) {
            e.printStackTrace();
            this.logView.append("Can't execute Root startup sequence. Do You have Root?\n");
            return false;
        }
		logView.append("run command as root!!\n");
		return true;
	}
	
	/**
	 * 准备目录环境
	 */
	private void prepareDirs() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50941, new Class[0], Void.TYPE).isSupported){ 
	   return; 
	}
        // Creates the directory that startCapture writes pcap files into. It must exist before
        // tcpdump is told to write there.
        String scriptPath = getFilesDir() + File.separator + "hexintcpdump";
        File filePath = new File(scriptPath);
        if (!filePath.exists())
            filePath.mkdirs();
        // urlContentDir is set in onCreate before this call. new File(null) would throw if the
        // order changed.
        filePath = new File(urlContentDir);
        if(!filePath.exists()) {
            filePath.mkdirs();
        }
    }
	
	/**
	 * 执行后台工作的指定阶段
	 */
	private void runStep(final int step) {
		if(PatchProxy.proxy(new Object[]{new Integer(step)}, this, changeQuickRedirect, false, 50938, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Checked before every step. Once the stop button has set both flags, the next step change
		// posts the confirmation to the UI thread and the cycle ends. This code can run on the DNS
		// worker thread, hence handler.post.
		if(!backgroundActive&&stopRequested){	//如果点击了停止后台工作按钮，并且当前并没有在后台工作，那么就停止程序继续运行
			handler.post(new Runnable() {
				public static ChangeQuickRedirect changeQuickRedirect;

				public void run() {
					if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50948, new Class[0], Void.TYPE).isSupported) return;
					logView.append("停止后台工作成功！\n");
				};
			});
			return;
		}
		switch (step) {
		case STEP_DNS_RESOLVE:
			// DNS lookups block, so they run on a new thread. resolveDnsHosts itself calls
			// runStep(STEP_WEBVIEW_LOAD) when it is done.
			new Thread(new Runnable(){
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void run() {
					if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50949, new Class[0], Void.TYPE).isSupported) return;
					resolveDnsHosts();
				}
			}).start();
			break;
		case STEP_WEBVIEW_LOAD:
			// May be called from the DNS worker thread. startWebviewLoop only sends handler
			// messages, so the WebView is still driven on the handler's thread.
			startWebviewLoop();
			break;
		default:
			break;
		}
	}
    
	/**
	 * 添加按钮的点击事件监听器
	 */
	private void bindViews()
	{
	    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50935, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            this.backgroundButton = (Button) findViewById(R.id.background_a);
            this.stopButton = (Button) findViewById(R.id.background_stop);
            this.tcpdumpStartButton = (Button) findViewById(R.id.tcpdump_s);
            this.tcpdumpStopButton = (Button) findViewById(R.id.tcpdump_e);
            this.logView = (TextView) findViewById(R.id.text_log_content);
            this.paramEdit = (EditText) findViewById(R.id.edit_param);
            this.webView = (WebView) findViewById(R.id.webview_test);
            // Adds a fixed suffix to the default user agent, so each page request carries these
            // extra tokens.
            webView.getSettings().setUserAgentString(
                    webView.getSettings().getUserAgentString()
                            + " App_Gphone/8.94.01 (Sample Vendor) hxtheme/1 innerversion/G037.08.128.1.32 userid/100000000");
            webViewClient = new MyWebviewClient();
            webView.setWebViewClient(webViewClient);
            WebSettings webSettings = webView.getSettings();
            // JavaScript is enabled so that script-driven resource loads also reach
            // onLoadResource.
            webSettings.setJavaScriptEnabled(true);
            backgroundButton.setOnClickListener(this);
            stopButton.setOnClickListener(this);
            tcpdumpStartButton.setOnClickListener(this);
            tcpdumpStopButton.setOnClickListener(this);
        }
	}
	
	/**
	 * 将raw资源文件中的tcpdump内容保存出来
	 */
	private void extractTcpdump() {	
	    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50936, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            File file = new File(tcpdumpPath);
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                // Deletes any earlier copy first, so each launch writes fresh bytes from the raw
                // resource. The file is made executable later by the chmod in startCapture.
                if (file.exists()) {
                    file.delete();
                }
                inputStream = getResources().openRawResource(R.raw.tcpdump);
                outputStream = new FileOutputStream(file);
                byte[] buffer = new byte[4096];
                int len;
                // Copies in 4096-byte chunks until read returns -1. The last chunk writes only len
                // bytes.
                while ((len = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }
                logView.append("初始化tcpdump成功\n");
            } catch (Exception e) {
                e.printStackTrace();
                logView.append("初始化tcpdump失败，这不应该发生！\n");
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 50932, new Class[]{Bundle.class}, Void.TYPE).isSupported) { 
            return;
        } else {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.dump_main2);
		// All paths must be set before the calls below use them: extractTcpdump needs tcpdumpPath
		// and prepareDirs needs urlContentDir.
		tcpdumpPath = getFilesDir() + File.separator + tcpdumpName;
		urlContentDir = getFilesDir() + File.separator + urlContentName;
		dnsLogPath = getFilesDir() + File.separator + dnsParseName;
		webviewLogPath = getFilesDir() + File.separator +webviewHistoryName;
		executor = Executors.newScheduledThreadPool(5);
		// bindViews has to come before startRootShell and extractTcpdump, because both append to
		// logView.
		bindViews();
		rooted = startRootShell();
		extractTcpdump();
		prepareDirs();
        }
	}
	
	@Override
    public void onDestroy(){
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50933, new Class[0], Void.TYPE).isSupported){ 
            return; 
        }
        SharedPreferences sharedPreferences = getSharedPreferences("increase", Context.MODE_PRIVATE);
        // Saves the counter, so the next onResume continues numbering from here.
        sharedPreferences.edit().putInt("increase", fileCounter).commit();
        // Removing all pending messages breaks the ten-second URL chain. After the shutdown,
        // downloadAndVerify submits nothing more.
        handler.removeCallbacksAndMessages(null);
        executor.shutdown();
        if (rootProcess != null) {
            rootProcess.destroy();
        }
        // A DNS worker that is still running reaches runStep after this. It stops there only if
        // backgroundActive is also false.
        stopRequested = true;
        super.onDestroy();
    }
	
	@Override
	public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50934, new Class[0], Void.TYPE).isSupported){ 
            return;
        } else {
            SharedPreferences sharedPreferences = getSharedPreferences("increase", Context.MODE_PRIVATE);
            // Defaults to 0 on the first run. This runs on every resume, so it reloads the last
            // saved value.
            fileCounter = sharedPreferences.getInt("increase", 0);
            super.onResume();
        }
	}
	
	/**
	 * 有root权限并且正在抓包时返回true
	 */
	public static boolean isReady() {
		return rooted && capturing;
	}
	
	/**
	 * 查询几个域名的ip记录，保存记录值指定的文件
	 */
	private void resolveDnsHosts() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50943, new Class[0], Void.TYPE).isSupported){ 
            return; 
        }
        // An empty host list returns here without calling runStep, so the cycle does not go on to
        // the WebView step.
        if(hosts == null || hosts.size() == 0) {
            return;
        }
        // Each property is set to "0" only when it is missing or holds some other value. Both the
        // positive and negative lookup entries are covered.
        if (System.getProperty("networkaddress.cache.ttl") == null
                || !System.getProperty("networkaddress.cache.ttl").equals("0")) {
            System.setProperty("networkaddress.cache.ttl", "0");  
        }
        if (System.getProperty("networkaddress.cache.negative.ttl") == null
                || !System.getProperty("networkaddress.cache.negative.ttl").equals("0")) {
            System.setProperty("networkaddress.cache.negative.ttl", "0");  
        }
        FileWriter fileWriter = null;    
        try {
            // Opened in append mode, so every cycle adds to the same file. Each resolved host
            // writes its name on one line, followed by one line per address.
            fileWriter = new FileWriter(dnsLogPath, true);
            for(String host:hosts) {
                InetAddress[] addresses;
                try {
                    // A host that fails to resolve is printed and skipped and writes nothing, so
                    // the other hosts still get logged.
                    addresses = InetAddress.getAllByName(host);
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                    continue;
                }
                if(addresses != null && addresses.length > 0) {
                    fileWriter.append(host + "\n");
                    for(InetAddress address:addresses) {
                        fileWriter.append(address.getHostAddress()+ "\n");
                    }
                }
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch(IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if(fileWriter != null) {
                    fileWriter.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Runs even after a write failure, so the cycle always moves on to the WebView step once
        // the host list is not empty.
        runStep(STEP_WEBVIEW_LOAD);   //DNS解析完进入下个步骤
    }
	
	/**
	 * 请求内容并保存到指定文件
	 */
	private void downloadUrlContent(String url, String fileName) {
        if (PatchProxy.proxy(new Object[]{url, fileName}, this, changeQuickRedirect, false, 50945, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        } else if (url != null) {
                // The request is built only from the fixed request name and null or zero
                // arguments. A requestId of 200 counts as success, and any other value leaves no
                // file behind.
                EQHttpRequestResultBean requestBean = EQHttpManager.request(new EQHttpReqContent("save_url_content_to_local"), null, null,
                        0, null, null);
                if (requestBean.requestId == 200) {
                    InputStream inputStream = null;
                    FileOutputStream fileOutputStream = null;
                    try {
                        // resultData is cast to String and turned into bytes with the platform
                        // default charset. If it is null, no file is created.
                        String content = (String) requestBean.resultData;
                        if (content != null) {
                            inputStream = new ByteArrayInputStream(content.getBytes());
                            fileOutputStream = new FileOutputStream(fileName);
                            byte[] buff = new byte[1024];
                            int temp = 0;
                            while ((temp = inputStream.read(buff)) != -1) {
                                fileOutputStream.write(buff, 0, temp);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (inputStream != null) {
                                inputStream.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            if (fileOutputStream != null) {
                                fileOutputStream.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
        }
    }
	/**
	 * 开始抓包
	 */
	private void startCapture() {
		if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50940, new Class[0], Void.TYPE).isSupported) { 
			return;
		}
		if(!rooted) {
			logView.append("没有root，不能抓包！\n");
			return;
		}
		if(capturing) {
			logView.append("正在抓包！\n");
			return;
		}
		String param = paramEdit.getText().toString();
		// getText().toString() is never null here, so the check that matters is the empty one,
		// which selects the default arguments "-vv -s 0".
		if(param == null || "".equals(param)) {
			param = "-vv -s 0";
		}
		// The file name uses epoch seconds. For example, 12345678 ms gives
		// hexintcpdumptool_12345.pcap, so two captures started within the same second share a
		// name.
		pcapPath = getFilesDir() + File.separator + "hexintcpdump" + File.separator + "hexintcpdumptool_" + System.currentTimeMillis() / 1000 + ".pcap";
		// Builds one shell line that makes the binary executable and then starts it writing to
		// pcapPath, with the user's arguments appended.
		String str = "chmod 777 " + tcpdumpPath + " && " + tcpdumpPath + " -w " + pcapPath + " " + param + "\n";
		Log.d(logTag, "str=" + str);
		// The earlier shell is destroyed and a new su process is started. tcpdump then runs inside
		// this new shell, whose handle is kept for stopCapture to replace.
		rootProcess.destroy();
		try{
			rootProcess = Runtime.getRuntime().exec("su");
			rootOutput = rootProcess.getOutputStream();
			rootInput = new BufferedInputStream(rootProcess.getInputStream());
			rootError = new BufferedInputStream(rootProcess.getErrorStream());
			rootOutput.write(str.getBytes("ASCII"));
			logView.append("抓包开始！\n");
		}catch (IOException e) { 
			e.printStackTrace();
			logView.append("抓包启动失败，可能没有root成功，或者没有sdcard路径！\n");
			return;
		}
		// Set only after the command has been written without an IOException. On failure the
		// method returned above with capturing still false.
		capturing = true;
	}
	
	/**
	 * 停止抓包
	 */
	private void stopCapture() {
		if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50942, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Returns only when both are unset. A pcapPath left over from an earlier capture lets the
		// kill commands run anyway.
		if(!capturing && pcapPath == null) {
			logView.append("tcpdump抓包没有启动！\n");
			return;
		}
		rootProcess.destroy();
		try {
			rootProcess = Runtime.getRuntime().exec("su");
			rootOutput = rootProcess.getOutputStream();
			rootInput = new BufferedInputStream(rootProcess.getInputStream());
            rootError = new BufferedInputStream(rootProcess.getErrorStream());
			// Tries four ways to end tcpdump. The ps pipeline squeezes spaces and takes field 2,
			// the PID column, and then killall and the busybox forms follow. Whichever command the
			// device supports takes effect.
			rootOutput.write(("kill $(ps | grep tcpdump | tr -s ' ' | cut -d ' ' -f2)\n").getBytes("ASCII"));
			rootOutput.write(("killall tcpdump\n").getBytes("ASCII"));
			rootOutput.write(("busybox kill $(ps | grep tcpdump | tr -s ' ' | cut -d ' ' -f2)\n").getBytes("ASCII"));
			rootOutput.write(("busybox killall tcpdump\n").getBytes("ASCII"));
			// Widens the permissions of the finished capture file so that it can be read outside
			// the root shell.
			rootOutput.write(("chmod 777 " + pcapPath + "\n").getBytes("ASCII"));
			// Copied because pcapPath is set to null just below, before the delayed task runs.
			final String pcapFile = pcapPath;
			handler.postDelayed(new Runnable(){
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50950, new Class[0], Void.TYPE).isSupported) {
                        return;
                    } else {
                    File file = new File(pcapFile);
                    // Shown two seconds later, after the kill commands have had time to run.
                    // Integer division rounds down, so a 5000-byte file shows as 4kb.
                    paramEdit.setHint("文件大小:" + file.length() / 1024 + "kb");
                }
                }}, 2000);
			capturing = false;
			pcapPath = null;
		} catch (IOException e) {
			e.printStackTrace();
			logView.append("停止失败，请杀掉程序！\n");
			return;
		} 
		logView.append("停止抓包程序成功！\n");
	}
	
	/**
	 * 开启一个循环，用来自动访问一系列页面，同时下载这些页面的内容来保存
	 */
	private void startWebviewLoop() {
		if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50944, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// An empty list leaves the log view showing and does not schedule MSG_LOAD_DONE, so the
		// cycle does not restart.
		if(urls == null || urls.size() == 0) {
			return;
		}
		// Both messages go through the handler, so this method can be called from a worker thread.
		handler.sendEmptyMessage(MSG_SHOW_WEBVIEW);
		Message msg = handler.obtainMessage();
		msg.obj = urls.get(0);
		msg.what = MSG_LOAD_URL;
		handler.sendMessage(msg);
	}
	
	/**
	 * 使用md5验证下载的文件是否正确
	 */
	public void downloadAndVerify(final String url) {
		if(PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 50946, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		if(executor.isShutdown()) {
			return;
		}
		// Each call takes the next counter value. With the counter at 7, the file is urlcontent/7
		// and the counter becomes 8. The name is fixed here, before the pool task runs.
		final String fileName = urlContentDir + File.separator + (fileCounter++);
		executor.execute(new Runnable(){
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void run() {
				if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50951, new Class[0], Void.TYPE).isSupported) {
					return;
				}
				downloadUrlContent(url, fileName);
				// Hashes the saved file. When downloadUrlContent saved nothing, the result depends
				// on how Digest handles a missing file.
				StringBuilder md5 = Digest.computeFileMd5(fileName);
				String oMd5 = expectedMd5s.get(url);
				Log.d(logTag, "md5=" + md5 + ",oMd5=" + oMd5 + ",url=" + url);
				// TextUtils.equals compares the text of the two values and is case-sensitive, so
				// the stored uppercase hex must match the computed form exactly. On a match the
				// file is deleted, and files whose digest differs or has no expected value are
				// kept.
				if(TextUtils.equals(md5, oMd5)) {
					File file = new File(fileName);
					if(file.exists()) {
						file.delete();
					}
				}
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 50937, new Class[]{View.class}, Void.TYPE).isSupported) return;
		if(v == backgroundButton) {	// 如果是点击后台分析按钮
			// Starts a capture first if none is running, so the cycle's traffic is recorded. A
			// failed start does not stop the cycle from starting.
			if(!capturing) {
				startCapture();
			}
			// A second click while the cycle is running does nothing, which prevents two chains of
			// DNS and WebView steps.
			if(backgroundActive) {	
				return;
			}
			backgroundActive = true;
			// Clearing the flag lets a new cycle start after an earlier stop.
			stopRequested = false;
			Message msg = handler.obtainMessage();
			msg.what = MSG_APPEND_LOG;
			msg.obj = "后台分析";
			handler.sendMessage(msg);
			runStep(STEP_DNS_RESOLVE);
		} else if(v == stopButton) {	//如果是点击停止后台工作按钮
			// Only sets the flags and switches to the log. URL messages already queued still run,
			// and the cycle ends at the next runStep check.
			backgroundActive = false;
			stopRequested = true;
			Message msg = handler.obtainMessage();
			msg.what = MSG_APPEND_LOG;
			msg.obj = "后台工作将在下一个循环停止，如果没有开启，则不用理会这条信息\n";
			handler.sendMessage(msg);
			handler.sendEmptyMessage(MSG_SHOW_LOG);
		} else if(v == tcpdumpStartButton) {	//如果点击了开启抓包按钮
			handler.sendEmptyMessage(MSG_SHOW_LOG);
			startCapture();
		} else if(v == tcpdumpStopButton) {		//如果点击了停止抓包按钮
			handler.sendEmptyMessage(MSG_SHOW_LOG);
			stopCapture();
		}
	}
	
}
