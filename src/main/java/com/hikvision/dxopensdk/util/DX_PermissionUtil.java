/*
 * Answers two access questions. One is whether a device function is enabled, read from a
 * comma-separated flag string by position. The other is whether a user holds a privilege, found by
 * matching the enum constant's name in a list of strings. Both return false on missing or empty
 * input, and neither keeps any state.
 */
package com.hikvision.dxopensdk.util;

import android.text.TextUtils;

import com.hikvision.dxopensdk.model.DX_Function;
import com.hikvision.dxopensdk.model.DX_Privilege;

import java.util.List;

/**
 * Function: 设备权限智控
 */

public class DX_PermissionUtil {

    /**
     * A flag counts as enabled only when it equals "1" exactly; "0" or any other value reads as
     * disabled.
     */
    private static final String PERMISSION_ENABLE = "1";
    private static final String PERMISSION_DISABLE = "0";

    /**
     * 获取某个功能点是否有权限
     * @param function 功能枚举类型
     */
    public static boolean getFunctionPermission(String functionData,
                                                DX_Function function){
       // Null or empty data means no function is enabled.
       if(TextUtils.isEmpty(functionData)){
           return false;
       }
       // Function flags are read by position: 0 preview, 1 playback, 2 alarm, 3 talk, 4 PTZ. For
       // example, "1,0,1" gives PREVIEW true, PLAYBACK false, ALARM true, and TALK and PTZ false,
       // because those positions are missing.
       String[] functions = functionData.split(",");
       if(functions == null || functions.length == 0){
           return false;
       }

       boolean enable = false;
       // Each case checks the length before indexing, so a short list disables the later functions
       // instead of throwing; String.split drops trailing empty strings, so "1,," has length 1.
       switch (function){
           case PREVIEW:
               if(functions.length > 0){
                   enable = PERMISSION_ENABLE.equals(functions[0]);
               }
               break;
           case PLAYBACK:
               if(functions.length > 1){
                   enable = PERMISSION_ENABLE.equals(functions[1]);
               }
               break;
           case ALARM:
               if(functions.length > 2){
                   enable = PERMISSION_ENABLE.equals(functions[2]);
               }
               break;
           case TALK:
               if(functions.length > 3){
                   enable = PERMISSION_ENABLE.equals(functions[3]);
               }
               break;
           case PTZ:
               if(functions.length > 4){
                   enable = PERMISSION_ENABLE.equals(functions[4]);
               }
               break;
       }
       return enable;
    }

    /**
     *
     * 获取用户的权限
     * @param powerList 权限列表
     */
    public static boolean  getUserPrivilege(List<String> powerList,
                             DX_Privilege function){
        // A null or empty list grants nothing.
        if(powerList == null || powerList.size() == 0){
            return false;
        }
        boolean hasPrivilege = false;
        // Each case looks for the string spelled the same as its DX_Privilege constant, with
        // case-sensitive exact equality; for example, DEVICE_MANAGE_RENAME matches only
        // "DEVICE_MANAGE_RENAME".
        switch(function){
            case DEVICE_MANAGE_ADD_DEL:
                // The break only leaves the for loop; the break after the loop then leaves the
                // switch.
                for(String power : powerList){
                 if("DEVICE_MANAGE_ADD_DEL".equals(power)){
                     hasPrivilege = true;
                     break;
                     }
                }
                 break;
             case DEVICE_MANAGE_DISTRIBUTE:
                 for(String power : powerList){
                     if("DEVICE_MANAGE_DISTRIBUTE".equals(power)){
                         hasPrivilege = true;
                         break;
                     }
                 }
                 break;
             case DEVICE_MANAGE_START_STOP:
                    for(String power : powerList){
                         if("DEVICE_MANAGE_START_STOP".equals(power)){
                             hasPrivilege = true;
                             break;
                         }
                     }
                 break;
             case DEVICE_MANAGE_DEFENCE:
                 for(String power : powerList){
                     if("DEVICE_MANAGE_DEFENCE".equals(power)){
                         hasPrivilege = true;
                         break;
                     }
                 }
                 break;
             case DEVICE_MANAGE_ENCRYPT:
                 for(String power : powerList){
                     if("DEVICE_MANAGE_ENCRYPT".equals(power)){
                         hasPrivilege = true;
                         break;
                     }
                 }
                 break;
             case DEVICE_MANAGE_RENAME:
                 for(String power : powerList){
                     if("DEVICE_MANAGE_RENAME".equals(power)){
                         hasPrivilege = true;
                         break;
                     }
                 }
                 break;
             case DEVICE_MANAGE_GET_PICURL:
                 for(String power : powerList){
                     if("DEVICE_MANAGE_GET_PICURL".equals(power)){
                         hasPrivilege = true;
                         break;
                     }
                 }
                 break;
             case DEVICE_MANAGE_SCREENSHOT:
                 for(String power : powerList){
                     if("DEVICE_MANAGE_SCREENSHOT".equals(power)){
                         hasPrivilege = true;
                         break;
                     }
                 }
                 break;
             case DEVICE_MANAGE_RECORDING:
                 for(String power : powerList){
                     if("DEVICE_MANAGE_RECORDING".equals(power)){
                         hasPrivilege = true;
                         break;
                     }
                 }
                 break;
             // Any DX_Privilege constant without a case here returns false.
             default:
                 break;
            }
        return hasPrivilege;
    }
 }
