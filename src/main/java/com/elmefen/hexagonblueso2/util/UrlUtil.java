/*
 * Holds the login, task-fetch and save service endpoints. Production constants end in _GZ, and the
 * matching test constants are prefixed TEST_; callers choose which set to use.
 */
package com.elmefen.hexagonblueso2.util;

public class UrlUtil {

	// 正式登陆接口地址
	public static final String URL_LOGIN_GZ = "http://prod.example/loginService";
	// 正式获取任务接口地址
	public static final String URL_GET_GZ = "http://prod.example/getRWService";
	// 正式保存接口地址
	public static final String URL_SAVE_GZ = "http://prod.example/saveKJDService";
	// 调试
	// 测试获取任务接口地址
	public static final String TEST_URL_GET_GZ = "http://test.example/getRWService";
	// 测试登陆接口地址
	public static final String TEST_URL_LOGIN_GZ = "http://test.example/loginService";
	// 测试保存接口地址
	public static final String TEST_URL_SAVE_GZ = "http://test.example/saveKJDService";
}
