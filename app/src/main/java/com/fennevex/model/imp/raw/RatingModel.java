/*
 * Declares a rating point that adds no fields or methods to PointImp.
 */
package com.fennevex.model.imp.raw;

import com.fennevex.model.IPoint;
import com.fennevex.model.imp.PointImp;

public class RatingModel extends PointImp implements IPoint {
}
