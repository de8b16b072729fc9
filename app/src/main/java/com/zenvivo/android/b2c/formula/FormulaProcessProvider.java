/*
 * Looks up the formula processor registered under DEFAULT_KEY with the router, has it parse the
 * given formula, and returns it to the caller.
 */
package com.zenvivo.android.b2c.formula;

import com.zenvivo.android.b2c.formula.api.IFormulaProcess;
import com.zenvivo.android.b2c.formula.model.api.FormulaInfo;
import com.sankuai.waimai.router.Router;

public class FormulaProcessProvider {

    public static final String DEFAULT_KEY = "DEFAULT";

    public static IFormulaProcess parseFormula(FormulaInfo formulaInfo) {
        IFormulaProcess fp = Router.getService(IFormulaProcess.class, FormulaProcessProvider.DEFAULT_KEY);
        fp.doFormulaParse(formulaInfo);
        return fp;
    }
}
