package com.cyrelor.hsb.camera;

/**
 * One column of a TableInfo.
 */
public class ColumnInfo {
}
