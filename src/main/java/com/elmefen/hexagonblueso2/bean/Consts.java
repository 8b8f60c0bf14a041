/*
 * Holds shared constants: string keys with the cp_ prefix, a folder path and a list of column
 * headers. excel_path is computed once, when the class is first loaded, from the external storage
 * directory. It ends in a slash so a file name can be appended directly.
 */
package com.elmefen.hexagonblueso2.bean;

import android.os.Environment;

public class Consts {
	public final static String SHARE_TAG = "cp_hexagon";
	// 路径
	public static final String excel_path = Environment
			.getExternalStorageDirectory().getPath() + "/Liujiaoti/";
	public final static String InstrumentserialSave = "cp_Instrumentserial";

	public final static String LOGIN_JIZHUMIMA = "cp_jizhumima";
	public final static String ZHANGHAOTEXT = "cp_zhanghao_text";
	public final static String MIMATEXT = "cp_mima_text";
	public final static String BIANHAOTEXT = "cp_bianhao_text";
	public final static String LIUSHUIBIANHAO = "cp_liushuibianhao";
	/**
	 * There are 21 headers, and each header's position in the array is its index, so inserting or
	 * reordering one shifts every later index.
	 */
	public final static String[] excel_title = { "卡类别", "检测项目", "测量结果",
			"合格状态", "单位", "依据标准", "标准限量", "抽样时间", "测试时间", "稀释倍数", "样品名称",
			"检测单位", "生产企业", "受检企业", "食品名称", "产品商标", "批次", "规格", "检测人员", "从",
			"到" };
	public final static String SHEZHI_DATA = "cp_shezhi";
	public final static String SHEZHI_SURE_STATE = "cp_shezhi_sure_state";
	public final static String SHEZHI_BAOCUN_STATE = "cp_shezhi_baocun_state";
	public final static String SHEZHI_TUPIAN_STATE = "cp_shezhi_tupian_state";
}
