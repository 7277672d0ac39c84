/*
 * Adds no members to PicShowBean; only its type distinguishes an instance.
 */
package com.xc.parent.bean;

public class PicShowAddBean extends PicShowBean {
}
