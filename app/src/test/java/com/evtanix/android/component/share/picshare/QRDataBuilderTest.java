/*
 * Checks that built QR share data is not available when empty, but is available with a main image
 * url or with the ignore flag set. It also checks that the shadow flag and the merge function are
 * carried into the built data unchanged.
 */
package com.evtanix.android.component.share.picshare;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evtanix.android.component.webjs.QRData;

import org.junit.Test;

public class QRDataBuilderTest {

    @Test
    public void builtDataIsUsableWithAMainImageOrWhenToldToIgnoreIt() {
        assertFalse(QRDataBuilder.Companion.create().build().avaliable());
        assertTrue(QRDataBuilder.Companion.create().withMainImgUrl("https://img/x.png").build().avaliable());
        QRData ignoring = QRDataBuilder.Companion.create()
                .withIgnoreMainIsExist(true)
                .withAddMainBitmapShadow(true)
                .withMergeBitmap((bg, mask, main) -> main)
                .build();
        assertTrue(ignoring.avaliable());
        assertTrue(ignoring.getAddMainBitmapShadow());
        assertNull(ignoring.getMergeBitmap().invoke(null, null, null));
    }
}
