package com.fennevex.model;

import java.util.List;

/**
 * the point collection class that take all point data
 */

public interface IPointCollection<T extends IPoint> {

    /**
     * May return null or an empty list; the drawing code checks for both.
     */
    List<T> getPoints();

}
