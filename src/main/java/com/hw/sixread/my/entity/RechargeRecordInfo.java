package com.hw.sixread.my.entity;

import com.hw.sixread.comment.entity.BaseEntity;

/**
 * 充值记录
 */
public class RechargeRecordInfo extends BaseEntity {
}
