/*
 * Installed as a thread's uncaught exception handler, it fills the static crash fields of
 * ExceptionLogHelper and writes them through saveLog as an XML file. It then passes the crash on
 * to the handler it wraps. saveLog reads only those static fields, so they must be set before it
 * runs, and writeTag turns each field into one element.
 */
package com.evtanix.exception.handler;

import android.content.Context;
import android.os.Build;
import android.util.Xml;

import org.xmlpull.v1.XmlSerializer;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * 未捕获异常的处理：把崩溃信息写成 ".stacktrace" 文件放在应用 files 目录，下次启动时由
 * {@link ExceptionHandler} 上传；之后交给原来的处理器。
 */
public class DefaultExceptionHandler implements Thread.UncaughtExceptionHandler {

    private final Context context;
    /**
     * May be null, in which case nothing else handles the crash after the file is written.
     */
    private final Thread.UncaughtExceptionHandler previousHandler;

    public DefaultExceptionHandler(Context context, Thread.UncaughtExceptionHandler previousHandler) {
        this.context = context;
        this.previousHandler = previousHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            // One timestamp serves both the TIME element and the file name, so the two match.
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
            ExceptionLogHelper.crashTime = time;
            ExceptionLogHelper.phoneModel = Build.MODEL;
            ExceptionLogHelper.osVersion = Build.VERSION.RELEASE;
            ExceptionLogHelper.exceptionName = throwable.getClass().getSimpleName();
            StringWriter writer = new StringWriter();
            throwable.printStackTrace(new PrintWriter(writer));
            ExceptionLogHelper.stackTrace = writer.toString();
            ExceptionLogHelper.extraInfo = ExceptionLogHelper.buildExtraInfo();
            // The name takes the form prefix-N-time.stacktrace, with N from 0 to 99998, so two
            // crashes in the same second rarely collide.
            saveLog(context, ExceptionLogHelper.fileNamePrefix + "-" + new Random().nextInt(99999) + "-" + time
                    + ".stacktrace");
        } catch (Throwable ignored) {
            // 写日志失败不能影响原来的异常处理
        }
        // Called after the logging attempt whatever its outcome, so the usual crash handling still
        // happens.
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }

    /**
     * 把 ExceptionLogHelper 中记录的这次崩溃写成文件 fileName（应用 files 目录下），
     * 格式为 ExceptionHandler 读取的平铺 XML。
     */
    public static void saveLog(Context context, String fileName) throws Exception {
        // MODE_PRIVATE replaces any existing file of that name; try-with-resources closes the
        // stream even when serializing throws, and that exception then goes to the caller.
        try (OutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(out, "UTF-8");
            serializer.startDocument("UTF-8", true);
            serializer.startTag(null, "EXCEPTION");
            writeTag(serializer, "USERNAME", ExceptionLogHelper.userId);
            // Tag names and fields are paired as written here: USERNAME carries userId and USERID
            // carries sessionId.
            writeTag(serializer, "USERID", ExceptionLogHelper.sessionId);
            writeTag(serializer, "APP_VERSION", ExceptionLogHelper.APP_VERSION);
            writeTag(serializer, "SVN_VERSION", ExceptionLogHelper.svnVersion);
            writeTag(serializer, "PHONE", ExceptionLogHelper.phoneModel);
            writeTag(serializer, "ANDROID_VERSION", ExceptionLogHelper.osVersion);
            writeTag(serializer, "EXCEPTION_TYPE", ExceptionLogHelper.exceptionName);
            writeTag(serializer, "EXCEPTION_INFO", ExceptionLogHelper.stackTrace);
            writeTag(serializer, "TIME", ExceptionLogHelper.crashTime);
            writeTag(serializer, "APP_PHASE", ExceptionLogHelper.serviceStatus);
            writeTag(serializer, "EXTENDED_INFO", ExceptionLogHelper.extraInfo);
            writeTag(serializer, "PAGE_ID", ExceptionLogHelper.uploadPath);
            writeTag(serializer, "USER_BEHAVIOR", ExceptionLogHelper.getBehaviorRecord());
            serializer.endTag(null, "EXCEPTION");
            serializer.endDocument();
            // Pushes buffered XML into the stream before try-with-resources closes it.
            serializer.flush();
        }
    }

    private static void writeTag(XmlSerializer serializer, String name, String value) throws Exception {
        serializer.startTag(null, name);
        // Null becomes empty text, so every element is written even when its field was never set.
        serializer.text(value == null ? "" : value);
        serializer.endTag(null, name);
    }
}
