package com.fennevex.model;

/**
 * the basic class wrap all point data to use
 */

public interface IPoint {
}
