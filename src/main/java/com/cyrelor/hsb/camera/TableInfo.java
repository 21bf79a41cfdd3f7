/*
 * Plain holder pairing a Java class and a name with a list of ColumnInfo entries, all exposed as
 * public mutable fields.
 */
package com.cyrelor.hsb.camera;

import android.database.Cursor;

import java.util.ArrayList;

public class TableInfo {

    public Class<? extends Object> BaseClass ;
    public String Name;
    public ArrayList<ColumnInfo> Columns = new ArrayList<ColumnInfo>();
    public <T> T GetObject(T object,Cursor cursor,String [] unmappedColumns){


        return null;
    }

    public String ToString(){
        return null;
    }
}
