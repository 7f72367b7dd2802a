/*
 * Maps banner type codes to the commands that open the matching screen. init() must run first
 * because it creates the single instance and registers types 1, 2, 3, 5 and 6. register() and
 * dispatch() both read that instance and throw NullPointerException if init() has not run. A
 * second init() call changes nothing.
 */
package com.hw.sixread.banner.command;

import android.content.Context;
import android.util.SparseArray;

import com.hw.sixread.banner.BannerInfo;

public class BannerCommandDispatcher {
    private static BannerCommandDispatcher instance = null;
    private SparseArray<BannerCommand> commands = new SparseArray<>();

    private BannerCommandDispatcher(){}

    public static void init(){
        if (instance==null){
            instance = new BannerCommandDispatcher();
            register(2,new WebViewCommand());
            register(1,new BookDetailCommand());
            register(6,new VoiceDetailCommand());
            register(3,new BookCollectCommand());
            register(5,new PostsCommand());
        }
    }

    public static void register(int type,BannerCommand command){
        // SparseArray.put replaces any command already stored for the same type, so the last
        // registration wins.
        instance.commands.put(type,command);
    }

    public static void dispatch(int type, Context ctx,BannerInfo banner){
        // A type with no command, such as 4, gets null here and the click is ignored.
        BannerCommand command = instance.commands.get(type);
        if(command != null)
            command.execute(ctx,banner);
    }
}
