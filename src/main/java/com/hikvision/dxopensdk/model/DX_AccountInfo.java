/*
 * Holds a user's account data and answers privilege checks against it. Each hasRight method scans
 * opPrivilege for one exact, case-sensitive privilege string and returns true at the first match.
 * It returns false when the list is null, empty or lacks that string. The management checks index
 * the list and call equals on each element, so a null element throws NullPointerException; the
 * function checks call equals on the constant and step over null elements. isFirstLogin compares
 * pwdStatus with the password-status constants.
 */
package com.hikvision.dxopensdk.model;

import java.util.List;

/**
 * 用户账户信息
 */
public class DX_AccountInfo {

    /**===推送开关===*/
    public static final int PUSH_RING_OFF = 0;
    /**
     * pushRing is meant to hold PUSH_RING_OFF (0) or PUSH_RING_ON (1); nothing in this class
     * checks the field against them.
     */
    public static final int PUSH_RING_ON = 1;

    /**
     * pushMsg uses the same 0/1 convention as pushRing.
     */
    public static final int PUSH_MSG_OFF = 0;
    public static final int PUSH_MSG_ON = 1;

    /**===密码状态===*/
    public static final int PWD_STATUS_FIRST = 0;
    /**
     * Any pwdStatus other than 0, including PWD_STATUS_MOD, makes isFirstLogin return false.
     */
    public static final int PWD_STATUS_MOD = 1;

    /**
     * Management privilege codes matched by the hasRightDevice methods; each value equals its
     * constant's name, so list entries must be that exact uppercase text.
     */
    public static final String DEVICE_MANAGE_ADD_DEL = "DEVICE_MANAGE_ADD_DEL";
    public static final String DEVICE_MANAGE_GET_PICURL = "DEVICE_MANAGE_GET_PICURL";
    public static final String DEVICE_MANAGE_RECORDING = "DEVICE_MANAGE_RECORDING";
    public static final String DEVICE_MANAGE_SCREENSHOT = "DEVICE_MANAGE_SCREENSHOT";
    public static final String DEVICE_MANAGE_DEFENCE = "DEVICE_MANAGE_DEFENCE";
    public static final String DEVICE_MANAGE_ENCRYPT = "DEVICE_MANAGE_ENCRYPT";
    public static final String DEVICE_MANAGE_START_STOP = "DEVICE_MANAGE_START_STOP";
    public static final String DEVICE_MANAGE_RENAME = "DEVICE_MANAGE_RENAME";
    public static final String DEVICE_MANAGE_DISTRIBUTE = "DEVICE_MANAGE_DISTRIBUTE";

    /**
     * Function privilege codes for the hasRightFunction methods, which put the constant on the
     * left of equals so null list elements are passed over instead of throwing.
     */
    public static final String DEVICE_FUNCTION_PREVIEW = "DEVICE_FUNCTION_PREVIEW";
    public static final String DEVICE_FUNCTION_PLAYBACK = "DEVICE_FUNCTION_PLAYBACK";
    public static final String DEVICE_FUNCTION_COVER = "DEVICE_FUNCTION_COVER";
    public static final String DEVICE_FUNCTION_ALARM = "DEVICE_FUNCTION_ALARM";
    public static final String DEVICE_FUNCTION_RECORD = "DEVICE_FUNCTION_RECORD";
    public static final String DEVICE_FUNCTION_TALK = "DEVICE_FUNCTION_TALK";
    public static final String DEVICE_FUNCTION_PTZ = "DEVICE_FUNCTION_PTZ";
    public static final String DEVICE_FUNCTION_LIGHT = "DEVICE_FUNCTION_LIGHT";
    public static final String DEVICE_FUNCTION_ALG = "DEVICE_FUNCTION_ALG";
    public static final String DEVICE_FUNCTION_ALARM_SOUND = "DEVICE_FUNCTION_ALARM_SOUND";
    public static final String DEVICE_FUNCTION_SCENE = "DEVICE_FUNCTION_SCENE";
    public static final String DEVICE_FUNCTION_SSL = "DEVICE_FUNCTION_SSL";

    public String userIcon;

    public int userId;

    public String nickName;

    public int pushRing;

    public int pushMsg;

    public int pwdStatus;

    public String phoneNo;

    public String userName;

    /**
     * Privilege codes granted to this account; a null list is treated by every hasRight method as
     * holding no privileges.
     */
    public List<String> opPrivilege;

