/*
 * Maps file extensions, written in lowercase with a leading dot, to MIME type strings through one
 * static table filled when the class loads. getMimeType does an exact, case-sensitive HashMap
 * lookup, so a caller holding a bare extension first passes it through withDotPrefix. For example,
 * "pdf" becomes ".pdf", which yields "application/pdf". A lookup that matches no key, including an
 * upper-case form such as ".PDF", returns null rather than a fallback. Several extensions share
 * one type through the shared constants, and the class cannot be instantiated.
 */
package com.zenvivo.b2c.android.common_storage_android;

import java.util.HashMap;
import java.util.Map;

public class FileMime {
    /**
     * Shared type strings reused by several table entries, so each value is spelled once; for
     * example .c, .java, .log and .xml all map to TEXT_PLAIN.
     */
    public static final String TEXT_PLAIN = "text/plain";
    public static final String OCTET_STREAM = "application/octet-stream";
    public static final String AUDIO_MP4 = "audio/mp4a-latm";
    public static final String VIDEO_MPEG = "video/mpeg";
    /**
     * Subtype only, with no dot and no "application/" part, so it is neither a table key nor a
     * full type.
     */
    public static final String PDF_SUBTYPE = "pdf";

    /**
     * Keys must include the leading dot; a later put with an existing key replaces its value, so
     * each extension appears once.
     */
    protected final static Map<String, String> mimeTypesByExtension = new HashMap<String, String>();

    static {
        mimeTypesByExtension.put(".3gp", "video/3gpp");
        mimeTypesByExtension.put(".apk", "application/vnd.android.package-archive");
        mimeTypesByExtension.put(".asf", "video/x-ms-asf");
        mimeTypesByExtension.put(".avi", "video/x-msvideo");
        mimeTypesByExtension.put(".bin", OCTET_STREAM);
        mimeTypesByExtension.put(".bmp", "image/bmp");
        mimeTypesByExtension.put(".c", TEXT_PLAIN);
        mimeTypesByExtension.put(".class", OCTET_STREAM);
        mimeTypesByExtension.put(".conf", TEXT_PLAIN);
        mimeTypesByExtension.put(".cpp", TEXT_PLAIN);

        // Office formats: the older binary extensions and their XML-based x variants map to
        // different types.
        mimeTypesByExtension.put(".doc", "application/msword");
        mimeTypesByExtension.put(".docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        mimeTypesByExtension.put(".xls", "application/vnd.ms-excel");
        mimeTypesByExtension.put(".xlsx",
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");

        mimeTypesByExtension.put(".exe", OCTET_STREAM);
        mimeTypesByExtension.put(".gif", "image/gif");
        mimeTypesByExtension.put(".gtar", "application/x-gtar");
        mimeTypesByExtension.put(".gz", "application/x-gzip");
        mimeTypesByExtension.put(".h", TEXT_PLAIN);
        mimeTypesByExtension.put(".htm", "text/html");
        mimeTypesByExtension.put(".html", "text/html");
        mimeTypesByExtension.put(".jar", "application/java-archive");
        mimeTypesByExtension.put(".java", TEXT_PLAIN);
        mimeTypesByExtension.put(".jpeg", "image/jpeg");
        mimeTypesByExtension.put(".jpg", "image/jpeg");
        mimeTypesByExtension.put(".js", "application/x-javascript");
        mimeTypesByExtension.put(".log", TEXT_PLAIN);
        mimeTypesByExtension.put(".m3u", "audio/x-mpegurl");
        mimeTypesByExtension.put(".m4a", AUDIO_MP4);
        mimeTypesByExtension.put(".m4b", AUDIO_MP4);
        mimeTypesByExtension.put(".m4p", AUDIO_MP4);
        mimeTypesByExtension.put(".m4u", "video/vnd.mpegurl");
        mimeTypesByExtension.put(".m4v", "video/x-m4v");
        mimeTypesByExtension.put(".mov", "video/quicktime");
        mimeTypesByExtension.put(".mp2", "audio/x-mpeg");
        mimeTypesByExtension.put(".mp3", "audio/x-mpeg");
        mimeTypesByExtension.put(".mp4", "video/mp4");
        mimeTypesByExtension.put(".mpc", "application/vnd.mpohun.certificate");
        mimeTypesByExtension.put(".mpe", VIDEO_MPEG);
        mimeTypesByExtension.put(".mpeg", VIDEO_MPEG);
        mimeTypesByExtension.put(".mpg", VIDEO_MPEG);
        mimeTypesByExtension.put(".mpg4", "video/mp4");
        mimeTypesByExtension.put(".mpga", "audio/mpeg");
        mimeTypesByExtension.put(".msg", "application/vnd.ms-outlook");
        mimeTypesByExtension.put(".ogg", "audio/ogg");
        mimeTypesByExtension.put(".pdf", "application/pdf");
        mimeTypesByExtension.put(".png", "image/png");
        mimeTypesByExtension.put(".pps", "application/vnd.ms-powerpoint");
        mimeTypesByExtension.put(".ppt", "application/vnd.ms-powerpoint");
        mimeTypesByExtension.put(".pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        mimeTypesByExtension.put(".prop", TEXT_PLAIN);
        mimeTypesByExtension.put(".rc", TEXT_PLAIN);
        mimeTypesByExtension.put(".rmvb", "audio/x-pn-realaudio");
        mimeTypesByExtension.put(".rtf", "application/rtf");
        mimeTypesByExtension.put(".sh", TEXT_PLAIN);
        mimeTypesByExtension.put(".tar", "application/x-tar");
        mimeTypesByExtension.put(".tgz", "application/x-compressed");
        mimeTypesByExtension.put(".txt", TEXT_PLAIN);
        mimeTypesByExtension.put(".wav", "audio/x-wav");
        mimeTypesByExtension.put(".wma", "audio/x-ms-wma");
        mimeTypesByExtension.put(".wmv", "audio/x-ms-wmv");
        mimeTypesByExtension.put(".wps", "application/vnd.ms-works");
        mimeTypesByExtension.put(".xml", TEXT_PLAIN);
        mimeTypesByExtension.put(".z", "application/x-compress");
        mimeTypesByExtension.put(".zip", "application/x-zip-compressed");

        // 默认的mime-type
        mimeTypesByExtension.put("", "*/*");
    }

    /**
     * Private so the class is used only through its static members.
     */
    private FileMime() {

    }

    /**
     * Returns null for null or unmapped input, such as a bare "pdf" without its dot.
     */
    public static String getMimeType(String fileExtension) {
        return mimeTypesByExtension.get(fileExtension);
    }

    /**
     * Plain concatenation with no checks: "png" gives ".png", an input that already starts with a
     * dot gives "..png", null gives ".null", and an empty input gives ".", which is not a key.
     */
    public static String withDotPrefix(String fileExtension) {
        return "." + fileExtension;
    }
}
