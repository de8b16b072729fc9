/*
 * Builds the goto parameter for a jump to a charged function frame. When the action was created in
 * tech mode, createAndSetParam turns the control id into a tech id through EQChargeHelper. It then
 * looks up a previously viewed stock for that tech id, or uses a fixed stock if none is found, and
 * wraps it as tech stock info in an EQGotoParam. The param's frame, operator and param fields are
 * filled from the techIdToParamUser row whose first column matches. This class sets the parameter
 * only in createAndSetParam, so the action carries no param from here until that call.
 */
package com.evtanix.app.event.action;

import com.evtanix.app.EQChargeFunctionManager;
import com.evtanix.app.event.struct.EQLookedStockInfo;
import com.evtanix.ifind.tool.bean.EQTechStockInfo;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQRunTimeParam;
import com.evtanix.ifind.tool.util.EQChargeHelper;
import com.evtanix.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EQGotoChargeFrameAction extends com.evtanix.ifind.tool.action.EQGotoFrameAction {

    /**
     * Robust hot-patch hook: when PatchProxy reports a call as supported, the patched result is
     * used and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 根据标准走势id创建传过来的参数
     */
    public static final byte CREATE_PARAM_BY_TECH = 1;

    /**
     * 标准走势id与OperatorId关系表
     * 0：标准走势id
     * 1：跳转frameid
     * 2：OperatorId1
     * 3：OperatorId2
     * 4：param1
     * 5：param2
     * 6：param3
     */
    public static int[][] techIdToParamUser = new int[][]{ //tech_id, goto_frame, OperatorId1, OperatorId2, param1, param2, param3
                                                            {7130, 2812, EQRunTimeParam.UNSET_THREE, 0, 0, EQRunTimeParam.UNSET_ONE, EQRunTimeParam.UNSET_TWO},
                                                            {7030, 2812, EQRunTimeParam.UNSET_THREE, 0, 0, EQRunTimeParam.UNSET_ONE, EQRunTimeParam.UNSET_TWO},
                                                            {7131, 2811, EQRunTimeParam.UNSET_THREE, 0, 0, EQRunTimeParam.UNSET_ONE, EQRunTimeParam.UNSET_TWO},
                                                            {7031, 2811, EQRunTimeParam.UNSET_THREE, 0, 0, EQRunTimeParam.UNSET_ONE, EQRunTimeParam.UNSET_TWO},
                                                            {7134, 2811, EQRunTimeParam.UNSET_THREE, 0, 0, EQRunTimeParam.UNSET_ONE, EQRunTimeParam.UNSET_TWO},
                                                            {100, 2811, EQRunTimeParam.UNSET_THREE, 1559, 0, EQRunTimeParam.UNSET_ONE, 4413},
                                                            {101, 2811, EQRunTimeParam.UNSET_THREE, 1559, 0, EQRunTimeParam.UNSET_ONE, 4413}};

    /**
     * Any value other than CREATE_PARAM_BY_TECH, including this default of -1, makes
     * createAndSetParam do nothing.
     */
    private byte mCreateParamBy = -1;
    private int mCtrlId;

    public EQGotoChargeFrameAction(int sysEventType, int gotoFrameId, byte createParamBy, int ctrlId) {
        super(sysEventType, gotoFrameId);
        mCreateParamBy = createParamBy;
        mCtrlId = ctrlId;
    }

    /**
     * 创建要传递的param
     */
    public void createAndSetParam() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46566, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Tech mode is the only mode handled, so other modes leave the param untouched.
        if (mCreateParamBy == CREATE_PARAM_BY_TECH) {
            int techId = EQChargeHelper.getTechIdByCtrlId(mCtrlId);
            // A tech id of 0 is treated as no mapping for this control, and no param is set.
            if (techId != 0) {
                EQLookedStockInfo findLookedStock = EQChargeFunctionManager.findLookedStock(techId);
                // Falls back to a fixed stock so the target frame still gets stock info to show.
                if (findLookedStock == null) {
                    findLookedStock = new EQLookedStockInfo("300033", "示例股份", "17", 1, "300033.SZ");
                }
                EQTechStockInfo createTechStockInfo = HexinUtils.createTechStockInfo(findLookedStock, techId);
                EQGotoParam gotoParam = new EQGotoParam(21, createTechStockInfo);
                // The table fields are written before setParam, so the stored param already
                // carries them.
                setGotoParamByTechId(gotoParam, techId);
                setParam(gotoParam);
            }
        }
    }

    /**
     * Scans the table linearly and the first row whose column 0 equals techId wins. For example,
     * techId 7131 matches row 2, giving gotoFrameId 2811, operatorId1 UNSET_THREE, operatorId2 0,
     * param1 0, param2 UNSET_ONE and param3 UNSET_TWO. Tech id 100 gives operatorId2 1559 and
     * param3 4413 instead.
     */
    private void setGotoParamByTechId(EQGotoParam param, int techId) {
        int length = techIdToParamUser.length;
        int index = 0;
        while (true) {
            if (index >= length) {
                // -1 marks that the loop passed the last row without a match.
                index = -1;
                break;
            } else if (techIdToParamUser[index][0] == techId) {
                break;
            } else {
                index++;
            }
        }
        // An unlisted tech id leaves the EQGotoParam exactly as it was constructed.
        if (index != -1) {
            int[][] table = techIdToParamUser;
            param.gotoFrameId = table[index][1];
            param.operatorId1 = table[index][2];
            param.operatorId2 = table[index][3];
            param.param1 = table[index][4];
            param.param2 = table[index][5];
            param.param3 = table[index][6];
        }
    }

    @Override
    public int getClassType() {
        // Fixed class-type code for this action kind; EQGotoUnknownFrameAction uses 7510.
        return 7531;
    }
}
