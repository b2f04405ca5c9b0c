package com.brinevik.gysdk.lifeservice.config;

import com.brinevik.gysdk.lifeservice.entity.MenuDetailVo;
import com.brinevik.gysdk.lifeservice.entity.notice.NoticeVo;
import com.brinevik.guard.StoragePaths;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Global configuration for the life service module.
 *
 * Holds shared runtime state, storage paths and server endpoints.
 */
public class GlobalConfig {

	/**
	 * Every field here is public static, so there is one copy per process, shared by all callers.
	 * None of them is read or written under a lock.
	 */
	public static String pendingUrl;

	public static String currentUrl;

	public static int retryCount = 0;

	public static boolean debugMode = false;

	public static boolean networkEnabled = true;

	public static boolean cacheEnabled = true;

	/** Directory for storing APK downloads */
	public static String apkDir = StoragePaths.externalDir
			+ "DEMOBANK/MobileBank/apks/";

	public static boolean hasMenuLoaded = false;

	public static boolean isRefreshing = false;

	public static ArrayList<MenuDetailVo> menuList = new ArrayList<>();

	public static ArrayList<MenuDetailVo> recentMenuList = new ArrayList<>();

	public static boolean isEditing = false;

	/** Base directory for mobile bank files */
	public static String mobileBankDir = StoragePaths.externalDir
			+ "DEMOCB/MobileBank/";

	public static boolean isSyncing = false;

	public static String customerId = "";

	public static String customerName = "";

	public static String sessionToken = "";

	public static boolean isBound = false;

	public static boolean isLoggedIn = false;

	public static boolean isCardLoaded = false;

	public static int selectedIndex = 0;

	public static boolean isPhoneBound = false;

	public static String lastMessage = "";

	public static String lightScreenKey = "lightScreen";

	public static String phoneNoKey = "phoneNo";

	public static String anotherNameKey = "anotherName";

	public static String cloudCardExistKey = "cloudCardisExist";

	public static String cloudCardActiveKey = "cloudCardisActive";

	public static List<String> cardNameList = new ArrayList<>();
	public static List<String> cardIdList = new ArrayList<>();

	public static String cardsListKey = "cardsList";

	public static String falseValue = "false";

	public static String emptyText = "";

	public static List<NoticeVo> noticeList = new ArrayList<>();

	public static boolean isLoadEnabled = true;

	public static boolean isUpdateRequired = false;

	public static boolean isForceLogout = false;

	/** Remote server protocol */
	public static String scheme = "https";

	/** Remote server host address */
	public static String serverHost = "app.server.example";

	/** Remote server application context path */
	public static String appPath = "mbank_SDB";

	/** Remote server port */
	public static String serverPort = "6065";

	/** Remote server base URL */
	public static String serverUrl = "https://app.server.example:6065/mbank_SDB";

	/** Backup remote server URL */
	public static String serverUrlBackup = "https://app.server.example:6065/mbank_SDB";

	/** Asset-directory base URL for locally bundled pages */
	public static String assetBaseUrl = "file:///android_asset/www/";

	/** Entry-point page filename within the asset bundle */
	public static String indexPage = "index.html";

	/**
	 * This gives findFieldName a receiver for Field.get. For static fields the receiver is
	 * ignored. The INSTANCE field is itself among the searched fields, and it matches only by
	 * Object.equals.
	 */
	private static GlobalConfig INSTANCE = new GlobalConfig();

	/**
	 * Reflectively searches the {@link GlobalConfig} class for a declared field
	 * whose value equals the given value.
	 *
	 * @param value the object to match against field values on the singleton instance
	 * @return the field name if a match is found, or an empty string otherwise
	 */
	public static String findFieldName(Object value) {
		// The search returns the first declared field whose value equals the argument, and the
		// order of getDeclaredFields is not specified. Equal values collide: serverUrl and
		// serverUrlBackup hold the same string, and customerId, customerName and emptyText are all
		// empty. A null argument never matches. Primitives compare boxed, so Integer 0 matches
		// retryCount.
		Class<?> clazz = GlobalConfig.class;
		String name = "";

		Field[] fields = clazz.getDeclaredFields();

		try {
			for (int i = 0; i < fields.length; i++) {
				name = fields[i].getName();
				// Access is allowed here because the caller is GlobalConfig itself, so private
				// fields are readable.
				Object data = fields[i].get(INSTANCE);
				if (value != null && data != null) {
					if (data.equals(value)) {
						return name;
					}
				}
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		// This is reached both when nothing matches and after a caught reflection exception, so
		// callers cannot tell the two apart.
		return "";
	}


	/**
	 * Initializes the configuration: the server URL from scheme, serverHost, serverPort and appPath.
	 */
	public static void initConfig() {
		serverUrl = scheme + "://" + serverHost + ":" + serverPort + "/" + appPath;
	}
}
