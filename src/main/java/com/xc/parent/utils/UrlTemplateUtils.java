/*
 * Fills placeholder words in a URL template with session and app values. It reads the token and
 * "evaid" from preferences, the version name, the parent id, the current child's ids and the
 * device id. The checks run in a fixed order on the progressively rewritten string, and each
 * replace() swaps every occurrence. A null or empty URL yields "".
 */
package com.xc.parent.utils;

import android.text.TextUtils;

import com.xc.parent.application.XCAppliaction;
import com.xc.parent.login.bean.UserInfoBean;
import com.xc.parent.personal.bean.ChildInfoBean;

public class UrlTemplateUtils {
    public static String replacePlaceholders(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        if (url.contains("TOKEN")) {
            // Defaults to "", so a missing token removes the placeholder instead of inserting
            // null.
            String token = PrefsUtils.getStringOrDefault(PrefsUtils.tokenKey, "");
            url = url.replace("TOKEN", token);
        }

        if (url.contains("APP_VERSION")) {
            String version = AppUtils.getVersionName(XCAppliaction.instance);
            url = url.replace("APP_VERSION", version);
        }

        if (url.contains("USER_ID")) {
            String userId = UserInfoBean.getInstance().getParent().getId();
            url = url.replace("USER_ID", userId);
        }

        if (url.contains("CHILD_ID")) {
            String childId =ChildInfoBean.getChildInfoBean().getChildId();
            url = url.replace("CHILD_ID", childId);
        }

        if (url.contains("SCHOOL_ID")) {
            String schoolId = ChildInfoBean.getChildInfoBean().getSchoolId();
            url = url.replace("SCHOOL_ID", schoolId);
        }

        if (url.contains("USER_TYPE")) {
            // USER_TYPE and APP_TYPE both become the fixed value "parent".
            String userType = "parent";
            url = url.replace("USER_TYPE", userType);
        }

        if (url.contains("MACHINE_ID")) {
            String machineId = XCAppliaction.deviceId;
            url = url.replace("MACHINE_ID", machineId);
        }

        url.contains("DEVICE_ACCOUNT");

        if (url.contains("APP_TYPE")) {
            String appType = "parent";
            url = url.replace("APP_TYPE", appType);
        }

        url.contains("SCHOOL_TYPE");

        if (url.contains("TERM_ID")) {
            String termId = UserInfoBean.getInstance().getParent().getId();
            url = url.replace("TERM_ID", termId);
        }
        // Must come after APP_VERSION. Otherwise the "VERSION" inside "APP_VERSION" would be
        // replaced first, leaving "APP_" in front of the version string.
        if (url.contains("VERSION")) {
            String version = AppUtils.getVersionName(XCAppliaction.instance);
            url = url.replace("VERSION", version);
        }
        // Fills STUDENT_ID with the same child id used for CHILD_ID.
        if (url.contains("STUDENT_ID")) {
            String childId = ChildInfoBean.getChildInfoBean().getChildId();
            url = url.replace("STUDENT_ID", childId);
        }
        if (url.contains("EVA_ID")) {
            String evaid = PrefsUtils.getStringOrEmpty("evaid");
            url = url.replace("EVA_ID", evaid);
        }


        return url;
    }
}
