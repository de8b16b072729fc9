package com.evtanix.common.component.dragableEditView.pagequeue;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.evtanix.android.ui.PageQueue;
import com.evtanix.android.ui.framework.UIControllerFactory;
import com.evtanix.common.component.dragableEditView.pagequeue.zixun.DraggablePageQueueConfigModel.DraggablePageQueueConfigNodeModel;
import com.evtanix.router.frame.UIController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The page controllers of a draggable page queue, in three tabs: the pages shown in the queue,
 * the other pages the editor offers, and a third group. Ids are page ids, or with a node map
 * (the new parse) config node uuids whose node names the page and its title.
 */
public class DraggableControllerFactory {

    private final Integer[] addedIds;
    private final Integer[] otherIds;
    private final Integer[] thirdIds;
    private final HashMap<String, DraggablePageQueueConfigNodeModel> nodeConfigMap;
    private List<UIController> addedControllers = new ArrayList<>();
    private List<UIController> otherControllers = new ArrayList<>();
    private List<UIController> thirdControllers = new ArrayList<>();
    private PageQueue pageQueue;

    public DraggableControllerFactory(Integer[] addedIds, Integer[] otherIds, Integer[] thirdIds,
                                      HashMap<String, DraggablePageQueueConfigNodeModel> nodeConfigMap) {
        this.addedIds = addedIds;
        this.otherIds = otherIds;
        this.thirdIds = thirdIds;
        this.nodeConfigMap = nodeConfigMap;
    }

    /**
     * Builds the controllers of all three tabs for the queue and returns those it shows. Ids that
     * name no page are skipped; the caller picks the focus among the returned controllers.
     */
    public List<UIController> createControllers(PageQueue pageQueue, int focusControllerId) {
        this.pageQueue = pageQueue;
        addedControllers = build(addedIds);
        otherControllers = build(otherIds);
        thirdControllers = build(thirdIds);
        return addedControllers;
    }

    private List<UIController> build(Integer[] ids) {
        List<UIController> controllers = new ArrayList<>();
        if (ids == null || pageQueue == null) {
            return controllers;
        }
        Activity activity = pageQueue.getActivity();
        FragmentManager fm = pageQueue.getFragment() != null ? pageQueue.getFragment().getFragmentManager() : null;
        for (Integer id : ids) {
            UIController controller = null;
            if (isSupportNewParse()) {
                DraggablePageQueueConfigNodeModel node = nodeConfigMap.get(String.valueOf(id));
                if (node != null && !TextUtils.isEmpty(node.getNodeId()) && TextUtils.isDigitsOnly(node.getNodeId())) {
                    controller = UIControllerFactory.createControllerWithTitle(activity, Integer.parseInt(node.getNodeId()), node.getName(), id, fm);
                }
            } else {
                controller = UIControllerFactory.createPageController(activity, id, fm);
            }
            if (controller != null) {
                controllers.add(controller);
            }
        }
        return controllers;
    }

    public List<UIController> getAddedControllers() {
        return addedControllers;
    }

    public List<UIController> getOtherControllers() {
        return otherControllers;
    }

    public List<UIController> getThirdControllers() {
        return thirdControllers;
    }

    /**
     * With a node map the queue's controllers are told apart by their page node uuid, else by
     * their id.
     */
    public boolean isSupportNewParse() {
        return nodeConfigMap != null;
    }

    public void setControllers(List<UIController> added, List<UIController> other, List<UIController> third) {
        this.addedControllers = added;
        this.otherControllers = other;
        this.thirdControllers = third;
    }

    /**
     * Puts the shown tab into the queue with the controller at selectIndex in focus; an index out
     * of range does nothing.
     */
    public void selectPage(int selectIndex) {
        if (pageQueue != null && addedControllers != null && selectIndex >= 0 && selectIndex < addedControllers.size()) {
            pageQueue.setControllers(addedControllers, addedControllers.get(selectIndex).getId());
        }
    }
}
