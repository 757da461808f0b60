/*
 * One device algorithm setting, given as a type code with an integer value.
 */
package com.hikvision.dxopensdk.model;

/**
 * 设备算法配置
 */
public class DX_DevAlgorithmConfigInfo {
    public String type; // "0":灵敏度
    public int value;
}

