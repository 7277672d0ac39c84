/*
 * Application settings shared through one lazily created static instance. The first getInstance
 * call parses the "setting" preference with Gson, or makes an empty bean if that gives nothing.
 * putData replaces the instance in memory only.
 */
package com.xc.parent.bean;

import com.google.gson.Gson;
import com.xc.parent.utils.PrefsUtils;

public class SettingInfoBean {
    private String showErrMsg;
    private PdfBean studentPdf;
    private PdfBean teacherPdf;
    private PdfBean parentPdf;
    private String evaItemH5Page;
    private String viewPage;
    private String viewReport;
    /**
     * Shared by every getInstance caller; null until the first getInstance or putData call.
     */
    private static SettingInfoBean settingInfoBean;

    public static SettingInfoBean getInstance() {
        if (settingInfoBean == null) {
            synchronized (SettingInfoBean.class) {
                // When the stored text gives Gson nothing to parse it returns null, which the next
                // check replaces with an empty bean; malformed JSON instead throws
                // JsonSyntaxException.
                settingInfoBean = new Gson().fromJson(PrefsUtils.getStringOrDefault("setting", ""), SettingInfoBean.class);
                if (settingInfoBean == null) {
                    settingInfoBean = new SettingInfoBean();
                }
            }
        }
        return settingInfoBean;
    }

    public void putData(SettingInfoBean infoBean) {
        // Sets the static field, so every later getInstance returns this bean; the preference is
        // not written, and passing null makes the next getInstance re-read it.
        SettingInfoBean.settingInfoBean = infoBean;
    }

    public String getEvaItemH5Page() {
        return evaItemH5Page;
    }

    public String getViewReport() {
        return viewReport;
    }

    public PdfBean getStudentPdf() {
        return studentPdf;
    }

    public PdfBean getTeacherPdf() {
        return teacherPdf;
    }

    public PdfBean getParentPdf() {
        return parentPdf;
    }

    public String getShowErrMsg() {
        return showErrMsg;
    }
}
