package com.hw.sixread.reading.data;

import com.hw.sixread.comment.entity.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * @todo 书籍简介
 */
public class BookBrief extends BaseEntity {
	/**************************接口数据********************************/
	//书籍id
	public int m_bookId ;
	//书籍名称
	public String m_name ;
	//封面地址
	public String m_coverPath ;
	//出版商
	public String m_publiser ;
	//作者
	public List<String> m_authors = new ArrayList<String>();
	/**************************end********************************/
}
