package com.jalvitro.sso.agent;

/**
 * 配置信息
 * <p>
 * --------------------------------------------------------------------------
 * 
 * <br>功能：
 *         <br>1.从properties配置文件中获取相关必要配置信息
 *         <br>2.所有配置项都在字段中使用public常量定义
 * <br>用途：
 *         <br>1.用于自动从配置文件中获取所有配置项并赋值到字段
 *         <br>2.方便直接通过变量名直观使用和修改配置项
 * <br>
 * 
 */
public class Configuration extends com.jalvitro.util.conf.Configuration
{
	/**
	 * Configuration name passed to the base class. The class doc refers to sso_agent.properties.
	 */
	public static final String CONF = "sso_agent";

	/**
	 * 参数：登录地址<code>sso.passport.login</code>
	 * <p>
	 * <br>用途：配置sso服务中passport用于登录的地址
	 * <br>样例：http://localhost:8080/monitor/login?ver=%d&_%d&srvc=%s&sign=%s
	 * <br>
	 */
	public static final String PASSPORT_LOGIN_URL;
	/**
	 * 参数：登出地址<code>sso.passport.logout</code>
	 * <p>
	 * <br>用途：配置sso服务中passport用于登出的地址
	 * <br>样例：http://localhost:8080/monitor/logout?_%d&srvc=%s&sign=%s
	 * <br>
	 */
	public static final String PASSPORT_LOGOUT_URL;
	/**
	 * 参数：代理登录地址<code>sso.agent.login</code>
	 * <p>
	 * <br>用途：配置服务中代理passport用于登录的地址
	 * <br>样例：%s/sso/login?ver=%d&_%d&srvc=%s
	 * <br>
	 */
	public static final String AGENT_LOGIN_PATH;
	/**
	 * 参数：代理登出地址<code>sso.agent.logout</code>
	 * <p>
	 * <br>用途：配置服务中代理passport用于登出的地址
	 * <br>样例：%s/sso/logout?_%d&srvc=%s
	 * <br>
	 */
	public static final String AGENT_LOGOUT_PATH;
	/**
	 * 参数：代理证书地址<code>sso.agent.passport</code>
	 * <p>
	 * <br>用途：配置服务中代理passport用于获得passport证书的地址
	 * <br>样例：%s/sso/passport?_%d&srvc=%s
	 * <br>
	 */
	public static final String AGENT_PASSPORT_PATH;
	/**
	 * 参数：代理错误地址<code>sso.agent.error</code>
	 * <p>
	 * <br>用途：配置服务中代理passport用于显示错误信息的地址
	 * <br>样例：http://localhost:8080/monitor/error?retUrl=%s
	 * <br>
	 */
	public static final String AGENT_ERROR_PATH;
	/**
	 * 参数：区域<code>sso.agent.locale</code>
	 * <p>
	 * <br>用途：配置服务中代理passport用于区分中文版英文版等
	 * <br>样例：zh_cn 或 zh_tw 或 en_us
	 * <br>
	 */
	public static final String LOCALE;

	static
	{
		// Runs once, when the class is first used. The values then stay fixed while the class is
		// loaded.
		Configuration conf = new Configuration();
		// URL entries are read through getRequestUrl, and the locale through getString.
		PASSPORT_LOGIN_URL = conf.getRequestUrl("sso.passport.login");
		PASSPORT_LOGOUT_URL = conf.getRequestUrl("sso.passport.logout");
		AGENT_LOGIN_PATH = conf.getRequestUrl("sso.agent.login");
		AGENT_LOGOUT_PATH = conf.getRequestUrl("sso.agent.logout");
		AGENT_PASSPORT_PATH = conf.getRequestUrl("sso.agent.passport");
		AGENT_ERROR_PATH = conf.getRequestUrl("sso.agent.error");
		LOCALE = conf.getString("sso.agent.locale");

	}

	public Configuration()
	{
		// Authentication and Certification create their own instances to read further keys from
		// this configuration.
		super(CONF);
	}
}
