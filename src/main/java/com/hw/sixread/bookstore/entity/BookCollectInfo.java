package com.hw.sixread.bookstore.entity;

import com.hw.sixread.comment.entity.BaseEntity;

/**
 * One book collection entry; no field of it is read yet.
 */
public class BookCollectInfo extends BaseEntity {
}
