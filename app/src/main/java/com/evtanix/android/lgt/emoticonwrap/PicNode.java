/*
 * Describes one picture as a Type tag plus url, resource id and local path. It is built by ofUrl
 * or ofResId, or by the no-arg constructor and setters, and Gson SerializedName keys name its
 * fields. As a Parcelable it writes the Type through the enum's own parcel code, then the other
 * three fields in a fixed order that the Parcel constructor reads back. Most methods first call
 * PatchProxy.proxy, and when that reports isSupported they return its result and skip their own
 * body.
 */
package com.evtanix.android.lgt.emoticonwrap;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PicNode implements Parcelable {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Tags the node EmoticonBitmap and sets only resId, so url and localPath stay null.
	 */
	public static PicNode ofResId(int resId) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId)},null,changeQuickRedirect,true,41345,new Class[]{int.class},PicNode.class);
		if(result.isSupported){
			return (PicNode)result.result;
		}
		PicNode node = new PicNode();
		node.type = Type.EmoticonBitmap;
		node.resId = resId;

		return node;
	}

	/**
	 * Tags the node EmoticonNet and sets only url, so resId stays 0.
	 */
	public static PicNode ofUrl(String url) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{url},null,changeQuickRedirect,true,41344,new Class[]{String.class},PicNode.class);
		if(result.isSupported){
			return (PicNode)result.result;
		}
		PicNode node = new PicNode();
		node.type = Type.EmoticonNet;
		node.url = url;
		return node;
	}

	public enum Type implements Parcelable {

		@SerializedName("EmoticonNet")
		EmoticonNet(0), @SerializedName("EmoticonBitmap")
		EmoticonBitmap(1), @SerializedName("Photo")
		Photo(2);

		public static ChangeQuickRedirect changeQuickRedirect;

		/**
		 * createFromParcel reads this value back as an index into values(), so each code must
		 * equal its constant's position: 0, 1 and 2 in declaration order.
		 */
		int value;

		Type(int val) {
			this.value = val;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			if(PatchProxy.proxy(new Object[]{dest,new Integer(flags)},this,changeQuickRedirect,false,41350,new Class[]{Parcel.class,int.class},void.class).isSupported){
				return;
			}
			dest.writeInt(value);
		}
		
		/**
		 * readParcelable in the PicNode constructor uses this creator to rebuild the enum from its
		 * int code.
		 */
		public static Parcelable.Creator<Type> CREATOR = new Parcelable.Creator<PicNode.Type>() {
			public static ChangeQuickRedirect changeQuickRedirect;

			public Type createFromParcel(Parcel source) {
				PatchProxyResult result = PatchProxy.proxy(new Object[]{source},this,changeQuickRedirect,false,41351,new Class[]{Parcel.class},Type.class);
				if(result.isSupported){
					return (Type)result.result;
				}
				// An int outside 0..2 makes the array index throw ArrayIndexOutOfBoundsException.
				return Type.values()[source.readInt()];
			}

			public Type[] newArray(int size) {
				return new Type[size];
			}
		};
	}

	@SerializedName("type")
	public Type type;
	@SerializedName("url")
	public String url;
	@SerializedName("resId")
	public int resId;
	@SerializedName("localPath")
	public String localPath;

	public PicNode() {

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		if(PatchProxy.proxy(new Object[]{dest,new Integer(flags)},this,changeQuickRedirect,false,41343,new Class[]{Parcel.class,int.class},void.class).isSupported){
			return;
		}
		// The Parcel constructor reads fields in exactly this order: type, url, resId, localPath.
		// A change on one side must be mirrored on the other.
		dest.writeParcelable(this.type, flags);
		dest.writeString(this.url);
		dest.writeInt(this.resId);
		dest.writeString(this.localPath);
	}

	public PicNode(Parcel in) {
		this.type = in.readParcelable(Type.class.getClassLoader());
		this.url = in.readString();
		this.resId = in.readInt();
		this.localPath = in.readString();
	}

	public static final Parcelable.Creator<PicNode> CREATOR = new Parcelable.Creator<PicNode>() {
		public static ChangeQuickRedirect changeQuickRedirect;

		@Override
		public PicNode createFromParcel(Parcel source) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{source},this,changeQuickRedirect,false,41347,new Class[]{Parcel.class},PicNode.class);
			if(result.isSupported){
				return (PicNode)result.result;
			}
			return new PicNode(source);
		}

		@Override
		public PicNode[] newArray(int size) {
			return new PicNode[size];
		}
	};

	public String getLocalPath() {
		return localPath;
	}

	public int getResId() {
		return resId;
	}

	public Type getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public void setResId(int resId) {
		this.resId = resId;
	}

	@Override
	public int hashCode() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,41346,new Class[0],int.class);
		if(result.isSupported){
			return (Integer)result.result;
		}
		// The type value, the url hash and resId are each shifted left 8 bits, and the results are
		// summed with the localPath hash. Null or empty strings count as 0, and overflow wraps.
		// Example: an EmoticonBitmap node with resId 5 and no strings gives (1<<8)+(5<<8) =
		// 256+1280 = 1536. A null type throws NullPointerException.
		return (type.value << 8) + ((TextUtils.isEmpty(url) ? 0 : url.hashCode()) << 8) + (resId << 8)
		        + (TextUtils.isEmpty(localPath) ? 0 : localPath.hashCode());
	}

	public void setType(Type type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
