package com.evtanix.ifind.researchreport;

/**
 * The data-binding variable ids of this module, as the data-binding compiler generates them for the app:
 * one id per variable name across the app's layouts, in name order (the app mapper's BR list), so
 * every module's BR gives a name the same id. The names are those this module's mapper lists.
 */
public class BR {
  public static final int _all = 0;

  public static final int catalogModel = 1;

  public static final int msgCenterListViewModel = 4;

  public static final int pictureBean = 8;

  public static final int position = 9;
}
