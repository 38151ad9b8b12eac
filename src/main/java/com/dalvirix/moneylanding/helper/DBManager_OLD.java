/*
 * Declares a class with no fields or methods.
 */
package com.dalvirix.moneylanding.helper;

public class DBManager_OLD {}
