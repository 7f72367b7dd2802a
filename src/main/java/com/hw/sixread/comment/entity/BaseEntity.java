/*
 * Empty Serializable base type, so entities extending it can be passed wherever Serializable is
 * required.
 */
package com.hw.sixread.comment.entity;

import java.io.Serializable;

public class BaseEntity implements Serializable{
}
