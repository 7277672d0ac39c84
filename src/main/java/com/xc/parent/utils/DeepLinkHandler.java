/*
 * Turns an incoming deep-link Intent into an in-app action. It reads the link's query string and
 * cuts off a fixed-length prefix. For the /student path it scans the remaining "&"-separated
 * pairs. For any other path it opens the remaining URL in the web view, but only when that URL
 * points at the API host. Any failure while parsing is caught, so a bad link does nothing.
 */
package com.xc.parent.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.xc.parent.network.RetrofitClient;
import com.xc.parent.web.WebViewLauncher;

public class DeepLinkHandler {

    public static void handleDeepLink(Context context, Intent intent) {
        intent.getAction();
        if (intent != null && intent.getAction() != null) {
            Uri uri = intent.getData();
        if (uri != null && uri.getQuery() != null) {
                try {
                    String href = uri.getQuery();
                    // Keeps the query from index 10 onward. A query shorter than 10 characters
                    // makes substring throw, and the catch below swallows it.
                    href = href.substring(10);
                    if ("/student".equals(uri.getPath())) {
                        // For a remainder such as "a=1&homeWorkId=7", the pairs are "a=1" and
                        // "homeWorkId=7", and split("=")[1] on the match yields "7".
                        String[] studentidArr = href.split("&");
                        for (int i = 0; i < studentidArr.length; i++) {
                            if (studentidArr[i].contains("homeWorkId")) {
                                String studentid = studentidArr[i].split("=")[1];
                            }
                        }
                    } else if (!TextUtils.isEmpty(href) && Uri.parse(RetrofitClient.getBaseUrl()).getHost().equals(Uri.parse(href).getHost()) && href.startsWith("http://")) {
                        WebViewLauncher.create(context).setUrl(UrlTemplateUtils.replacePlaceholders(href)).launch();
                    }
                } catch (Exception e) {
                    // Also catches a null host from Uri.parse(href) and an out-of-range substring.
                    e.printStackTrace();
                }
            }
        }
    }

}
