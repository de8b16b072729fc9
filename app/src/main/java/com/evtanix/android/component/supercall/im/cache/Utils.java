/*
 * Static helpers convert between Bitmap, Drawable and byte arrays, render bytes as lowercase hex,
 * read the app's own version code and hash strings with MD5. bitmapToBytes and bytesToBitmap are
 * the encode and decode halves of a PNG round trip. md5 relies on bytesToHex to turn its digest
 * into text. Every method first calls PatchProxy.proxy with changeQuickRedirect, and when the
 * result reports isSupported, that result is returned in place of the method's own body. No other
 * state is kept.
 */
package com.evtanix.android.component.supercall.im.cache;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.privacy.plugin.sdk.PrivacyProxy;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Utils {
    /**
     * Passed to PatchProxy.proxy at the start of each method; the proxy result is used only when
     * its isSupported flag is set.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 将Bitmap转换成字节数组;
     *
     * @param bm 传入目标bitmap;
     * @return 返回字节数组;
     */
    public static byte[] bitmapToBytes(Bitmap bm) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bm}, null, changeQuickRedirect, true, 35114, new Class[]{Bitmap.class}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        // A null bitmap yields null rather than an empty array.
        if (bm == null) {
            return null;
        }
        // 在内存中开辟一个空间，这个空间可以自动增长，和Vector有点相似;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // 将Bitmap压缩成字节数组输出流, Bitmap.CompressFormat.PNG: 代表图片要压缩的类型;
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // PNG is lossless, so the quality argument 100 does not change the output; bytesToBitmap
        // can decode these bytes back into a Bitmap.
        return baos.toByteArray();
    }

    /**
     * 把Bitmap对象转换成Drawable类型;
     *
     * @param bitmap 传入bitmap;
     * @return 返回Drawable实例;
     */
    public static Drawable bitmapToDrawable(Bitmap bitmap) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bitmap}, null, changeQuickRedirect, true, 35117, new Class[]{Bitmap.class}, Drawable.class);
        if (proxy.isSupported) {
            return (Drawable) proxy.result;
        }
        if (bitmap == null) {
            return null;
        }
        // The density setting is applied to the drawable that is returned.
        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        // Targeting the bitmap's own density keeps the drawable's intrinsic size equal to the
        // bitmap's pixel size instead of scaling it to a different density.
        drawable.setTargetDensity(bitmap.getDensity());
        return drawable;
    }


    /**
     * 将字节数组转换成Bitmap;
     *
     * @param b 传入目标字节数组;
     * @return 返回Bitmap;
     */
    public static Bitmap bytesToBitmap(byte[] b) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{b}, null, changeQuickRedirect, true, 35115, new Class[]{byte[].class}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        // decodeByteArray returns null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(b, 0, b.length);
    }


    /**
     * 将字节数组转换成十六进制字符串;
     *
     * @param bytes 传入目标字节数组;
     * @return 返回转换后的字符串;
     */
    public static String bytesToHex(byte[] bytes) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 35113, new Class[]{byte[].class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // 字符串的一个字符串缓冲区，就像一个StringBuffer;
        StringBuilder stringBuilder = new StringBuilder();

        // 遍历目标数组的长度;
        for (int i = 0; i < bytes.length; i++) {
            // 将整数以十六进制返回;
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            // 不足两位时补0;
            if (hex.length() == 1)
                stringBuilder.append('0');

            // 将十六进制的字符串插入到目标字符串的末尾;
            stringBuilder.append(hex);
        }
        // Each byte becomes exactly two lowercase hex digits, so the string is twice the array
        // length. For bytes {10, -1} the masked values 10 and 255 give "a", padded to "0a", and
        // "ff", making "0aff". An empty array gives an empty string.
        return stringBuilder.toString();
    }


    /**
     * 把Drawable对象转换成Bitmap类型;
     *
     * @param drawable 传入Drawable;
     * @return 返回Bitmap实例;
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{drawable}, null, changeQuickRedirect, true, 35116, new Class[]{Drawable.class}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        if (drawable == null) {
            return null;
        }
        // The intrinsic size becomes the bitmap size, and setBounds below uses the same size so
        // the drawing fills the whole bitmap rather than the drawable's earlier bounds.
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();

        // Any opacity other than OPAQUE, including TRANSLUCENT and UNKNOWN, keeps an alpha channel
        // with ARGB_8888 at 4 bytes per pixel. Opaque drawables use RGB_565 at 2 bytes, so a 100
        // by 50 opaque image takes 10000 bytes instead of 20000.
        Bitmap.Config config = (drawable.getOpacity() != PixelFormat.OPAQUE) ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;

        // 创建指定宽高和颜色的bitmap对象;
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);

        // 根据制定的Bitmap画出画布;
        Canvas canvas = new Canvas(bitmap);

        // 绘制指定区域;
        drawable.setBounds(0, 0, width, height);

        // 把绘制的内容展示在画布上;
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Reads versionCode for this app's own package name through PrivacyProxy.getPackageInfo,
     * passing 0 for the flags.
     */
    public static int getVersionCode(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 35111, new Class[]{Context.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        try {
            return PrivacyProxy.getPackageInfo(context.getPackageManager(), context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // If the package lookup fails, the stack trace is printed and 1 is returned as the
            // version.
            return 1;
        }
    }


    /**
     * 计算传入字符串的MD5摘要, 不支持MD5时返回其hashCode;
     *
     * @param key 传入字符串;
     * @return 返回十六进制的摘要字符串;
     */
    public static String md5(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 35112, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // getBytes uses the platform default charset, so the digest of non-ASCII keys depends on
        // that encoding. The 16-byte MD5 digest becomes a 32-character hex string through
        // bytesToHex.
        try {
            // 创建一个“提供信息摘要算法”的功能的实例;
            MessageDigest digest = MessageDigest.getInstance("MD5");

            // 传入目标字符串的字节;
            digest.update(key.getBytes());
            // 把摘要结果转成十六进制字符串;
            return bytesToHex(digest.digest());
        } catch (NoSuchAlgorithmException ignored) {
        }
        // Reached only when MD5 is unavailable. The result is the decimal String.hashCode, which
        // can be negative and is far shorter than a hex digest; for example, "a" gives "97".
        return String.valueOf(key.hashCode());
    }
}
