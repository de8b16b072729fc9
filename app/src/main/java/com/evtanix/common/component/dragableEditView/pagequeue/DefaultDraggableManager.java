package com.evtanix.common.component.dragableEditView.pagequeue;

import android.app.Activity;
import android.view.View;

/**
 * Ties a draggable page queue's root view to its bean, with the activity it runs in and the name
 * its CBAS events go under (null for queues without one).
 */
public class DefaultDraggableManager {
    private final View rootView;
    private final DraggablePageQueueBean queueBean;
    private Activity activity;
    private String pageQueueName;

    public DefaultDraggableManager(View rootView, DraggablePageQueueBean queueBean) {
        this.rootView = rootView;
        this.queueBean = queueBean;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setPageQueueName(String pageQueueName) {
        this.pageQueueName = pageQueueName;
    }
}
