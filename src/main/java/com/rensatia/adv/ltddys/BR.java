/*
 * Fixed numbers for the binding variables; setVariable in each binding compares its argument
 * against them, and _all at 0 stands for all properties at once in change notices.
 */
package com.rensatia.adv.ltddys;

/**
 * Ids of the binding variables, in name order; the *BindingImpl classes pass these numbers to
 * setVariable and notifyPropertyChanged.
 */
public class BR {
  public static final int _all = 0;

  public static final int adapter = 1;

  public static final int event = 2;

  public static final int ibo = 3;

  public static final int prospect = 4;

  public static final int prospectId = 5;

  public static final int prospectName = 6;

  public static final int prospectsCount = 7;
}
