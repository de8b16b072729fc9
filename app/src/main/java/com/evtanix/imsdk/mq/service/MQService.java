package com.evtanix.imsdk.mq.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service the IM client stops when it shuts down. The MQTT connection itself lives in
 * MqttAndroidClient inside the IM service, so this one binds nothing.
 */
public class MQService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
