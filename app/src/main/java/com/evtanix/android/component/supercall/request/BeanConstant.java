/*
 * Holds the string names of request parameters as constants, grouped by topic: device and app
 * info, encryption and session fields, user account fields, search options, group members and
 * group management. Fields declared in an interface are implicitly public static final, so each
 * value is a compile-time constant.
 */
package com.evtanix.android.component.supercall.request;

/**
 * 常量参数名（为避免与其他参数名冲突，命名时最好加上前缀）
 */
public interface BeanConstant {
	public static final String TYPE = "type";

	/**
	 * 手机操作系统
	 */
	public static final String OS = "os";

	/**
	 * 用户代理类型
	 */
	public static final String USER_AGENT = "useragent";

	/** 平台 */
	public static final String PLATFORM = "platform";

	public static final String PUBKEY ="pubkey";
	
	/** rsa key 的版本信息 */
	public static final String RSA_VERSION_KEY = "rsa_version";


	/** 上下文 */
	public static final String CONTEXT = "context";
	
	public static final String SESSION = "session";

	/** 邮箱 */
	public static final String EMAIL = "email";

	/** 用户id */
	public static final String USER_ID = "userid";
	
	public static final String USER_ACCOUNT = "user_account";

	/**
	 * The constant's name and its value differ: the parameter it names is pwd.
	 */
	public static final String PASSWORD = "pwd";
	
	public static final String USER_ID_APPLY = "userid_apply";
	
	public static final String USER_ID_DELETE = "userid_delete";
	
	/** 
	 * 客户端版本信息 
	 */
	public static final String APP_VERSION = "app_version";

	/** 联系电话 */
	public static final String PHONE = "phone";
	
	/**
	 * Same string as RSA_VERSION_KEY, so the two constants are interchangeable, and a map filled
	 * under both keeps a single entry.
	 */
	public static final String RSA_VERSION="rsa_version";
	
	/**
	 * 用户名
	 */
	public static final String NICKNAME = "nikname";
	
	public static final String NAME = "name";
	
	public static final String COMPANY = "company";
	public static final String JG_PROPERTY = "jgproperty";
	public static final String POSITION = "position";
	public static final String CARD = "card";
	public static final String REVIEW = "review";
	public static final String VANISH = "vanish";
	
	public static final String SEARCH_CONTENT = "searchContent";
	
	public static final String IS_RETURN_LIST = "isReturnList";
	
	public static final String USER_ID_LIST = "useridList";
	
	/************群成员***************************/
	public static final String GROUP_MEMBER_LIST = "group_member_list";
	public static final String FRIEND_ID = "friend_id";
	
	/************群管理***************************/
	public static final String GID = "gid";
	/**
	 * GROUP_NAME and GNAME are separate names, group_name and gname, not aliases of each other.
	 */
	public static final String GROUP_NAME = "group_name";
	public static final String GNAME = "gname";
	public static final String AVATAR = "avatar";
	public static final String MEMBER_KICKOUT = "member_kickout";
	public static final String MEMBER_INVITED = "member_invited";
	public static final String MEMBER_LEVEL_CHANGE = "member_level_change";
	public static final String FORBID = "forbid";
	public static final String NODISTURB = "nodisturb";
	public static final String ENCRYPT = "encrypt";
	
}
