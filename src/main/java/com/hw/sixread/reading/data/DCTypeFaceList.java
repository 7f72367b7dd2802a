/*
 * Parses a JSON document into a list of TypefaceInfo, one for each element of its "typefaceList"
 * array, and keeps the raw string. Any failure, including one thrown while building a
 * TypefaceInfo, is rethrown as a JSONException with a fixed message and without the cause.
 */
package com.hw.sixread.reading.data;

import com.hw.sixread.comment.entity.BaseEntity;
import com.hw.sixread.reading.data.entity.TypefaceInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DCTypeFaceList extends BaseEntity{
	private List<TypefaceInfo> typefaceInfos = null;
	private String jsonStr = null;

	public List<TypefaceInfo> getTypefaceInfos() {
		return typefaceInfos;
	}

	public String getJsonStr() {
		return jsonStr;
	}

	public DCTypeFaceList(byte[] bytes) throws JSONException {
		// new String(bytes) decodes with the platform default charset.
		this(new String(bytes));
	}

	/**
	 * @todo 构造函数
	 * @param jsonstr JSON字符串
	 */
	public DCTypeFaceList(String jsonstr) throws JSONException{
		jsonStr = jsonstr;
		try {
			JSONObject str = new JSONObject(jsonStr);
			if(str != null) {
				setTypefaceList(str);
			}
		} catch (Exception e) {
			// The original exception is dropped, so only this fixed message reaches the caller.
			throw new JSONException("!!!!!DCDirList解释JSON数据异常!!!!!");
		}
	}

	/**
	 * @todo 解释字体列表
	 * @param json  字体列表JSON对象
	 * @throws JSONException
	 */
	protected void setTypefaceList(JSONObject json)
			throws JSONException {
		// A missing or null "typefaceList" leaves typefaceInfos null, so getTypefaceInfos returns
		// null rather than an empty list.
		if (!json.isNull("typefaceList")) {
			JSONArray jsonArray = json.getJSONArray("typefaceList");
			// Created lazily; calling this again appends to the existing list.
			if(typefaceInfos == null) {
				typefaceInfos = new ArrayList<TypefaceInfo>();
			}
			int size = jsonArray.length();
			// 遍历每一个字体
			for (int i = 0; i < size; i++) {
				// 获取某一字体信息
				JSONObject subObj = jsonArray.getJSONObject(i);
				TypefaceInfo data = new TypefaceInfo(subObj);
				typefaceInfos.add(data);
			}
		}
	}

	public int getType(){
		// A constant code that does not depend on what was parsed.
		return 20029;
	}
}
