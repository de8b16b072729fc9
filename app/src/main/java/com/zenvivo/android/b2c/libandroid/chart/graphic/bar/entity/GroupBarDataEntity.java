/*
 * Groups several BarDataEntity items into one bar-chart entry and keeps them in insertion order in
 * a list. addEntity appends items, and getEntity reads them back by position.
 */
package com.zenvivo.android.b2c.libandroid.chart.graphic.bar.entity;

import com.zenvivo.android.b2c.libandroid.chart.base.BaseChartEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 柱状图(一组多条数据)
 **/

public class GroupBarDataEntity extends BaseChartEntity {

    private List<BarDataEntity> entities = new ArrayList<>();

    public void addEntity(BarDataEntity entity) {
        entities.add(entity);
    }

    /**
     * 获取自身所包含的数据个数
     *
     * @return {@link #entities}的size，如果为空，则为{@literal 0}
     */
    public int getEntityCount() {
        return entities == null ? 0 : entities.size();
    }

    /**
     * 获取一组数据中的某一数据位
     *
     * @param index 数据位下标
     * @return 自身没有此数据位或传入{@link #entities}为空，返回{@code null}，否则返回对应数据
     */
    public BarDataEntity getEntity(int index) {
        // An index out of range gives null rather than an exception. With two items held, index -1
        // and index 2 both return null.
        if (entities == null || entities.size() == 0 || index < 0 || index >= this.entities.size()) {

            return null;
        }
        return entities.get(index);
    }
}