    /**
     * Size is read once before the loop, and get(i).equals is called on each element, so a null
     * element reached before a match throws NullPointerException.
     */
    public boolean hasRightDeviceAddDel(){
        if (opPrivilege != null && opPrivilege.size()>0) {
            int size = opPrivilege.size();
            for (int i = 0; i < size; i++) {
                if(opPrivilege.get(i).equals(DEVICE_MANAGE_ADD_DEL)){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Example: ["DEVICE_MANAGE_DEFENCE"] gives true, while ["device_manage_defence"] gives false
     * because equals is case-sensitive.
     */
    public boolean hasRightDeviceDefence(){
        if (opPrivilege != null && opPrivilege.size()>0) {
            int size = opPrivilege.size();
            for (int i = 0; i < size; i++) {
                if(opPrivilege.get(i).equals(DEVICE_MANAGE_DEFENCE)){
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasRightDeviceDistribute(){
        if (opPrivilege != null && opPrivilege.size()>0) {
            int size = opPrivilege.size();
            for (int i = 0; i < size; i++) {
                if(opPrivilege.get(i).equals(DEVICE_MANAGE_DISTRIBUTE)){
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasRightDeviceEncrypt(){
        if (opPrivilege != null && opPrivilege.size()>0) {
            int size = opPrivilege.size();
            for (int i = 0; i < size; i++) {
                if(opPrivilege.get(i).equals(DEVICE_MANAGE_ENCRYPT)){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks DEVICE_MANAGE_GET_PICURL; a list holding only DEVICE_FUNCTION_COVER still returns
     * false, since management and function codes are distinct strings.
     */
    public boolean hasRightDeviceGetPicture(){
        if (opPrivilege != null && opPrivilege.size()>0) {
            int size = opPrivilege.size();
            for (int i = 0; i < size; i++) {
                if(opPrivilege.get(i).equals(DEVICE_MANAGE_GET_PICURL)){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * DEVICE_MANAGE_RECORDING and DEVICE_FUNCTION_RECORD are separate codes; holding one does not
     * make the other's check pass.
     */
    public boolean hasRightDeviceRecording(){
        if (opPrivilege != null && opPrivilege.size()>0) {
            int size = opPrivilege.size();
            for (int i = 0; i < size; i++) {
                if(opPrivilege.get(i).equals(DEVICE_MANAGE_RECORDING)){
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasRightDeviceRename(){
        if (opPrivilege != null && opPrivilege.size()>0) {
            int size = opPrivilege.size();
            for (int i = 0; i < size; i++) {
                if(opPrivilege.get(i).equals(DEVICE_MANAGE_RENAME)){
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasRightDeviceScreenShot(){
        if (opPrivilege != null && opPrivilege.size()>0) {
            int size = opPrivilege.size();
            for (int i = 0; i < size; i++) {
                if(opPrivilege.get(i).equals(DEVICE_MANAGE_SCREENSHOT)){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Duplicate entries change nothing: the scan returns at the first DEVICE_MANAGE_START_STOP it
     * meets.
     */
    public boolean hasRightDeviceStartStop(){
        if (opPrivilege != null && opPrivilege.size()>0) {
            int size = opPrivilege.size();
            for (int i = 0; i < size; i++) {
                if(opPrivilege.get(i).equals(DEVICE_MANAGE_START_STOP)){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Example: [null, "DEVICE_FUNCTION_ALARM"] returns true here, because
     * DEVICE_FUNCTION_ALARM.equals(null) is false and the scan moves on.
     */
    public boolean hasRightFunctionAlarm(){
        if (opPrivilege != null && opPrivilege.size()!=0) {
            for(String str:opPrivilege){
                if(DEVICE_FUNCTION_ALARM.equals(str)){
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * A list with only DEVICE_FUNCTION_ALARM returns false here, as equals needs the whole
     * DEVICE_FUNCTION_ALARM_SOUND string.
     */
    public boolean hasRightFunctionAlarmSound(){
        if (opPrivilege != null && opPrivilege.size()!=0) {
            for(String str:opPrivilege){
                if(DEVICE_FUNCTION_ALARM_SOUND.equals(str)){
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasRightFunctionAlg(){
        if (opPrivilege != null && opPrivilege.size()!=0) {
            for(String str:opPrivilege){
                if(DEVICE_FUNCTION_ALG.equals(str)){
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasRightFunctionCover(){
        if (opPrivilege != null && opPrivilege.size()!=0) {
            for(String str:opPrivilege){
                if(DEVICE_FUNCTION_COVER.equals(str)){
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasRightFunctionLight(){
        if (opPrivilege != null && opPrivilege.size()!=0) {
            for(String str:opPrivilege){
                if(DEVICE_FUNCTION_LIGHT.equals(str)){
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasRightFunctionPTZ(){
        if (opPrivilege != null && opPrivilege.size()!=0) {
            for(String str:opPrivilege){
                if(DEVICE_FUNCTION_PTZ.equals(str)){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Playback and preview are checked separately; a caller needing both must call this method and
     * hasRightFunctionPreview.
     */
    public boolean hasRightFunctionPlayback(){
        if (opPrivilege != null && opPrivilege.size()!=0) {
            for(String str:opPrivilege){
                if(DEVICE_FUNCTION_PLAYBACK.equals(str)){
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasRightFunctionPreview(){
        if (opPrivilege != null && opPrivilege.size()!=0) {
            for(String str:opPrivilege){
                if(DEVICE_FUNCTION_PREVIEW.equals(str)){
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasRightFunctionRecord(){
        if (opPrivilege != null && opPrivilege.size()!=0) {
            for(String str:opPrivilege){
                if(DEVICE_FUNCTION_RECORD.equals(str)){
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasRightFunctionScene(){
        if (opPrivilege != null && opPrivilege.size()!=0) {
            for(String str:opPrivilege){
                if(DEVICE_FUNCTION_SCENE.equals(str)){
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasRightFunctionSsl(){
        if (opPrivilege != null && opPrivilege.size()!=0) {
            for(String str:opPrivilege){
                if(DEVICE_FUNCTION_SSL.equals(str)){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * In the worst case each hasRightFunction call walks the whole list, so its cost grows with
     * the number of granted codes.
     */
    public boolean hasRightFunctionTalk(){
        if (opPrivilege != null && opPrivilege.size()!=0) {
            for(String str:opPrivilege){
                if(DEVICE_FUNCTION_TALK.equals(str)){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否第一次登录
     */
    public boolean isFirstLogin() {
        // Compares with 0 directly, so a freshly constructed object, whose pwdStatus defaults to
        // 0, counts as a first login until the field is set.
        return pwdStatus == PWD_STATUS_FIRST;
    }
}
