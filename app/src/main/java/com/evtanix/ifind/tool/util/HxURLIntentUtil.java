/*
 * Classifies URL strings by a client.html?action= marker using plain substring tests, so the
 * marker may appear anywhere in the URL, and a null URL never matches. Apart from the ymtz check,
 * each test accepts both Client.html and client.html. Because contains matches prefixes, an action
 * name also matches longer names that start with it. isSpecialUrl combines the explorer, plugin,
 * SDK and ymtz checks, and isClientPageUrl runs directly without the PatchProxy guard the other
 * checks start with.
 */
package com.evtanix.ifind.tool.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HxURLIntentUtil {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * A client page url ("client.html?action=..."), which ClientHtmlJump opens.
	 */
	public static boolean isClientPageUrl(String paramString) {
		return paramString != null && (paramString.contains("Client.html?action=")
				|| paramString.contains("client.html?action="));
	}

	public static boolean isJumpApplicationUrl(String paramString) {
		PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{paramString}, null,
				changeQuickRedirect, true, 85961,
				new Class[]{String.class}, Boolean.TYPE);
		if (localPatchProxyResult.isSupported) {
			return ((Boolean) localPatchProxyResult.result).booleanValue();
		}

		if (paramString == null)
			return false;
		return (paramString.contains("Client.html?action=JumpApplication"))
				|| (paramString.contains("client.html?action=JumpApplication"));
	}

	public static boolean isJumpExplorerUrl(String paramString) {
		PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{paramString}, null,
				changeQuickRedirect, true, 85960,
				new Class[]{String.class}, Boolean.TYPE);
		if (localPatchProxyResult.isSupported) {
			return ((Boolean) localPatchProxyResult.result).booleanValue();
		}

		if (paramString == null)
			return false;
		// Matches JumpExplorer anywhere after the marker, including query strings that continue
		// after it.
		return (paramString.contains("Client.html?action=JumpExplorer"))
				|| (paramString.contains("client.html?action=JumpExplorer"));
	}

	public static boolean isJumpPluginUrl(String paramString) {
		PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{paramString}, null,
				changeQuickRedirect, true, 85963,
				new Class[]{String.class}, Boolean.TYPE);
		if (localPatchProxyResult.isSupported) {
			return ((Boolean) localPatchProxyResult.result).booleanValue();
		}


		if (paramString == null)
			return false;
		return (paramString.contains("Client.html?action=JumpPlugin"))
				|| (paramString.contains("client.html?action=JumpPlugin"));
	}

	public static boolean isJumpSdkUrl(String paramString) {

		PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{paramString}, null,
				changeQuickRedirect, true, 85962,
				new Class[]{String.class}, Boolean.TYPE);
		if (localPatchProxyResult.isSupported) {
			return ((Boolean) localPatchProxyResult.result).booleanValue();
		}
		if (paramString == null)
			return false;
		// Only the exact spelling JumpSDK counts; action=JumpSdk does not match.
		return (paramString.contains("Client.html?action=JumpSDK"))
				|| (paramString.contains("client.html?action=JumpSDK"));
	}

	public static boolean isYmtzUrl(String paramString) {

		PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{paramString}, null,
				changeQuickRedirect, true, 85959,
				new Class[]{String.class}, Boolean.TYPE);
		if (localPatchProxyResult.isSupported) {
			return ((Boolean) localPatchProxyResult.result).booleanValue();
		}
		if (paramString == null)
			return false;
		// Unlike the other checks, only the lowercase client.html with lowercase ymtz is
		// recognized; Client.html?action=ymtz returns false.
		return paramString.contains("client.html?action=ymtz");
	}

	/**
	 * The client action urls other than JumpApplication that the client handles itself: explorer,
	 * plugin, SDK and ymtz jumps.
	 */
	public static boolean isSpecialUrl(String paramString) {
		// A JumpApplication URL returns false here; the checks short-circuit, so the first match
		// ends the evaluation.
		return isJumpExplorerUrl(paramString) || isJumpPluginUrl(paramString)
				|| isJumpSdkUrl(paramString) || isYmtzUrl(paramString);
	}
}
