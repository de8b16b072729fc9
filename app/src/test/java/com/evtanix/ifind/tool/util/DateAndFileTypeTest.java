/*
 * Plain JUnit checks of CalendarUtil date shifts and formatting from 2024-01-31, and of
 * FileTypeUtils reading a file's leading bytes. The write helper puts ASCII text into a new file
 * in a TemporaryFolder.
 */
package com.evtanix.ifind.tool.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateAndFileTypeTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void dateShiftsCrossMonthAndYearEnds() throws Exception {
        java.util.Date date = new SimpleDateFormat("yyyyMMdd", Locale.US).parse("20240131");
        // One month back from January 31 lands on December 31 of the year before.
        assertEquals("20231231", CalendarUtil.getMonthDateStr(date, -1, "yyyyMMdd"));
        // February 2024 has no 31st, so one month on gives the 29th, its last day.
        assertEquals("20240229", CalendarUtil.addMonths(date, 1, "yyyyMMdd"));
        assertEquals("20230131", CalendarUtil.getYearDateStr(date, -1, "yyyyMMdd"));
        // Seven days on from January 31 crosses into February, giving 2024-02-07.
        assertEquals("20240207", CalendarUtil.addDays(date, 7, "yyyyMMdd"));
        assertEquals(29, CalendarUtil.getDaysInMonth(2024, 2));
        assertEquals("2024-01-31", CalendarUtil.formatDate("20240131", "-"));
        assertEquals("20240131", CalendarUtil.toPlainDate("2024-01-31"));
    }

    @Test
    public void fileTypeComesFromTheHeaderNotTheName() throws Exception {
        File pdf = write("report.dat", "%PDF-1.4 body");
        File text = write("report.pdf", "plain text");
        // The .dat file begins with %PDF, so it is read as pdf.
        assertEquals("pdf", FileTypeUtils.getFileType(pdf.getPath()));
        // A .pdf name over plain text gives no extension.
        assertNull(FileTypeUtils.getFileExtension(text.getPath()));
        // A path with no file behind it gives null.
        assertNull(FileTypeUtils.getFileType(new File(folder.getRoot(), "missing").getPath()));
    }

    private File write(String name, String content) throws Exception {
        File file = folder.newFile(name);
        try (FileOutputStream os = new FileOutputStream(file)) {
            os.write(content.getBytes(StandardCharsets.US_ASCII));
        }
        return file;
    }
}
