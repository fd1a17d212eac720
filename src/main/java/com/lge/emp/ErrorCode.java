/*
 * Maps each numeric error code to a fixed message string. Codes and messages live in two parallel
 * arrays whose entries must line up by index. The static block copies them pair by pair into a
 * HashMap when the class loads, and getErrorMessage looks codes up there.
 */
package com.lge.emp;

import java.util.HashMap;

/**
 *
 * EMP library 사용 시 발생할 수 있는 error code 정의
 */
public class ErrorCode {

	public static final int NO_SERVICE_INFO = 1000;
	private final static String NO_SERVICE_INFO_NAME = "NO_SERVICE_INFO: there is no service info";	

	public static final int NO_ACCOUNT = 1001;
	private final static String NO_ACCOUNT_NAME = "NO_ACCOUNT: there is no account info";

	public static final int EMP_SERVER_INTERNAL_ERROR = 5000;
	private final static String EMP_SERVER_INTERNAL_ERROR_NAME = "EMP SERVER INTERNAL_ERROR: there is internal error";	

	public static final int NETWORK_ERROR = 5001;
	private final static String NETWORK_ERROR_NAME = "NETWORK_ERROR: Network is not working";	

	public static final int CALLED_FROM_UI_THREAD = 6001;
	private final static String CALLED_FROM_UI_THREAD_NAME = "CALLED_FROM_UI_THREAD : method was called from the UI thread. please call in another thread";	

	public static final int NO_PARAMS_INTO_EMP_CALLBACK = 1002;
	private final static String NO_PARAMS_INTO_EMP_CALLBACK_NAME = "EMP_ERROR_BAD_REQUEST : bad request. please check the request parameter";

	
	/**
	 * The entries follow list order, not numeric order: NO_PARAMS_INTO_EMP_CALLBACK (1002) comes
	 * last, matching its message's position.
	 */
	private final static int ERROR_CODES[] = {
		NO_SERVICE_INFO,
		NO_ACCOUNT,
		EMP_SERVER_INTERNAL_ERROR,
		NETWORK_ERROR,
		CALLED_FROM_UI_THREAD,
		NO_PARAMS_INTO_EMP_CALLBACK,
	};
	
	private final static String ERROR_MESSAGES[] = {
		NO_SERVICE_INFO_NAME,
		NO_ACCOUNT_NAME,
		EMP_SERVER_INTERNAL_ERROR_NAME,
		NETWORK_ERROR_NAME,
		CALLED_FROM_UI_THREAD_NAME,
		NO_PARAMS_INTO_EMP_CALLBACK_NAME
	};
	
	private final static HashMap<Integer, String> CODE_TO_MESSAGE_MAP;
	static {
		CODE_TO_MESSAGE_MAP = new HashMap<Integer, String>();
		// If the messages array were shorter, class loading would fail with an
		// ArrayIndexOutOfBoundsException.
		for (int i = 0, n = ERROR_CODES.length - 1; i <= n; i++) {
			CODE_TO_MESSAGE_MAP.put(ERROR_CODES[i], ERROR_MESSAGES[i]);
		}
	}
	
	/**
	 * error code에 해당되는 error 메시지를 제공
	 * @param errorCode error 번호
	 * @return String error 메시지
	 */
	public static String getErrorMessage(int errorCode) {
		// For example, 5001 yields the NETWORK_ERROR message, while an unlisted code such as 1003
		// yields null.
		return CODE_TO_MESSAGE_MAP.get(errorCode);
	}	
}
