/*
 * Tests the static instance-id registry in QueueManagement and the copying of a package struct.
 * setUp calls QueueManagement.init() before each test, so ids handed out in one test do not carry
 * into the next. The clients are NetWorkClinet stubs. The tests cover four cases: an id stays
 * fixed for the same client, one id can be redirected to another client, a QueueFullException is
 * raised once every id is taken, and a copied struct's extended data is independent of the
 * original.
 */
package com.evtanix.middleware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.evtanix.android.ui.ITCPClient;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class QueueManagementTest {

    /**
     * Minimal client. request does nothing, and receive keeps each struct handed to it in arrival
     * order.
     */
    private static class Client implements NetWorkClinet {
        final List<StuffBaseStruct> received = new ArrayList<>();

        @Override
        public void request() {
        }

        @Override
        public void receive(StuffBaseStruct struct) {
            received.add(struct);
        }
    }

    @Before
    public void setUp() {
        // The registry is static, so resetting it here keeps ids from earlier tests from shifting
        // the numbers asserted below.
        QueueManagement.init();
    }

    @Test
    public void clientsKeepTheirIdUntilRemoved() {
        Client first = new Client();
        Client second = new Client();
        int firstId = QueueManagement.getInstanceId(first);

        assertEquals(firstId, QueueManagement.getInstanceId(first));
        int secondId = QueueManagement.getInstanceId(second);
        assertNotEquals(firstId, secondId);
        Vector<ITCPClient> clients = QueueManagement.getClients(firstId);
        assertEquals(1, clients.size());
        assertSame(first, clients.get(0));

        // Removing by client object frees its id: getClients returns null for that id, while the
        // other client's id still resolves.
        QueueManagement.removeClient(first);
        assertNull(QueueManagement.getClients(firstId));
        assertSame(second, QueueManagement.getClients(secondId).get(0));
    }

    @Test
    public void mergedRequestAnswersTheLaterClient() {
        Client earlier = new Client();
        Client later = new Client();
        int earlierId = QueueManagement.getInstanceId(earlier);
        int laterId = QueueManagement.getInstanceId(later);

        // After the redirect the earlier id resolves to the later client. Removing the later
        // client by its id ends the link, so the two ids no longer count as the same instance.
        QueueManagement.replaceInstanceId(earlierId, laterId);

        assertTrue(QueueManagement.isSameInstance(earlierId, laterId));
        assertSame(later, QueueManagement.getClients(earlierId).get(0));
        QueueManagement.removeClient(laterId);
        assertFalse(QueueManagement.isSameInstance(earlierId, laterId));
    }

    @Test
    public void fullQueueIsReported() {
        // Right after init, 9999 allocations fill the registry and the next one must throw.
        // Freeing id 5 then leaves it the only free id, so the next client gets exactly 5.
        for (int i = 0; i < 9999; i++) {
            QueueManagement.getInstanceId(new Client());
        }
        try {
            QueueManagement.getInstanceId(new Client());
            fail("no id should be left");
        } catch (QueueFullException expected) {
        }
        QueueManagement.removeClient(5);
        assertEquals(5, QueueManagement.getInstanceId(new Client()));
    }

    @Test
    public void packageCopyKeepsHeadAndExtendedData() {
        StuffTextStruct struct = new StuffTextStruct(StuffTextStruct.TEXT_TIP);
        struct.setInstanceId(7);
        struct.setPackageId(3);
        struct.putExtendedData("requestAccount", "acc");

        // The copy keeps the subclass, instance id, package id and type, but its extended data is
        // separate. Writing "other" into the copy leaves "acc" in the original.
        StuffBaseStruct copy = struct.copy();
        copy.putExtendedData("requestAccount", "other");

        assertTrue(copy instanceof StuffTextStruct);
        assertEquals(7, copy.getInstanceId());
        assertEquals(3, copy.getPackageId());
        assertEquals("acc", struct.getExtendedData("requestAccount"));
        assertEquals(StuffTextStruct.TEXT_TIP, ((StuffTextStruct) copy).getType());
    }
}
