package com.hw.sixread.reading.controller;

import com.hw.sixread.reading.data.DataTool;

/**
 * Lazily created singleton without synchronization; meant to be called from one thread.
 */
public class DataToolHolder extends ReadPosition{

    private static DataToolHolder instance;
    public static DataToolHolder getInstance(){
        if(instance==null) instance=new DataToolHolder();
        return instance;
    }

    public DataTool getDataTool() {
        return dataTool;
    }

}
