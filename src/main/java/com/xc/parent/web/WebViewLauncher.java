/*
 * Builder that gathers a URL, title and display options, then starts a web activity with them as
 * Intent extras. start picks targetClass when set, else MeXueWebActivity, fills the extras and
 * calls startActivity on the stored context; launch makes the same call.
 */
package com.xc.parent.web;

import android.content.Context;
import android.content.Intent;

import com.xc.parent.web.activity.MeXueWebActivity;

public class WebViewLauncher {
	
	private Context context;
	private String url;
	private String title;
	private boolean changeTitle = true; //启动webview的activity标题是否需要改变，true改变 ，false不改变
    private int orientation;
    private int visible;//0 false 1 true
    private int activityType;
    private boolean startMain;

    /**
     * Public and assigned directly rather than through a builder method; left null, start falls
     * back to MeXueWebActivity.
     */
    public Class<?> targetClass;

    private WebViewLauncher(Context context) {
		this.context = context;
	}

	public static WebViewLauncher create(Context context) {
		return new WebViewLauncher(context);
	}
	
	public WebViewLauncher setUrl(String url) {
		this.url = url;
		return this;
	}
	
	public WebViewLauncher setTitle(String title) {
		this.title = title;
		return this;
	}

	public WebViewLauncher setChangeTitle(boolean changeTitle) {
		this.changeTitle = changeTitle;
		return this;
	}

	public void start() {
		Intent intent = new Intent();
		if (targetClass == null) {
			intent.setClass(context, MeXueWebActivity.class);
		} else {
			intent.setClass(context, targetClass);
		}
		fillIntent(intent);

		// No FLAG_ACTIVITY_NEW_TASK is added, so the context is expected to be an Activity.
		context.startActivity(intent);
	}

	private void fillIntent(Intent intent) {
		// Keys must match the ones read in MeXueWebActivity.readIntentExtras, where a missing
		// extra falls back to its default.
		intent.putExtra("PARAMETER_URL", url);
		intent.putExtra("PARAMETER_TITLE", title);
		intent.putExtra("PARAMETER_IS_CHANGE_TITLE", changeTitle);
        intent.putExtra("orientation", orientation);
        intent.putExtra("visible", visible);
        intent.putExtra("activityType", activityType);
        intent.putExtra("isStartMain", startMain);
	}

	public void launch() {
		start();
	}
}
