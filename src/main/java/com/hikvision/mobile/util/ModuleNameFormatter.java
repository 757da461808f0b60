/*
 * Turns a comma-separated flag string, one position per device module, into display text:
 * formatModuleNames builds one string of short labels, and parseModuleList builds a list of longer
 * labels. A position's label is included only when its field is exactly "1". Fields after the
 * fifth are ignored, and missing fields count as off.
 */
package com.hikvision.mobile.util;

import android.text.TextUtils;

import java.util.ArrayList;

public final class ModuleNameFormatter {

    //设备模块(视频预览、录像回放、报警推送、语音对讲、云台控制)
    //"1,1,1,1,1"
    public static String formatModuleNames(String moduleStr) {
        String moduleShowStr = null;
        if (TextUtils.isEmpty(moduleStr)) {
            moduleShowStr = null;
        } else {
            StringBuilder moduleBuffer = new StringBuilder();
            String[] modules = moduleStr.split(",");
            for (int i = 0, len = modules.length; i < len; i++) {
                String module = modules[i];
                if (i == 0 && module.equals("1")) {
                    moduleBuffer.append("预览、");
                }
                if (i == 1 && module.equals("1")) {
                    moduleBuffer.append("回放、");
                }
                if (i == 2 && module.equals("1")) {
                    moduleBuffer.append("报警、");
                }
                if (i == 3 && module.equals("1")) {
                    moduleBuffer.append("对讲、");
                }
                if (i == 4 && module.equals("1")) {
                    moduleBuffer.append("云台、");
                }
            }

            if (moduleBuffer.length() > 0)
                moduleBuffer.deleteCharAt(moduleBuffer.length() - 1);
            moduleShowStr = moduleBuffer.toString();
        }
        return moduleShowStr;
    }

    /**
     * Always returns a list, which is empty for null or empty input.
     */
    public static ArrayList<String> parseModuleList(String moduleStr) {
        ArrayList<String> ret = new ArrayList<String>();
        StringBuilder moduleBuffer = new StringBuilder();
        if (!TextUtils.isEmpty(moduleStr)) {

            String[] modules = moduleStr.split(",");
            for (int i = 0, len = modules.length; i < len; i++) {
                String module = modules[i];
                if (i == 0 && module.equals("1")) {
                    ret.add("视频预览、");
                }
                if (i == 1 && module.equals("1")) {
                    ret.add("录像回放、");
                }
                if (i == 2 && module.equals("1")) {
                    ret.add("报警推送、");
                }
                if (i == 3 && module.equals("1")) {
                    ret.add("语音对讲、");
                }
                if (i == 4 && module.equals("1")) {
                    ret.add("云台控制、");
                }
            }

            if (moduleBuffer.length() > 0)
                moduleBuffer.deleteCharAt(moduleBuffer.length() - 1);
            // Each label ends with "、", and only the last element has it cut off. For "1,1" the
            // first item keeps its separator and the second loses it.
            if (ret.size() > 0) {
                String lastModuleText = ret.get(ret.size() - 1);
                String newText = lastModuleText.substring(0, lastModuleText.length() - 1);
                ret.remove(ret.size() - 1);
                ret.add(newText);
            }
        }
        return ret;
    }
}
