/*
 * Abstract base for UI controllers that carry an EQModel and a display state. setModel stores a
 * non-null model and caches its model type as the id, while the getModel accessors read frame id,
 * stock code, market type and stock name only when the model is an EQUIControllerModel, otherwise
 * returning -1, an empty string, 0 or null. initialize runs the subclass hook onInitialize under a
 * lock and skips it once a run has completed.
 */
package com.evtanix.common.ui;

import com.evtanix.app.model.EQUIControllerModel;
import com.evtanix.ifind.tool.bean.ClassType;
import com.evtanix.ifind.tool.bean.model.EQModel;
import com.evtanix.router.frame.UIDisplayState;

public abstract class EQUIController implements ClassType {

    protected String name = "EQUIController";
    protected EQModel model;
    /**
     * Holds model.getModelType() from the last non-null setModel and is what getId returns, unlike
     * getModelId, which returns the frame id.
     */
    protected int modelId;

    protected boolean initialized = false;

    protected UIDisplayState displayState = new UIDisplayState();

    public String getName() {
        return name;
    }

    public int getId() {
        return modelId;
    }

    public EQModel getModel() {
        return model;
    }

    public int getModelId() {
        if (model instanceof EQUIControllerModel) {
            return ((EQUIControllerModel) model).getFrameId();
        }

        return -1;
    }

    public String getModelDesc() {
        if (model instanceof EQUIControllerModel) {
            return ((EQUIControllerModel) model).getStockCode();
        }
        return "";
    }

    public int getModelSort() {
        if (model instanceof EQUIControllerModel) {
            return ((EQUIControllerModel) model).getMarketType();
        }
        return 0;
    }

    public String getModelKey() {
        if (model instanceof EQUIControllerModel) {
            return ((EQUIControllerModel) model).getStockName();
        }
        return null;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void resetDisplayState() {
        displayState.state = 3;
    }

    @Override
    public int getClassType() {
        return 2000;
    }

    public synchronized void initialize() {
        // The flag is set only after onInitialize returns, so a hook that throws leaves the
        // controller uninitialized and a later call runs it again.
        if (!initialized) {
            onInitialize();
            initialized = true;
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setModel(EQModel model) {
        // A null model is ignored, keeping the previous model and modelId.
        if (model == null) {
            return;
        }
        this.model = model;
        modelId = model.getModelType();
    }

    public void onInitialize() {
    }
}
