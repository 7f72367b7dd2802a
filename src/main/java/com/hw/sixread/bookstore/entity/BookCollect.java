package com.hw.sixread.bookstore.entity;

import com.hw.sixread.comment.entity.BaseEntity;

/**
 * Book collection page answer; no field of it is read yet.
 */
public class BookCollect extends BaseEntity {
}
