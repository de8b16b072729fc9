/*
 * Contract for parsing a JSON market response into a ZhangDieModelImpl and for building its
 * mode-specific detail rows.
 */
package com.evtanix.android.component.firstpage.feedflow.pmzj.model;

import java.util.List;

public interface IZhangDieModel {
    ZhangDieModelImpl parseModel(String data, int mode);

    List<ZhangDieModelImpl.ZhangDieDetail> buildDetails(String[] details, int mMode);
}
