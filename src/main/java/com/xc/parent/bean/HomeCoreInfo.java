/*
 * Describes one configurable entry: an identifying code and description, what to show (icon,
 * title, subtitle, enable flag), where it leads (target, target code, lead target) and a tag. Two
 * red-dot fields sit side by side: showRedDot is a read-only string, while isShowRedPoint is a
 * boolean with its own setter. Nothing here links the two, so setting one leaves the other as it
 * was.
 */
package com.xc.parent.bean;

public class HomeCoreInfo {
    /**
     * code : ParentTaskEnter
     * desc : 任务入口
     * enable : true
     * iconTitle : 任务入口
     * iconDesc : 查看我的任务
     * leadTarget : 9
     * target : EvaClassify
     * targetCode : EvaClassify
     * tag : ui
     */
    private boolean isShowRedPoint;

    public boolean isShowRedPoint() {
        return isShowRedPoint;
    }

    /**
     * Changes only the local boolean; showRedDot keeps whatever value it already had.
     */
    public void setShowRedPoint(boolean showRedPoint) {
        isShowRedPoint = showRedPoint;
    }

    private String code;
    private String desc;
    /**
     * Defaults to false when never set.
     */
    private boolean enable;
    private String icon;
    private String iconTitle;
    private String iconDesc;
    /**
     * Kept as text, although the sample in the class comment shows a number, 9.
     */
    private String leadTarget;
    /**
     * Has a getter but no setter, so it changes only through direct field writes.
     */
    private String showRedDot;
    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }

    public void setIconTitle(String iconTitle) {
        this.iconTitle = iconTitle;
    }

    public String getIconTitle() {
        return iconTitle;
    }

    public String getIconDesc() {
        return iconDesc;
    }

    public void setTargetCode(String targetCode) {
        this.targetCode = targetCode;
    }

    public String getTargetCode() {
        return targetCode;
    }

    /**
     * Declared after its accessors; field order in the class body has no effect in Java.
     */
    private String targetCode;
    /**
     * Read-only: getTag exists, but there is no setter.
     */
    private String tag;

    public void setTarget(String target) {
        this.target = target;
    }

    public String getTarget() {
        return target;
    }

    private String target;

    public String getTag() {
        return tag;
    }


    public void setIconDesc(String iconDesc) {
        this.iconDesc = iconDesc;
    }

    public String getLeadTarget() {
        return leadTarget;
    }


    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getShowRedDot() {
        return showRedDot;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setLeadTarget(String leadTarget) {
        this.leadTarget = leadTarget;
    }
}
